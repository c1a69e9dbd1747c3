// Stand-in for the unserved FlycoTabLayout library: the tab row shared by its two tab layouts.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of tab titles (with an optional icon above each) that marks the selected tab
 * by its text colour and a line under it, and reports taps on a tab.
 */
class TabRow extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<int[]> icons = new ArrayList<>();
    private final boolean equalWidth;
    private OnTabClick onTabClick;
    private int current;
    private int textSelectColor = 0xFF1E88E5;
    private int textUnselectColor = 0xFF666666;
    /** Indicator width in pixels; 0 draws it as wide as the tab. */
    private int indicatorWidth;
    private final int indicatorHeight;
    /** Left and right padding of each tab in pixels. */
    private int tabPadding;

    TabRow(Context context, boolean equalWidth) {
        super(context);
        this.equalWidth = equalWidth;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        tabPadding = dp(equalWidth ? 10 : 20);
    }

    void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    /** Rebuilds the tabs: one title per entry, with the selected/unselected icon resources (0 = none). */
    void setTabs(List<? extends CharSequence> titles, List<int[]> tabIcons) {
        removeAllViews();
        icons.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClick != null) {
                        onTabClick.onTabClick(position);
                    }
                }
            });
            LayoutParams lp = equalWidth
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
            icons.add(tabIcons != null && i < tabIcons.size() ? tabIcons.get(i) : new int[]{0, 0});
        }
        if (current >= titles.size()) {
            current = 0;
        }
        updateTabs();
    }

    int getCurrent() {
        return current;
    }

    /** Marks the tab at {@code position} selected; positions outside the tabs are ignored. */
    void setCurrent(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        current = position;
        updateTabs();
    }

    void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    void setIndicatorWidth(int px) {
        indicatorWidth = px;
        invalidate();
    }

    void setTabPadding(int px) {
        tabPadding = px;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(px, 0, px, 0);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            int iconRes = icons.get(i)[selected ? 0 : 1];
            Drawable icon = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : null;
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            tab.setSelected(selected);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current >= getChildCount()) {
            return;
        }
        View tab = getChildAt(current);
        int width = indicatorWidth > 0 ? Math.min(indicatorWidth, tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        indicatorPaint.setColor(textSelectColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
