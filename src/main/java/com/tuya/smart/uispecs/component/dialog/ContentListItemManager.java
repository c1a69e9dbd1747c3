/*
 * Shows a vertical list of rows, each with an image, a title and either an arrow or a grey icon,
 * built from the ContentTypeListItem's bean list. In this manager the inflated layout's root is
 * the RecyclerView itself, so the constructor casts mContentView instead of looking up a child.
 * Taps hand the whole ListItemBean to the listener. getData returns the container's current
 * object, which nothing here changes.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

public class ContentListItemManager extends IContentManager {

    private ContentTypeListItem mContentTypeListItem;

    private IDialogListener mListener;
    private ListItemAdapter mAdapter;

    public ContentListItemManager(Context context, ContentTypeListItem contentTypeListItem, IDialogListener listener) {
        super(context, R.layout.uispecs_layout_family_dialog_content_list_item ,null);
        this.mContentTypeListItem = contentTypeListItem;
        this.mListener = listener;
        // The casts below assume the layout's root view is a RecyclerView; any other root throws
        // ClassCastException.
        mAdapter = new ListItemAdapter();
        ((RecyclerView) mContentView).setAdapter(mAdapter);
        ((RecyclerView) mContentView).setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
    }

    @Override
    public Object getData() {
        return mContentTypeListItem.getCurrentObject();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        ImageView iv_grey_icon;
        TextView tv_title;
        ImageView iv_arrow;
        public ListItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.sdv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            iv_grey_icon = itemView.findViewById(R.id.iv_grey_icon);
        }
    }

    public class ListItemAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
        @Override
        public int getItemCount() {
            return mContentTypeListItem.getListItemBeans().size();
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            // The cast means the list is read as untyped, so each entry must be a
            // ContentTypeListItem.ListItemBean.
            ContentTypeListItem.ListItemBean listItemBean = (ContentTypeListItem.ListItemBean) mContentTypeListItem.getListItemBeans().get(position);
            Uri iconId = listItemBean.getImage();
            String title = listItemBean.getTitle();

            holder.simpleDraweeView.setImageURI(iconId);
            holder.tv_title.setText(title);
            // The listener is attached to disabled rows too, so they still report taps; the
            // receiver gets the bean and can check isDisabled. A non-null listener must be an
            // OnListItemClickListener, because it is cast without a type check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null) {
                        ((OnListItemClickListener)mListener).onItemClick(listItemBean);
                    }
                }
            });

            // Both branches set the alpha and both icons, so a recycled holder never keeps the
            // dimmed look of an earlier disabled row.
            if (listItemBean.isDisabled()) {
                holder.itemView.setAlpha(0.6f);
                holder.iv_grey_icon.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.GONE);
            } else {
                holder.itemView.setAlpha(1f);
                holder.iv_grey_icon.setVisibility(View.GONE);
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListItemViewHolder(View.inflate(activityWeakReference.get(), R.layout.uispecs_item_family_dailog_content_list_item ,null));
        }
    }
}
