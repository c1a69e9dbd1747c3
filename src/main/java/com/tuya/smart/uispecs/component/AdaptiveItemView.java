/*
 * Builds its two text views in code, with no layout file, and offers setters for both texts and a
 * getter for the subtitle text.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title on the left, its current value (subtitle) on the right.
 */
public class AdaptiveItemView extends LinearLayout {
    private final TextView mTitle;
    private final TextView mSubtitle;

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels; for example, density 2.0 gives 32 px on every side.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        // Zero width with weight 1 lets the title take all the space the subtitle leaves, which
        // pushes the subtitle to the right edge.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSubtitle = new TextView(context);
        addView(mSubtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    public CharSequence getSubtitle() {
        return mSubtitle.getText();
    }
}
