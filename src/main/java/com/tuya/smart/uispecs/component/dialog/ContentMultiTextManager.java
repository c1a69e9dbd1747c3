/*
 * Shows a vertical list of text items through TextAdapter. A tap reports the item's index through
 * onConfirm and then dismisses the dialog.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.uispecs.R;

public class ContentMultiTextManager extends IContentManager {

    private RecyclerView mRv;

    private String[] items;

    private BooleanConfirmAndCancelListener listener;

    private TextAdapter adapter;

    private int textColor;

    public ContentMultiTextManager(Context context, String[] items, int textColor, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_list, null);
        // Cloned so that later changes to the caller's array do not alter the items shown; a null
        // array throws here.
        this.items = items.clone();
        this.listener = listener;
        this.textColor = textColor;
        initView();
    }

    public ContentMultiTextManager(Context context, String[] items, BooleanConfirmAndCancelListener listener) {
        // Passes -1 as the text color when the caller gives none, and TextAdapter receives it
        // unchanged.
        this(context, items, -1, listener);
    }


    private void initView() {
        mRv = mContentView.findViewById(R.id.rv_text);
        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        adapter = new TextAdapter(items, activityWeakReference.get(), this.textColor);
        mRv.setAdapter(adapter);
        adapter.setListener(new TextAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                if (null != listener) {
                    listener.onConfirm(position);
                }

                // mDialog is set to null after dismissing, so a second quick tap finds no dialog
                // and does not dismiss again; onConfirm still runs for that tap.
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
    }

}
