/*
 * Builds a full-window, centered dialog from the outline_device layout, whose only wired control
 * is a help view. The Builder takes one optional click listener. create() attaches that listener
 * to the help view, then sizes the window to match its parent, with 50 pixels of top padding on
 * the decor view, before setting the layout as content.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

/**
 * 单台设备模式
 * 帮助
 */
public class SignDialogUnline extends Dialog {

    public SignDialogUnline(Context context) {
        super(context, R.style.custom_dialog);
    }

    public static class Builder {
        private Context context;
        private TextView tvHelp;

        private View.OnClickListener rightOCL;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Although named for a right button, this listener is attached to the help view in
         * create(), and only if it is non-null.
         */
        public Builder setRightOnClick(View.OnClickListener rightOCL){
            this.rightOCL = rightOCL;
            return this;
        }

        public SignDialogUnline create() {

            final SignDialogUnline dialog = new SignDialogUnline(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.outline_device, null);
            tvHelp = layout.findViewById(R.id.tv_help);

            if(rightOCL!=null){
                tvHelp.setOnClickListener(rightOCL);
            }

            //物理界面参数
            Window dailogWindow = dialog.getWindow();
            // Padding is in pixels. The top value of 50 shifts the content down inside the
            // full-size window.
            dailogWindow.getDecorView().setPadding(0, 50,0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = dailogWindow.getAttributes();
            //设置自己的宽高
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Writing back MATCH_PARENT for width and height makes the dialog cover its parent
            // instead of wrapping the layout's size.
            dailogWindow.setAttributes(lp);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

}
