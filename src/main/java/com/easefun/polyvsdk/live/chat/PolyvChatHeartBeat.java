/*
 * Sends the chat heartbeat as a GET request through NetUtilApiH2. The base of HEARTBEAT_URL is
 * read from the chat domain manager once, when the class is initialized, so later domain changes
 * do not reach it.
 */
package com.easefun.polyvsdk.live.chat;

import com.easefun.polyvsdk.live.chat.domain.PolyvChatDomainManager;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH2;

class PolyvChatHeartBeat extends NetUtilApiH2 {
    static final String HEARTBEAT_URL = PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/front/heartbeat?";

    void start(String url) {
        // The one-argument form uses a retry count of 1.
        start(url, 1);
    }

    void start(String url, int retry) {
        super.init(url, "GET", retry, false, true);
        only_getData(0L, 60 * 1000L);
    }
}
