package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView adapter over a list and one item layout. Subclasses fill each row in
 * convert. The list given to the constructor is used directly (not copied), so the reload methods
 * change the caller's list too.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    public List<T> datas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    /**
     * Shows data: with isClean the current rows are replaced by it, otherwise it is appended.
     * data may be the list the adapter already holds; a null data only clears (or does nothing).
     */
    public void reloadListView(List<T> data, boolean isClean) {
        List<T> incoming = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        if (isClean) {
            datas.clear();
        }
        datas.addAll(incoming);
        notifyDataSetChanged();
    }

    /**
     * 清空所有条目
     */
    public void reloadListViewCleanAll() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除一条；超出范围的位置不做处理
     */
    public void removeListViewForOne(int position) {
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }
}
