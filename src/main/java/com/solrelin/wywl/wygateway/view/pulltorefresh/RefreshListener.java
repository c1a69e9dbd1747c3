package com.solrelin.wywl.wygateway.view.pulltorefresh;

/**
 * Called when the user pulls a PulltoRefreshview down far enough to refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
