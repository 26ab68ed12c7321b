/*
 * Stands in for the video SDK's PolyvChatDomain (com.easefun.polyvsdk.live.chat.domain), which the
 * first commit lacks: the address of the chat room's HTTP API.
 */
package com.easefun.polyvsdk.live.chat.domain;

/**
 * 聊天室相关接口的域名
 */
public class PolyvChatDomain {
    /**
     * 默认的聊天室接口地址，不以"/"结尾
     */
    private static final String DEFAULT_CHAT_API_DOMAIN = "https://apichat.vendor.example";

    public String getChatApiDomain() {
        return DEFAULT_CHAT_API_DOMAIN;
    }
}
