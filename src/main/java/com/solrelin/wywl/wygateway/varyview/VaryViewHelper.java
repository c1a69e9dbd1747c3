package com.solrelin.wywl.wygateway.varyview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Switches one place of a screen between its data view and an empty, error or loading view. The
 * other view takes the data view's slot in its parent (same index, same layout params), so the
 * data view must be attached to a parent when a state is first shown. Views set through
 * setUpEmptyView / setUpErrorView replace the defaults; setUpText and setUpImage fill the empty
 * view's emptyTextView / emptyImageView when it has them.
 */
public class VaryViewHelper {

    private final View dataView;
    private ViewGroup parentView;
    private int viewIndex = -1;
    private ViewGroup.LayoutParams params;
    private View currentView;

    private View emptyView;
    private View errorView;
    private View loadingView;
    private TextView emptyTextView;
    private ImageView emptyImageView;

    public VaryViewHelper(View dataView) {
        this.dataView = dataView;
        this.currentView = dataView;
        findSlot();
    }

    void setDefaultEmptyView(View view, TextView textView, ImageView imageView) {
        this.emptyView = view;
        this.emptyTextView = textView;
        this.emptyImageView = imageView;
    }

    void setDefaultErrorView(View view) {
        this.errorView = view;
    }

    void setDefaultLoadingView(View view) {
        this.loadingView = view;
    }

    /**
     * 空数据时的提示文字
     */
    public void setUpText(String text) {
        if (emptyTextView != null) {
            emptyTextView.setText(text);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空数据时的图片
     */
    public void setUpImage(int resId) {
        if (emptyImageView != null) {
            emptyImageView.setImageResource(resId);
            emptyImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses view as the empty view. A non-null listener is called when the view is tapped.
     */
    public void setUpEmptyView(View view, View.OnClickListener listener) {
        boolean showing = currentView == emptyView && emptyView != null;
        emptyView = view;
        emptyTextView = null;
        emptyImageView = null;
        if (view != null && listener != null) {
            view.setClickable(true);
            view.setOnClickListener(listener);
        }
        if (showing) showLayout(emptyView);
    }

    /**
     * Uses view as the error view; tapping it calls listener (usually a retry).
     */
    public void setUpErrorView(View view, View.OnClickListener listener) {
        boolean showing = currentView == errorView && errorView != null;
        errorView = view;
        if (view != null && listener != null) {
            view.setClickable(true);
            view.setOnClickListener(listener);
        }
        if (showing) showLayout(errorView);
    }

    public void showEmptyView() {
        showLayout(emptyView);
    }

    public void showErrorView() {
        showLayout(errorView);
    }

    public void showLoadingView() {
        showLayout(loadingView);
    }

    public void showDataView() {
        showLayout(dataView);
    }

    private boolean findSlot() {
        if (parentView != null) return true;
        if (dataView == null || !(dataView.getParent() instanceof ViewGroup)) return false;
        parentView = (ViewGroup) dataView.getParent();
        if (parentView instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) parentView;
            FrameLayout frame = new FrameLayout(dataView.getContext());
            int index = refresh.indexOfChild(dataView);
            ViewGroup.LayoutParams slot = dataView.getLayoutParams();
            refresh.removeView(dataView);
            frame.addView(dataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            refresh.addView(frame, index, slot);
            refresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                    return currentView != null && currentView.canScrollVertically(-1);
                }
            });
            parentView = frame;
        }
        params = dataView.getLayoutParams();
        viewIndex = parentView.indexOfChild(dataView);
        return true;
    }

    private void showLayout(View view) {
        if (view == null || view == currentView) return;
        if (!findSlot()) return;
        int index = parentView.indexOfChild(currentView);
        if (index < 0) index = Math.min(viewIndex, parentView.getChildCount());
        if (currentView != null && currentView.getParent() == parentView) {
            parentView.removeView(currentView);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parentView.addView(view, index, params);
        currentView = view;
    }
}
