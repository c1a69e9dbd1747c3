/*
 * Shows a six-column grid of icons loaded from the bean's image URIs and lets the user pick one as
 * the dialog's value. The bean holds the selection. Each bind compares an item's URI with the
 * bean's current object to show or hide the cover view, and a click stores that URI and redraws
 * the whole list. getData reads the same value back, so it returns the icon clicked last, or the
 * bean's starting value if there was no click.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.util.Utils;

public class ContentChooseIconManager extends IContentManager {

    private RecyclerView rv;

    private ChooseIconAdapter adapter;

    private ContentTypeChooseImageBean bean;

    public ContentChooseIconManager(Context context, ContentTypeChooseImageBean bean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.bean = bean;
        initView();
    }

    private void initView() {
        rv = mContentView.findViewById(R.id.rl_rv);
        rv.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), 6));
        // Reuses the image grid's decoration, which adds only top spacing, here 25 dp above each
        // item.
        rv.addItemDecoration(new ContentChooseImageManager.ItemDecoration(Utils.convertDpToPixel(activityWeakReference.get(), 25)));
        adapter = new ChooseIconAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public Object getData() {
        return bean.getCurrentObject();
    }

    class ChooseIconAdapter extends RecyclerView.Adapter<ChooseIconViewHolder> {

        @Override
        public int getItemCount() {
            return bean.getImageUris().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseIconViewHolder holder, int position) {
            // The cover test and the click both use this URI, so once the user clicks, the
            // selected value is one of the bean's URI strings. Clicking the selected icon again
            // keeps it selected.
            final String url = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(url);
            if (bean.isNeedColorFilter()) {
                holder.sdvDevice.setColorFilter(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_desc));
            } else {
                // Set on every bind, because a recycled holder may still carry the tint from an
                // item bound earlier.
                holder.sdvDevice.setColorFilter(0);
            }
            holder.viewCover.setVisibility(TextUtils.equals(url, String.valueOf(bean.getCurrentObject())) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setCurrentObject(url);
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ChooseIconViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChooseIconViewHolder(View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_choose_icon, null));
        }
    }

    static class ChooseIconViewHolder extends RecyclerView.ViewHolder {

        private View viewCover;

        private SimpleDraweeView sdvDevice;

        public ChooseIconViewHolder(View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
        }
    }
}
