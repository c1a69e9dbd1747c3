/*
 * Reserves a gap after each item in getItemOffsets and paints into that same gap in onDraw, so the
 * two methods must agree on the gap's size and side. dividerSize is fixed at construction. Only
 * the two-argument constructor uses a theme drawable; otherwise the gap is filled with a solid
 * rectangle drawn with paint. hasDivider runs for each child in both passes and decides whether
 * the last item gets a gap.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a linear RecyclerView. orientation is the list's orientation
 * (LinearLayoutManager.VERTICAL = 1 draws horizontal lines under the items). Without a height the
 * theme's list divider is used (1 px if the theme has none); with a height a light grey band of
 * that many pixels is drawn. showLastDivider false leaves the space after the last item out.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = 0xFFF2F3F5;
    private final int orientation;
    private final Drawable divider;
    private final int dividerSize;
    private final boolean showLastDivider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable themeDivider = a.getDrawable(0);
        a.recycle();
        this.divider = themeDivider;
        // A vertical list needs the drawable's height and a horizontal list its width; -1 when the
        // theme has no divider forces the fallback below.
        int size = themeDivider == null ? -1 : (orientation == LinearLayoutManager.VERTICAL
                ? themeDivider.getIntrinsicHeight() : themeDivider.getIntrinsicWidth());
        // An intrinsic size of 0 or -1, as for a drawable with no fixed size, also falls back to 1
        // px.
        this.dividerSize = size > 0 ? size : 1;
        this.showLastDivider = true;
        paint.setColor(DIVIDER_COLOR);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight) {
        this(context, orientation, dividerHeight, true);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, boolean showLastDivider) {
        this.orientation = orientation;
        this.divider = null;
        // Taken as pixels, with no density conversion, and used as the gap's width when the list
        // is horizontal.
        this.dividerSize = dividerHeight;
        this.showLastDivider = showLastDivider;
        paint.setColor(DIVIDER_COLOR);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (showLastDivider) {
            return true;
        }
        // getChildAdapterPosition can return NO_POSITION (-1) for a child being removed; -1 is
        // below count - 1, so such a child still gets a divider.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every child gets a divider; for 5 items, positions 0..3 get one and
        // position 4 does not.
        return adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The bottom offset pushes the next item down by dividerSize, and onDraw fills exactly
            // that band.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (orientation == LinearLayoutManager.VERTICAL) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // Adding bottomMargin places the band after the item's margin, and adding the
                // translation keeps it moving with item animations.
                top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                bottom = top + dividerSize;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                right = left + dividerSize;
            }
            // The theme drawable is used when there is one; otherwise the band is a light grey
            // rectangle.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
