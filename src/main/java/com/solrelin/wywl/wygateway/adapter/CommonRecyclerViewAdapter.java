/*
 * Base RecyclerView adapter that lays a list of data items out behind any number of header views
 * and, when load-more is on, a trailing footer row. getItemCount and getItemViewType map each
 * adapter position to a header, data or footer row. onCreateViewHolder and onBindViewHolder then
 * build and fill rows by that type, handing data rows to the subclass through getLayoutViewId and
 * convert. Binding the footer fires the load-more listener once per page, and refreshDatas re-arms
 * it when new data arrives. Click, long-click and in-item click listeners are attached at bind
 * time and report positions with the header count subtracted.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    /**
     * 是否可以加载更多
     */
    private boolean canloadMore = true;
    /**
     * 加载是否完成
     */
    private boolean LoadComplete = false;
    /**
     * Backing data list, held by reference. refreshDatas clears and appends to this same list
     * object, so the list the caller passed in changes with it.
     */
    protected List<T> items;
    protected Context context;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Whether the footer row exists. Only refreshDatas with cleardatas true and non-empty data
     * sets it, by copying setloadmore.
     */
    private boolean loadmore;
    /**
     * Requested load-more mode from setLoadMore, held until a clearing refresh with data copies it
     * into loadmore.
     */
    private boolean setloadmore;

    // 当前类型
    private static final int TYPE_FOOTER = 1000000003;//底部
    public static final int TYPE_HEADER = 1000000001;//头部
    public static final int TYPE_NORMAL = 1000000002;//一般

    /**
     * Written by every getItemViewType() call. Header views are attached to their rows in
     * onBindViewHolder() by position.
     */
    private int mCurrentPosition = -1;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;

    /**
     * Row-type filter for whole-row click and long-click listeners; null or empty means every data
     * row gets them. Both listener setters that take types write this field, so the later call
     * decides the filter for both.
     */
    private int[] itemTypesForItem;

    /**
     * Row-type filter for in-item view clicks, set by setItemTypesInItem; null or empty means
     * every data row.
     */
    private int[] itemTypesForViewInItem;

    private OnViewInItemClickListener onViewInItemClickListener;
    /**
     * Ids of child views in each data row that receive MyViewInItemClickListenerAdapter at bind
     * time.
     */
    private int[] viewIdsInItem;
    /**
     * Header views in display order. Index i is shown at adapter position i, so data rows start at
     * headers.size().
     */
    private ArrayList<View> headers = new ArrayList<>();

    public int getHeaderCounts(){
        return headers.size();
    }

    public CommonRecyclerViewAdapter(Context context, List<T> list) {
        this.items = list;
        this.context = context;
    }

    /**
     * Receives the data index despite the parameter name, and getItemType turns it into the row
     * type compared against the filter. Example: with filter {2} and the default getItemType, only
     * data index 2 gets listeners.
     */
    private boolean isNeedSetClickListener(int viewType) {
        if (itemTypesForItem == null || itemTypesForItem.length == 0) {
            return true;
        }
        int currentType = getItemType(viewType);
        for (int i = 0; i < itemTypesForItem.length; i++) {
            if (currentType == itemTypesForItem[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isNeedSetClickListener, but against the in-item filter.
     */
    private boolean isNeedSetViewInItemClickListener(int viewType) {
        if (itemTypesForViewInItem == null || itemTypesForViewInItem.length == 0) {
            return true;
        }
        int currentType = getItemType(viewType);
        for (int i = 0; i < itemTypesForViewInItem.length; i++) {
            if (currentType == itemTypesForViewInItem[i]) {
                return true;
            }
        }
        return false;
    }

    public void addHeaderView(View headerView) {
        this.addHeaderView(headerView, false);
    }

    /**
     * Appends after the existing headers, so the new header sits at adapter position
     * headers.size()-1, which is the index passed to notifyItemInserted. Without notify, the
     * caller must refresh the list itself for the row to show.
     */
    public void addHeaderView(View view, boolean isNeedNotify) {
        if (view == null)
            throw new NullPointerException("the header view can not be null");
        headers.add(view);
        if (isNeedNotify)
            notifyItemInserted(headers.size() - 1);
    }

    /**
     * Subclass fills a data row; pos is the data index, already without the header offset.
     */
    public abstract void convert(CommonRecyclerViewHolder holder, T item, int pos);

    /**
     * Takes a data index, not an adapter position; callers must subtract getHeaderCounts() first.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 3 items and load-more on give 6 rows: headers at 0 and 1, data at 2
        // to 4, footer at 5.
        if (loadmore) {
            return items.size() + headers.size() + 1;
        } else {
            return items.size() + headers.size();
        }
    }

    /**
     * Maps a data index to its row type. The default returns the index, so each data row has its
     * own type and getLayoutViewId receives that index; subclasses override this to group rows.
     */
    public int getItemType(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        mCurrentPosition = position;
        final int headersize = headers.size();
        // Headers are tested first, then the footer at the last position. In the 2-header, 3-item
        // example, position 4 becomes getItemType(2) and position 5 the footer.
        if (position < headersize) {
            return TYPE_HEADER;
        }
        if (loadmore) {
            if (position == getItemCount() - 1)
                return TYPE_FOOTER;
        }
        return getItemType(position - headersize);
    }

    /**
     * Layout resource for a data row type from getItemType; never called for the header or footer
     * type.
     */
    public abstract int getLayoutViewId(int type);

    /**
     * 加载完成
     *
     * @param loadcomplete
     */
    public void loadMoreComplete(boolean loadcomplete) {
        // Passing false lets the next footer bind fire the load-more listener again; passing true
        // makes the footer show the end-of-data text.
        LoadComplete = loadcomplete;
    }

    //GridLayoutManager 中让头部和尾部占满整行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only GridLayoutManager gets a span lookup, and any lookup already set on it is replaced.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    /*头部或者尾部占据GridLayoutManager的总宽度，一般item占据宽度为1*/
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }

            });
        }
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        int headerCount = headers.size();
        // Headers take the else branch and only have their stored view attached. The footer
        // returns early, so neither reaches convert.
        if (getItemViewType(position) != TYPE_HEADER) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                ProgressBar progressBar = (ProgressBar) holder.itemView.findViewById(R.id.progressBar);
                TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_footview);
                // The footer shows "no more" when there is no listener or loading is complete.
                // Otherwise it schedules the listener after 500 ms. Marking complete before
                // scheduling the listener stops a rebind of the footer from scheduling a second load,
                // until refreshDatas() with data resets the flag.
                if (!(onLoadMoreListener != null && !LoadComplete)) {
                    progressBar.setVisibility(View.GONE);
                    tv.setText("没有更多数据了");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    tv.setText("正在加载数据...");
                    loadMoreComplete(true);
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLoadMoreListener.onloadmore();
                        }
                    }, 500);

                }
                return;
            }

            LogUtils.d("");
            // The long-click listener below captures this index at bind time, whereas item clicks
            // recompute the index from getAdapterPosition when clicked.
            final int realPosition = position - headerCount;
            if (isNeedSetClickListener(realPosition)) {
                holder.itemView.setOnClickListener(new MyItemClickListenerAdapter(holder));
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onRecyclerViewItemLongClickListener != null)
                            onRecyclerViewItemLongClickListener.onItemLongClick(v, realPosition);
                        // Returning true consumes the long press, so no click is also delivered.
                        return true;
                    }
                });
            }
            // Ids whose view is missing from this row's layout return null from getView and are
            // skipped.
            if (viewIdsInItem != null && viewIdsInItem.length > 0 && isNeedSetViewInItemClickListener(realPosition)) {
                for (int i = 0; i < viewIdsInItem.length; i++) {
                    View view = holder.getView(viewIdsInItem[i]);
                    if (view != null) {
                        view.setOnClickListener(new MyViewInItemClickListenerAdapter(holder, viewIdsInItem[i]));
                    }
                }
            }
            // Example: with 3 items, realPosition 3 binds items.get(2) with pos 2.
            int pos = realPosition;
            if (realPosition == items.size())
                //位置等于数据长度时取最后一项，避免越界
                pos = realPosition - 1;
            convert(holder, items.get(pos), pos);
        } else {
            // The header's index in headers equals its adapter position, since headers occupy the
            // first rows.
            bindHeader((ViewGroup) holder.itemView, headers.get(position));
        }
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据viewType来渲染布局
        View contentview;
        if (viewType == TYPE_HEADER) {
            // Header rows are containers; the stored header View is attached at bind time.
            contentview = new FrameLayout(parent.getContext());
            contentview.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_FOOTER) {
            // The footer layout must contain progressBar and tv_footview, which the footer bind
            // looks up.
            contentview = LayoutInflater.from(context).inflate(R.layout.layout_footerview, parent, false);
        } else {//一般Item
            contentview = LayoutInflater.from(parent.getContext()).inflate(getLayoutViewId(viewType), parent, false);
        }
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(contentview);
        // viewCreated runs once per new holder, for every type including header and footer, before
        // any bind.
        viewCreated(holder, viewType);
        return holder;
    }

    public void viewCreated(CommonRecyclerViewHolder holder, int viewType) {

    }

    private void bindHeader(ViewGroup container, View header) {
        // A View can have only one parent. If this header is already here nothing changes.
        // Otherwise the container is emptied of any header it showed before being recycled, and
        // the header is detached from its previous container so addView does not throw.
        if (header.getParent() == container) return;
        container.removeAllViews();
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        container.addView(header);
    }

    @Override
    public void onViewAttachedToWindow(CommonRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid, only position 0 spans the full width, whether it is a header or a
        // data row; other headers and the footer take one span.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            //StaggeredGridLayoutManager 中第一项占满整行
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(holder.getLayoutPosition() == 0);
        }
    }

    public void refreshDatas(List<T> datas, boolean cleardatas) {
        // A clearing refresh with data is the only place loadmore changes, copying the value from
        // setLoadMore.
        if (cleardatas) {
            items.clear();
            if (datas != null && datas.size() > 0) {
                loadmore = setloadmore;
            }
        }
        // Non-empty data re-arms loading; null or empty data marks loading complete so the footer
        // shows the end text. Example: appending a page of 20 sets LoadComplete false, and an
        // empty page sets it true.
        if (datas != null && datas.size() > 0) {
            loadMoreComplete(false);
            items.addAll(datas);
        } else {
            loadMoreComplete(true);
        }

        notifyDataSetChanged();
    }

    public void removeHeaderView(int position) {
        this.removeHeaderView(position, false);
    }

    /**
     * position indexes headers, which matches the adapter position because headers come first. An
     * out-of-range index throws from ArrayList.remove.
     */
    public void removeHeaderView(int position, boolean isNeedNotify) {
        headers.remove(position);
        if (isNeedNotify)
            notifyItemRemoved(position);
    }

    private class MyItemClickListenerAdapter implements View.OnClickListener {
        private CommonRecyclerViewHolder h;

        public MyItemClickListenerAdapter(CommonRecyclerViewHolder holder) {
            h = holder;
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewItemClickListener != null) {
                // Computed at click time, so it reflects inserts and removals made since bind.
                int position = h.getAdapterPosition() - headers.size();

                onRecyclerViewItemClickListener.onItemClick(v, position);
            }
        }
    }

    private class MyViewInItemClickListenerAdapter implements View.OnClickListener {
        private CommonRecyclerViewHolder h;
        private int viewId;

        public MyViewInItemClickListenerAdapter(CommonRecyclerViewHolder h, int viewId) {
            this.h = h;
            this.viewId = viewId;
        }

        @Override
        public void onClick(View v) {
            if (onViewInItemClickListener != null) {
                // Uses the same header offset as row clicks. Every in-item view of a row reports
                // the same data index, so the listener tells views apart by v.
                int position = h.getAdapterPosition() - headers.size();
                onViewInItemClickListener.onViewInItemClick(v, position);
            }
        }
    }


    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * 设置item点击事件
     *
     * @param onRecyclerViewItemClickListener
     * @param itemTypesForItem
     */

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, int... itemTypesForItem) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.itemTypesForItem = itemTypesForItem;
    }

    /**
     * 设置item长按事件
     *
     * @param onRecyclerViewItemLongClickListener
     * @param itemTypesForItem
     */
    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener, int... itemTypesForItem) {
        // Also overwrites the row-type filter shared with the click listener.
        this.onRecyclerViewItemLongClickListener = onRecyclerViewItemLongClickListener;
        this.itemTypesForItem = itemTypesForItem;
    }

    /**
     * Takes effect only at the next refreshDatas with cleardatas true and non-empty data.
     */
    public void setLoadMore(boolean loadMore) {
        this.setloadmore = loadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Ids are looked up at each bind; the filter for which rows get them is set separately with
     * setItemTypesInItem.
     */
    public void setOnViewInItemClickListener(OnViewInItemClickListener onViewInItemClickListener, int... viewIdsInItem) {
        this.viewIdsInItem = viewIdsInItem;
        this.onViewInItemClickListener = onViewInItemClickListener;
    }

    public void setItemTypesInItem(int... itemTypesForViewInItem) {
        this.itemTypesForViewInItem = itemTypesForViewInItem;
    }

    public interface OnViewInItemClickListener {
        void onViewInItemClick(View v, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Called from the footer bind at most once until refreshDatas with data or
     * loadMoreComplete(false) re-arms it.
     */
    public interface OnLoadMoreListener {
        void onloadmore();
    }
}
