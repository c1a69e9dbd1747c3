package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's plain pull-to-refresh container: a SwipeRefreshLayout with the app's spinner colour.
 */
public class SwipRefreshViewCommon extends SwipeRefreshLayout {

    public SwipRefreshViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFF3F8CFF);
    }
}
