/*
 * Shows rows of an icon and a title in a vertical list and passes the index of a tapped row to the
 * caller. The bean's image URI array sets the row count, and its titles array is read at the same
 * index, so titles must hold at least as many entries as image URIs. The manager does not dismiss
 * the dialog or keep any selection; it only forwards clicks.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeItemClickBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ContentItemClickManger extends IContentManager {

    private RecyclerView mRv;

    private ContentTypeItemClickBean bean;

    private IDialogListener listener;

    private ItemClickAdapter adapter;


    public ContentItemClickManger(Context context, ContentTypeItemClickBean bean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_list, null);
        this.bean = bean;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mRv = mContentView.findViewById(R.id.rv_text);
        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        adapter = new ItemClickAdapter();
        mRv.setAdapter(adapter);
    }

    class ItemClickAdapter extends RecyclerView.Adapter<ItemClickViewHolder> {

        @Override
        public int getItemCount() {
            return bean.getImageUri().length;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemClickViewHolder holder, final int position) {

            // Position is final so that the click handler below can report the index this row was
            // bound at.
            holder.sdvIcon.setImageURI(bean.getImageUri()[position]);
            holder.tvTitle.setText(bean.getTitles()[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks reach only a listener of the FamilyDialogUtils.ItemClickListener
                    // type. With any other IDialogListener, or with null, the tap does nothing.
                    if (listener instanceof FamilyDialogUtils.ItemClickListener) {
                        ((FamilyDialogUtils.ItemClickListener) listener).onItemClick(position);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ItemClickViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ItemClickViewHolder(View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_item_click, null));
        }
    }

    /**
     * Holds the icon and title views, looked up once per inflated row.
     */
    class ItemClickViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdvIcon;

        private TextView tvTitle;

        public ItemClickViewHolder(View itemView) {
            super(itemView);
            sdvIcon = itemView.findViewById(R.id.sdv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
