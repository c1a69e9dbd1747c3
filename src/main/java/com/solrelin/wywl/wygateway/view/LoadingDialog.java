/*
 * A loading dialog with one text line. setTitle writes into that line instead of a window title
 * and uses a default message when the title is null or empty. The transparent flag selects the
 * dialog style.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

public class LoadingDialog extends Dialog {
    private TextView detail_tv;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        init();
    }

    public LoadingDialog(Context context, boolean isTransparent) {
        super(context, isTransparent ? R.style.Loading_Dialog_trans : R.style.MyDialogStyle);
        init();
    }

    private void init() {
        setContentView(R.layout.common_dialog_loading_layout);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and passes it to the CharSequence overload, so the same
        // empty check applies.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty returns true for both null and zero-length text.
        if(TextUtils.isEmpty(title)){
            detail_tv.setText("正在处理");
        }else{
            detail_tv.setText(title);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Lets callers dismiss a dialog that may be null without checking it themselves.
     */
    public static void dismissDialog(LoadingDialog dismiss){
        if(dismiss==null){
            return;
        }
        dismiss.dismiss();
    }
}
