package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one row layout per view type. Subclasses give the layout,
 * fill a row in onViewRefresh and register the clickable child views of a row in
 * afterCreateViewHolder with holder.setClickChild; a click on one of them reaches the
 * OnChildClickListener with the row view, the clicked child and the row position.
 * <p>
 * The row layout can be given under any of the names the adapters use (getItemLayoutId,
 * getItemLayout or getLayoutId); each falls through to the next, so a subclass overrides one.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    private List<T> mList;
    private final Context mContext;
    private OnChildClickListener onChildClickListener;

    public BaseRecycleAdapter(List<T> list, Context context) {
        this.mList = list == null ? new ArrayList<T>() : list;
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The adapter's own list (not a copy).
     */
    public List<T> getItem() {
        return mList;
    }

    /**
     * Replaces the list; callers refresh with notifyDataSetChanged.
     */
    public void setData(List<T> list) {
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    public T getItemData(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    protected int getItemLayoutId(int viewType) {
        return getItemLayout(viewType);
    }

    protected int getItemLayout(int viewType) {
        return getLayoutId(viewType);
    }

    protected int getLayoutId(int viewType) {
        throw new IllegalStateException(getClass().getName() + " gives no item layout");
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(itemView, this);
        afterCreateViewHolder(holder);
        return holder;
    }

    /**
     * Called once per new holder, before it is first bound.
     */
    public void afterCreateViewHolder(BaseViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onViewRefresh(holder, position);
    }

    public abstract void onViewRefresh(@NonNull BaseViewHolder holder, int position);

    public interface OnChildClickListener {
        /**
         * @param view      the row view
         * @param childView the clicked child, one registered with setClickChild
         * @param position  the row's adapter position
         */
        void onChildClick(View view, View childView, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final BaseRecycleAdapter<?> adapter;

        public BaseViewHolder(View itemView, BaseRecycleAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Makes the children with these ids clickable; an id missing from the row is skipped.
         */
        public void setClickChild(int... ids) {
            for (int id : ids) {
                View child = itemView.findViewById(id);
                if (child != null) child.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (adapter.onChildClickListener != null) {
                adapter.onChildClickListener.onChildClick(itemView, v, position);
            }
        }
    }
}
