/*
 * Turns the vertical offsets an AppBarLayout reports into three discrete states, and calls the
 * abstract onStateChanged only when the state differs from the last one seen. The last state is
 * held per listener instance and starts as INTERMEDIATE. So a first offset of zero or of the full
 * scroll range fires a callback, while a first offset in between does not.
 */
package com.solrelin.wywl.wygateway.callback;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarLayoutStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State mCurrentState = State.INTERMEDIATE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            // 展开状态
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // 折叠状态
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // 中间状态
            if (mCurrentState != State.INTERMEDIATE) {
                onStateChanged(appBarLayout, State.INTERMEDIATE);
            }
            mCurrentState = State.INTERMEDIATE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED, // 展开状态
        COLLAPSED, // 折叠状态
        INTERMEDIATE //中间状态
    }

}
