package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the account password before protected settings open: a masked password field with
 * "cancel" (left) and "confirm" (right). The buttons only report clicks; the caller checks
 * getInputPassword and dismisses.
 */
public class MeshPasswordDialog extends TwoButtonDialog {
    private final EditText mPasswordView;

    public MeshPasswordDialog(@NonNull Context context) {
        this(context, inputView(context, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "请输入密码"));
    }

    private MeshPasswordDialog(Context context, EditText passwordView) {
        super(context, "请输入登录密码", passwordView, "取消", GREY, "确定", ACCENT);
        mPasswordView = passwordView;
        setCancelable(true);
    }

    public String getInputPassword() {
        return mPasswordView.getText().toString().trim();
    }

    public EditText getEditText() {
        return mPasswordView;
    }
}
