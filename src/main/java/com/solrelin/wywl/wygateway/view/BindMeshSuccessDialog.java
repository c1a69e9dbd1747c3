package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

/**
 * Shown when mesh devices have been bound: a title, the bind summary set with setHintText, and two
 * buttons, "continue adding" (left) and "done" (right). Neither button dismisses by itself; the
 * caller's listeners decide.
 */
public class BindMeshSuccessDialog extends TwoButtonDialog {
    private final TextView mHintText;

    public BindMeshSuccessDialog(@NonNull Context context) {
        this(context, hintView(context, ""));
    }

    private BindMeshSuccessDialog(Context context, TextView hintText) {
        super(context, "添加成功", hintText, "继续添加", GREY, "完成", ACCENT);
        mHintText = hintText;
    }

    public void setHintText(String hintText) {
        mHintText.setText(hintText);
    }
}
