package com.solrelin.wywl.wygateway.view.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container around one scrolling child. A pull far enough shows the spinner and
 * calls the RefreshListener; so does setRefreshing(true) from the code (the screens start their first load that way,
 * setting the listener just after it: the call comes on the next main-loop turn, if still refreshing).
 * complete() or setRefreshing(false) hides the spinner again.
 * setCanRefresh(false) turns pulling off, for instance while an outer app bar is collapsed.
 */
public class PulltoRefreshview extends SwipeRefreshLayout {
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
        boolean starts = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (starts) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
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
