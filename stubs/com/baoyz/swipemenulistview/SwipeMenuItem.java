// Stand-in for the unserved SwipeMenuListView library: only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** One button of a swipe menu: its width in pixels, background, icon and title. */
public class SwipeMenuItem {

    private final Context context;
    private int width;
    private Drawable background;
    private int icon;
    private String title;
    private int titleSize;
    private int titleColor = Color.BLACK;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** Icon drawable resource shown above the title. */
    public void setIcon(int resId) {
        this.icon = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Title size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    int getWidth() {
        return width;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getIcon() {
        return icon != 0 ? ContextCompat.getDrawable(context, icon) : null;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }
}
