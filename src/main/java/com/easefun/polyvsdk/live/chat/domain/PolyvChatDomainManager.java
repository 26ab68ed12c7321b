/*
 * Keeps one lazily created, process-wide PolyvChatDomain, from which the API classes read their
 * server domain.
 */
package com.easefun.polyvsdk.live.chat.domain;

import android.support.annotation.NonNull;

public class PolyvChatDomainManager {
    private PolyvChatDomain chatDomain;
    private static PolyvChatDomainManager instance;

    public PolyvChatDomainManager() {
        this.chatDomain = new PolyvChatDomain();
    }

    public static PolyvChatDomainManager getInstance() {
        if (instance == null) {
            instance = new PolyvChatDomainManager();
        }
        return instance;
    }

    public PolyvChatDomain getChatDomain() {
        if (chatDomain == null) {
            return new PolyvChatDomain();
        } else {
            return chatDomain;
        }
    }

    /**
     * The API classes copy the domain into static final URLs when they first load. A domain set
     * after that point leaves their URLs unchanged.
     */
    public void setChatDomain(@NonNull PolyvChatDomain chatDomain) {
        this.chatDomain = chatDomain;
    }
}
