/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh), which no
 * registry serves: what a refresh / load-more listener can call back on the layout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
