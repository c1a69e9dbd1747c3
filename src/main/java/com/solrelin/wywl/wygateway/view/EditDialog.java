package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a name: one line of text with "cancel" (left) and "save" (right). setInputText puts
 * the current name in the field, getInputText reads what was typed. The buttons only report
 * clicks; the caller's listeners decide and dismiss.
 */
public class EditDialog extends TwoButtonDialog {
    private final EditText mInputView;

    public EditDialog(@NonNull Context context) {
        this(context, inputView(context, InputType.TYPE_CLASS_TEXT, "请输入名称"));
    }

    private EditDialog(Context context, EditText inputView) {
        super(context, "修改名称", inputView, "取消", GREY, "保存", ACCENT);
        mInputView = inputView;
        setCancelable(true);
    }

    public String getInputText() {
        return mInputView.getText().toString().trim();
    }

    public void setInputText(String text) {
        mInputView.setText(text);
        if (text != null) {
            mInputView.setSelection(mInputView.getText().length());
        }
    }
}
