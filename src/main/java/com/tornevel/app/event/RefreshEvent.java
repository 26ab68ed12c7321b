package com.tornevel.app.event;

/**
 * Asks the page named by {@code page} (e.g. "course") to reload its data.
 */
public class RefreshEvent {
    private String page;

    public RefreshEvent(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
