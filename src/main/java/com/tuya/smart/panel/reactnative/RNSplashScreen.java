package com.tuya.smart.panel.reactnative;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The cover shown over a panel while it starts: a spinner on white, laid over the whole window so
 * that the panel's own content can be set beneath it.
 */
public class RNSplashScreen {
    private FrameLayout mCover;

    public void show(Activity activity) {
        if (activity == null || mCover != null) {
            return;
        }
        mCover = new FrameLayout(activity);
        mCover.setBackgroundColor(Color.WHITE);
        mCover.setClickable(true);
        ProgressBar spinner = new ProgressBar(activity);
        mCover.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mCover, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide(Activity activity) {
        if (mCover != null && mCover.getParent() != null) {
            ((ViewGroup) mCover.getParent()).removeView(mCover);
        }
        mCover = null;
    }
}
