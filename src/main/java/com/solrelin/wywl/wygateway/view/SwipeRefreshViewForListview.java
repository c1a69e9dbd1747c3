/*
 * Adds pull-up "load more" to a SwipeRefreshLayout whose first child is a ListView, on top of the
 * normal pull-down refresh. On first layout the ListView is found and this view becomes its scroll
 * listener. dispatchTouchEvent records the finger's Y on down and move. On finger-up or any
 * scroll, canLoad requires the list to be at its bottom, no load in progress and an upward drag of
 * at least the touch slop; loadData then sets the loading state and calls the listener. isLoading
 * stays true, blocking further loads, until the caller calls setLoading(false).
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SwipeRefreshViewForListview extends SwipeRefreshLayout implements ListView.OnScrollListener{
    private final TextView tv_footview;
    private final ProgressBar progressBar;
    /**
     * 滑动到最下面时的上拉操作
     */
    private int mTouchSlop;
    /**
     * listview实例
     */
    private ListView mListView;
    /**
     * 上拉数据的监听器
     */
    private OnLoadListener mOnLoadListener;
    /**
     * listview底部显示的视图，在上拉的时候显示
     */
    private View mListViewFooter;
    /**
     * 手指按下时的Y值,用于在移动时计算移动的距离
     */
    private int mYDown;
    /**
     * 手机移动的时候当前的Y值
     */
    private int mLastY;
    /**
     * 当前是否是加载状态,在加载状态的时候不进行加载，以免重复加载
     */
    private boolean isLoading = false;

    public SwipeRefreshViewForListview(Context context) {
        this(context, null);
    }


    public SwipeRefreshViewForListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(android.R.color.black);
        // Smallest drag in pixels the platform treats as a scroll; isPullUp compares the drag
        // distance against it.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The footer is inflated once with no parent; isBottom attaches it to the list later.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.layout_footerview, null, false);
        tv_footview= (TextView) mListViewFooter.findViewById(R.id.tv_footview);
        progressBar= (ProgressBar) mListViewFooter.findViewById(R.id.progressBar);
    }

    /**
     * Makes sure the footer is added only once; removeFooterView never sets it back to true, so a
     * removed footer is not added again.
     */
    private boolean first=true;

    private boolean canLoad() {
        return isBottom() && !isLoading && isPullUp();
    }

    /**
     * 对是否到了最底部进行判断
     */
    private boolean isBottom() {
        boolean isBottom=false;
        if (mListView != null && mListView.getAdapter() != null) {
            // isBottom also has a side effect: the footer is attached only once the adapter has at
            // least 5 items, so a 3-item list never shows it.
            if (mListView.getAdapter().getCount() >=5){
                if (first){
                    mListView.addFooterView(mListViewFooter);
                    first=false;
                }
            }
            // Once a footer is added, ListView wraps the adapter and this count includes the
            // footer. With 10 items plus the footer the count is 11, so the bottom is reached when
            // position 10, the footer, is visible.
            if(mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1)){
                return true;
            }
        }
        return isBottom;
    }

    /**
     * 手指抬起，并且满足上拉加载的条件时，最终执行加载数据的方法
     */
    private void loadData() {
        if (mOnLoadListener != null) {
            // 设置状态
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    /**
     * 判断是否是上拉操作
     */
    private boolean isPullUp() {
        // Pulling up moves the finger toward the top, so the down Y minus the last Y is positive:
        // down at 800, last at 760 and slop 24 gives 40 >= 24, which counts as a pull-up.
        return (mYDown - mLastY) >= mTouchSlop ;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is a screen coordinate, so it is not shifted by the list's own scrolling.
                mYDown = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;

            default:
                break;
        }
        // The event is always passed on, so the refresh layout and the list still handle the
        // gesture themselves.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
         // Children are not attached at construction, so the list is looked up at layout time;
         // once found, the lookup stops.
         if (mListView == null) {
            getListView();
        }
    }

    /**
     * 获取ListView对象
     */
    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            // Only the first child is checked; if it is not a ListView, mListView stays null and
            // load-more never fires until a later layout finds one.
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                // Replaces any scroll listener already set on the list.
                mListView.setOnScrollListener(this);
                Log.d("View", "### 找到listview");
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Checking here too lets a load start while the list is still flinging toward the bottom
        // after the finger has lifted.
        if (canLoad()) {
            loadData();
        }
    }

    /**
     * 回调接口
     *
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 根据参数来设置是否要移除底部的视图
     *
     * @param canLoad 为true时移除底部视图
     */
    public void removeFooterView(boolean canLoad) {
        if (canLoad) {
            if (mListView != null && mListViewFooter != null) {
                mListView.removeFooterView(mListViewFooter);
            }
        }
    }

    /**
     * 设置正在加载
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        // Footer text and spinner only change here; the footer itself is added or removed
        // elsewhere.
        if (isLoading) {
            //说明 正在加载中
            tv_footview.setText("加载中...");
            progressBar.setVisibility(VISIBLE);
        } else {
            //说明 没有更多数据
            if (mListView != null && mListViewFooter != null) {
                tv_footview.setText("没有更多数据了");
                progressBar.setVisibility(GONE);
            }
            // Clearing both Y values makes the next gesture's drag distance start from zero.
            mYDown = 0;
            mLastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }
    public void autoRefresh() {
        try {
            /* 变更圆形进度条状态 */
            Field mCircleView = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ((View) mCircleView.get(this)).setVisibility(VISIBLE);

            // Calls the private two-argument setRefreshing with true for both arguments; if the
            // field or method cannot be found, the exception is printed and no refresh happens.
            Method m = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            m.setAccessible(true);
            m.invoke(SwipeRefreshViewForListview.this, true, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
