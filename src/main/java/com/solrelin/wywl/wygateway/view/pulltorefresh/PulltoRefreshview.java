package com.solrelin.wywl.wygateway.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelin.wywl.wygateway.view.SwipRefreshViewCommon;

/**
 * Pull-to-refresh container around one scrolling child. A pull far enough shows the spinner and
 * calls the RefreshListener; so does setRefreshing(true), the screens' way to load on opening (the listener
 * is called once the view is attached, so it may be set just after). complete() or setRefreshing(false)
 * hides the spinner again.
 * setCanRefresh(false) turns pulling off, for instance while an outer app bar is collapsed.
 * A SwipRefreshViewCommon too, so screens sharing a layout may bind it as either.
 */
public class PulltoRefreshview extends SwipRefreshViewCommon {
    private RefreshListener refreshListener;

    public PulltoRefreshview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFF3F8CFF);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean started = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (started) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshing() && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    /**
     * Ends a refresh started by a pull or by setRefreshing(true).
     */
    public void complete() {
        setRefreshing(false);
    }
}
