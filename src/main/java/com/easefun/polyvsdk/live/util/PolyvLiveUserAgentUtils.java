/*
 * Builds a user-agent string from the SDK name and version, a space, then the JVM's http.agent
 * property.
 */
package com.easefun.polyvsdk.live.util;

import com.easefun.polyvsdk.live.PolyvLiveSDKClient;

public class PolyvLiveUserAgentUtils {

    public static String getUserAgent() {
        String useragent = PolyvLiveSDKClient.getSdkNameVersion() + " " + System.getProperty("http.agent");
        return useragent;
    }
}
