// Stand-in for the unserved SwipeMenuListView library: only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows open a menu when swiped left. Each row the adapter makes is wrapped with
 * the menu items from the {@link SwipeMenuCreator} laid to its right; a horizontal drag on a row
 * slides it and, released past half the menu width, leaves the menu open. A tap on a menu item
 * calls {@link OnMenuItemClickListener#onMenuItemClick} with the row position, the row's menu and
 * the item index, then closes the menu unless the listener returned true. Only one row is open at
 * a time; touching another row or tapping the open row closes it.
 */
public class SwipeMenuListView extends ListView {

    /** Swiping left opens the menu, laid to the right of the row (the only direction here). */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open, false to close it */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;
    private int swipeDirection = DIRECTION_LEFT;

    private float downX;
    private float downY;
    private SwipeMenuLayout touchRow;
    private int startOffset;
    private boolean swiping;
    /** Adapter position of the open row, or -1. */
    private int openPosition = -1;
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        this.openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    /** Only {@link #DIRECTION_LEFT} is supported. */
    public void setSwipeDirection(int direction) {
        if (direction != DIRECTION_LEFT) {
            throw new IllegalArgumentException("only DIRECTION_LEFT is supported");
        }
        this.swipeDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = -1;
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void open(SwipeMenuLayout row) {
        if (openRow != null && openRow != row) {
            close(openRow);
        }
        row.smoothSetOpen(true, openInterpolator);
        openRow = row;
        openPosition = row.getPosition();
    }

    private void close(SwipeMenuLayout row) {
        row.smoothSetOpen(false, closeInterpolator);
        if (openRow == row) {
            openRow = null;
            openPosition = -1;
        }
    }

    private void onMenuItemTap(SwipeMenuLayout row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
        if (!keepOpen) {
            close(row);
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position != INVALID_POSITION ? getChildAt(position - getFirstVisiblePosition()) : null;
        touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (touchRow != null) {
            touchRow.cancelAnimation();
        }
        startOffset = touchRow != null ? touchRow.getOffset() : 0;
        if (openRow != null && openRow != touchRow) {
            close(openRow);
        }
    }

    /** Starts a swipe when the finger moved sideways past the touch slop on a row with a menu. */
    private boolean startSwipe(MotionEvent ev) {
        if (swiping || touchRow == null || touchRow.getMenuWidth() == 0) {
            return swiping;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop && dx > dy) {
            swiping = true;
            touchRow.setPressed(false);
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return swiping;
    }

    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startSwipe(ev)) {
                    cancelListTouch(ev);
                }
                if (swiping) {
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (touchRow.getOffset() > touchRow.getMenuWidth() / 2) {
                        open(touchRow);
                    } else {
                        close(touchRow);
                    }
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && touchRow != null && touchRow.isOpen()) {
                    // A tap on the open row's content closes its menu instead of clicking the row.
                    close(touchRow);
                    cancelListTouch(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the app's adapter in a {@link SwipeMenuLayout} holding its menu. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, row != null ? row.getContentView() : null, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), menu, new SwipeMenuLayout.OnItemTap() {
                    @Override
                    public void onItemTap(SwipeMenuLayout layout, int index) {
                        onMenuItemTap(layout, index);
                    }
                });
            }
            row.setContentView(content);
            row.setPosition(position);
            boolean isOpen = position == openPosition;
            row.setOpen(isOpen);
            if (isOpen) {
                openRow = row;
            } else if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
