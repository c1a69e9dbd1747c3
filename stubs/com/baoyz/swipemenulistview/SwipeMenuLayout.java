// Stand-in for the unserved SwipeMenuListView library: the row container it puts around each row.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Holds one adapter row and the views of its menu items laid beside it, to its right. The row
 * is shifted left by {@code offset} pixels (0 = closed, menu width = open), uncovering the menu.
 */
class SwipeMenuLayout extends ViewGroup {

    interface OnItemTap {
        void onItemTap(SwipeMenuLayout layout, int index);
    }

    private static final int ANIMATION_MS = 200;

    private final SwipeMenu menu;
    private View content;
    private int menuWidth;
    private int offset;
    private boolean open;
    private int position;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, SwipeMenu menu, final OnItemTap onItemTap) {
        super(context);
        this.menu = menu;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTap.onItemTap(SwipeMenuLayout.this, index);
                }
            });
            menuWidth += item.getWidth();
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    SwipeMenu getMenu() {
        return menu;
    }

    View getContentView() {
        return content;
    }

    /** Puts {@code view} in as the row, replacing the previous one unless it is the same view. */
    void setContentView(View view) {
        if (view == content) {
            return;
        }
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0);
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return open;
    }

    /** Shifts the row left by {@code px} (kept between 0 and the menu width) at once. */
    void setOffset(int px) {
        offset = Math.max(0, Math.min(menuWidth, px));
        layoutChildren();
    }

    /** Sets the open/closed state and moves to it at once, as a recycled row does. */
    void setOpen(boolean open) {
        cancelAnimation();
        this.open = open;
        setOffset(open ? menuWidth : 0);
    }

    /** Sets the open/closed state and slides the row to it. */
    void smoothSetOpen(boolean open, Interpolator interpolator) {
        cancelAnimation();
        this.open = open;
        // The slide here is a fixed 200 ms ValueAnimator, whereas the library animates open and
        // close with a Scroller.
        animator = ValueAnimator.ofInt(offset, open ? menuWidth : 0);
        animator.setDuration(ANIMATION_MS);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            int childHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, childHeight));
            height = content.getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        if (content != null) {
            content.layout(-offset, 0, width - offset, height);
        }
        // Menu items are only ever laid to the right of the row, for a leftward swipe. The
        // SwipeMenuListView library also supports a rightward swipe, with the menu on the left.
        int x = width - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                int w = child.getLayoutParams().width;
                child.layout(x, 0, x + w, height);
                x += w;
            }
        }
    }
}
