/*
 * Row holder that caches child views by id and offers shortcuts to set text and images on them,
 * including loading an image from a path through GlideImgManager.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder{
    private SparseArray<View> mViews = null;  //简单的数据结构，SparseArray用来做容器存储数据
    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * Looks up a child by id once and caches it. A missing id caches null, so later calls search
     * again. The unchecked cast means a wrong target type fails with ClassCastException where the
     * result is assigned.
     */
    public <T> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;//泛型是编译时的概念，所以在运行时需要类型转换
    }

    //获取控件以及设置数据 类似于一个适配器模式
   public  void setImage(int viewId, int imgResId) {
        ImageView image = getView(viewId);
        image.setImageResource(imgResId);
    }
    public void setImage(int viewId, String path) {
        // Loads the image at path into the view with this id through GlideImgManager, using the
        // context from UIUtils rather than the view's own.
        GlideImgManager.loadImage(UIUtils.getContext(), path,
                (ImageView) getView(viewId), R.mipmap.shebeino);
    }

    /**
     * Works on a view the caller already holds, bypassing the cache.
     */
    public void setImage(ImageView image, int imgResId) {
        image.setImageResource(imgResId);
    }

    public void setText(int viewId, String val) {
        TextView textView = getView(viewId);
        textView.setText(val);
    }
}
