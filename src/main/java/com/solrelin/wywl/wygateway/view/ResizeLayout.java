package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells when the soft keyboard opens or closes, seen as the window shrinking or
 * growing again: KEYBOARD_SHOW (-3) and KEYBOARD_HIDE (-2).
 */
public class ResizeLayout extends RelativeLayout {
    private static final int KEYBOARD_HIDE = -2;
    private static final int KEYBOARD_SHOW = -3;

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKybdsChangeListener mListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // A drop of more than a sixth of the height is taken as the keyboard opening.
        if (oldh - h > oldh / 6) {
            mListener.onKeyBoardStateChange(KEYBOARD_SHOW);
        } else if (h - oldh > h / 6) {
            mListener.onKeyBoardStateChange(KEYBOARD_HIDE);
        }
    }
}
