/*
 * Builds a two-state tab icon from two drawable resources.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Makes tab icons that switch with the selected state.
 */
public class TabDrawableFactory {

    public static Drawable createSelector(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        // The empty state set matches any state, and StateListDrawable takes the first match, so
        // it must be added after the selected state.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }
}
