package com.tornevel.app.event;

/**
 * Posted on RxBus after a login, carrying the id of the user who logged in.
 */
public class DownloadEvent {
    private String userId;

    public DownloadEvent(String userId) {
        this.userId = userId;
    }
}
