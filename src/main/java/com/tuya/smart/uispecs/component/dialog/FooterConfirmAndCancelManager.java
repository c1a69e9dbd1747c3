/*
 * Builds a dialog footer with cancel and confirm text buttons from a fixed layout inflated by the
 * superclass. Each button passes the attached content manager's data to the listener, or an empty
 * string when no content manager is attached. The dialog is dismissed and dropped only when the
 * listener returns true. When isNotEmpty is set and the content is a ContentInputManager,
 * handleData dims and disables confirm while the input is empty and keeps it in step with later
 * edits.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * 底部确认和取消
 *
 */
public class FooterConfirmAndCancelManager extends IFooterManager {
    private TextView mTvCancle, mTvConfirm;
    private String cancle;
    private String confirm;
    /**
     * Read only in handleData; the five-argument constructor sets it after initView has already
     * run, which is fine because initView never reads it.
     */
    private boolean isNotEmpty = false;

    public FooterConfirmAndCancelManager(Context context, String cancle, String confirm, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_footer_confirm_and_cancel, listener);
        this.cancle = cancle;
        this.confirm = confirm;
        initView();
    }

    public FooterConfirmAndCancelManager(Context context, String cancle, String confirm, boolean isNotEmpty, BooleanConfirmAndCancelListener listener) {
        this(context, cancle, confirm, listener);
        this.isNotEmpty = isNotEmpty;
    }

    private void initView() {
        mTvCancle = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);

        // A button is made visible and labelled only when its text is non-empty; otherwise the
        // layout's own visibility and text stay.
        if (!TextUtils.isEmpty(cancle)) {
            mTvCancle.setVisibility(View.VISIBLE);
            mTvCancle.setText(cancle);
        }
        if (!TextUtils.isEmpty(confirm)) {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirm);
        }

        ViewUtil.preventRepeatedClick(mTvCancle,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true return from the listener closes the dialog, while false keeps it open.
                // mDialog is nulled so a later click finds no dialog to dismiss again.
                if (mListener != null && mListener.onCancel(mContentManager == null ? "" : mContentManager.getData())) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        });
        ViewUtil.preventRepeatedClick(mTvConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mListener.onConfirm(mContentManager == null ? "" : mContentManager.getData())) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        });


    }

    @Override
    public void handleData(IContentManager manager) {
        super.handleData(manager);
        if (isNotEmpty) {
            if (mContentManager instanceof ContentInputManager) {
                // Sets the starting state from the current input: alpha 0.2 and not clickable when
                // empty, full alpha and clickable otherwise.
                if (TextUtils.isEmpty(String.valueOf(((ContentInputManager) mContentManager).getData()))) {
                    mTvConfirm.setAlpha(0.2f);
                    mTvConfirm.setClickable(false);
                } else {
                    mTvConfirm.setAlpha(1f);
                    mTvConfirm.setClickable(true);
                }
                ((ContentInputManager) mContentManager).setListener(new ContentInputManager.TextChangeListener() {
                    @Override
                    public void onTextChange(String input) {
                        if (TextUtils.isEmpty(input)) {
                            mTvConfirm.setAlpha(0.2f);
                            mTvConfirm.setClickable(false);
                        } else {
                            mTvConfirm.setAlpha(1f);
                            mTvConfirm.setClickable(true);
                        }
                    }
                });
            }
        }
    }

    public void setConfirmAndCancelColor(int confirmColor, int cancelColor){
        mTvCancle.setTextColor(cancelColor);
        mTvConfirm.setTextColor(confirmColor);
    }
}
