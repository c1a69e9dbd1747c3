/*
 * Generic holder for adapter rows. get either inflates a new row and attaches a new holder to it
 * as the tag, or returns the holder already tagged on a recycled row. getView finds each child
 * view once by ID and caches it. The setter methods build on getView and return the holder, so
 * calls can be chained.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

public class ViewHolder {
    /**
     * Cache from view ID to view for this row; entries live as long as the holder.
     */
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private Context context;
    /**
     * Inflated with attachToRoot false: the parent supplies layout params, but the row comes back
     * unattached for the adapter to return.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context=context;
        mPosition = position;
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is how get finds the holder again when the row is recycled.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // On reuse the layoutId and position arguments are ignored, so mPosition keeps the
            // value from when the row was first built.
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入views
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // An ID that is not in the layout is stored as null, so its lookup is repeated on every
        // call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast to the caller's type; the wrong type fails with ClassCastException at the
        // call site.
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为TextView设置文字颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public ViewHolder setViewBg(int viewId, int color) {
        // Despite the name, this sets the text color, and only when the view is a TextView; any
        // other view is left unchanged.
        View textView=getView(viewId);
        if (textView instanceof TextView)((TextView) textView).setTextColor(color);
        return this;
    }
    /**
     * 设置控件的可见性
     *
     * @param viewId
     * @param visibility
     * @return
     */
    public ViewHolder setViewVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param drawableId
     * @return
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);

        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param bm
     * @return
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param url
     * @return
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Uses the context captured when the row was first built, with R.mipmap.shebeino passed as
        // the extra image resource.
        GlideImgManager.loadImage(context,url,view,R.mipmap.shebeino);
        return this;
    }
}
