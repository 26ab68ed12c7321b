package com.tornevel.app.event;

/**
 * Posted on RxBus when the user's avatar changes, carrying the avatar URL.
 */
public class ThumbEvent {
    private String url;

    public ThumbEvent(String url) {
        this.url = url;
    }
}
