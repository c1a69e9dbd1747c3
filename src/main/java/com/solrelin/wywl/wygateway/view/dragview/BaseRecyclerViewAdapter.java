/*
 * A RecyclerView adapter base that holds the rows in a CopyOnWriteArrayList and inflates row
 * layouts through a weakly held Context. It also stores the click, remove, drag-mode and move
 * listeners, which subclasses call from their own binding and move code. getItemCount reads mDatas
 * directly. After setDataSource swaps in a new list, the caller must still call a notify method so
 * RecyclerView redraws.
 */
package com.solrelin.wywl.wygateway.view.dragview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:RecyclerView适配器基类,封装Item onclick事件
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * Held weakly so the adapter does not keep the Context alive. getItemView inflates with
     * whatever get() returns at that moment.
     */
    private WeakReference<Context> mContext;

    protected OnItemClickListener<T> itemClickListener;

    protected OnItemRemoveListener<T> itemRemoveListener;

    protected OnDragListener<T> dragListener;

    protected OnItemMovedListener itemMovedListener;

    /**
     * Subclasses index, swap and remove rows in this list in place, and getItemCount reads its
     * size. setDataSource replaces the whole object rather than filling it.
     */
    public CopyOnWriteArrayList<T> mDatas = new CopyOnWriteArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {

        mContext = new WeakReference<>(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * 获取item布局文件
     *
     * @param resId 布局文件ID
     * @param vg    rootView
     * @return
     */
    public View getItemView(int resId, ViewGroup vg) {
        // Passes the parent so the row gets its layout params, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        return LayoutInflater.from(mContext.get()).inflate(resId, vg, false);
    }

    public abstract void onBindViewHolder(VH holder, final int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);


    public void setDataSource(List list) {
        try {
            // The CopyOnWriteArrayList constructor copies the given list, so later edits to the
            // caller's list do not reach the adapter. A null list throws NullPointerException and
            // falls through to an empty list.
            mDatas = new CopyOnWriteArrayList<T>(list);
        } catch (NullPointerException e) {
            mDatas = new CopyOnWriteArrayList<T>();
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, int pos, T item);
    }

    public interface OnItemRemoveListener<T> {
        void mOnItemRemove(View v, int pos, T item);
    }

    public interface OnDragListener<T> {
        void mOnDrag(boolean isDrag);
    }

    public interface OnItemMovedListener<T> {
        void mOnNotifyItemMoved(int fromPosition, int toPosition);
    }

    public void setOnDragListener(OnDragListener<T> dragListener) {

        this.dragListener = dragListener;
    }
    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {

        this.itemClickListener = itemClickListener;

    }

    public void setOnItemRemoveListener(OnItemRemoveListener<T> itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
    }
    public void setOnNotifyItemMoved(OnItemMovedListener itemMovedListener) {
        this.itemMovedListener = itemMovedListener;
    }

}
