/*
 * Shows a four-column grid of images from the bean's URI list and lets the user select at most one
 * image, or none. As in the icon grid, the bean's current object is the shared selection state.
 * Binding compares each URI with its string form to choose between the cover and the back cover, a
 * click writes to it and redraws all items, and getData returns it. onDestroy drops the context
 * reference, so it has to come after the last view holder is created.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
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

import java.lang.ref.WeakReference;

public class ContentChooseImageManager extends IContentManager {

    private RecyclerView rv;

    private ChooseImageAdapter adapter;

    private ContentTypeChooseImageBean bean;

    public ContentChooseImageManager(Context context, ContentTypeChooseImageBean bean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.bean = bean;
        initView();
    }

    private void initView() {
        rv = mContentView.findViewById(R.id.rl_rv);
        rv.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), 4));
        // Adds 13 dp of top space per item; see ItemDecoration below.
        rv.addItemDecoration(new ItemDecoration(Utils.convertDpToPixel(activityWeakReference.get(), 13)));
        adapter = new ChooseImageAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    @Override
    public Object getData() {
        return bean.getCurrentObject();
    }

    @Override
    public void onDestroy() {
        // Copied into a local so the null check and the clear act on one reference. Afterwards the
        // field is null, so code that calls activityWeakReference.get(), such as
        // onCreateViewHolder, cannot run.
        WeakReference<Context> activityWeakReference = this.activityWeakReference;
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            this.activityWeakReference = null;
        }
    }

    class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageViewHolder> {

        @Override
        public int getItemCount() {
            return bean.getImageUris().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseImageViewHolder holder, int position) {
            final String url = bean.getImageUris()[position];
            holder.sdvDevice.setImageURI(url);
            // String.valueOf turns a null selection into the text "null", so no ordinary URI
            // matches and no item shows as selected.
            if (TextUtils.equals(url, String.valueOf(bean.getCurrentObject()))) {
                holder.viewCover.setVisibility(View.VISIBLE);
                holder.viewCoverBack.setVisibility(View.GONE);
            } else {
                // Exactly one of the two overlays is visible for each item. Both are set on every
                // bind so that recycled holders show the right state.
                holder.viewCover.setVisibility(View.INVISIBLE);
                holder.viewCoverBack.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selection. Clicking the selected image clears it to an empty
                    // string, so getData returns "", and clicking any other image selects it. For
                    // example, with A selected, a click on A gives "" and a click on B gives B.
                    bean.setCurrentObject(TextUtils.equals(url, String.valueOf(bean.getCurrentObject())) ? "" : url);
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ChooseImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChooseImageViewHolder(View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_choose_image, null));
        }
    }

    static class ChooseImageViewHolder extends RecyclerView.ViewHolder {

        private View viewCover;

        private SimpleDraweeView sdvDevice;

        private View viewCoverBack;

        public ChooseImageViewHolder(View itemView) {
            super(itemView);
            viewCover = itemView.findViewById(R.id.view_cover);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
            viewCoverBack = itemView.findViewById(R.id.view_cover_back);
        }
    }

    static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the top edge gets space. super sets all four sides to zero first, so left,
            // right and bottom stay 0.
            outRect.top = spacing;
        }
    }
}
