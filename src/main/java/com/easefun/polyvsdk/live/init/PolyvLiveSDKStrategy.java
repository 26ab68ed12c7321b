/*
 * Defines integer strategy codes 1 to 3 and a marker annotation for them, kept in class files but
 * not readable at runtime.
 */
package com.easefun.polyvsdk.live.init;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvLiveSDKStrategy {
    @Retention(RetentionPolicy.CLASS)
    public @interface SDKStrategy {

    }

    public static final int DEFAULT = 1;
    public static final int HTTP_IP_AND_HTTPS = 2;
    public static final int AI_GU_XUAN = 3;

}
