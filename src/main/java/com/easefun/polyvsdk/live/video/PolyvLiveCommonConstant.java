/*
 * Holds a marker annotation for async data types, kept in source only, and the CALLBACK_BITRATE
 * code 53.
 */
package com.easefun.polyvsdk.live.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvLiveCommonConstant {
    @Retention(RetentionPolicy.SOURCE)
    public @interface POLYV_ASYNC_DATA_TYPE {

    }

    public static final int CALLBACK_BITRATE = 53;
}
