/*
 * Builds a centered dialog from the ble_dialog layout. The Builder stores content text, button
 * labels and click listeners, and create() copies them onto a new dialog. The setters return the
 * builder for chaining and can be called in any order before create().
 */
package com.solrelin.wywl.wygateway.module.mesh.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

public class BleDialog extends Dialog {

    public BleDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public static class Builder {
        private Context context;
        private TextView leftButton;
        private TextView rightButton;
        private String content;
        private String left;
        private String right;
        private View.OnClickListener leftOCL;
        private View.OnClickListener rightOCL;
        private TextView tv_title, tv_content;
        public static TextView tvTime;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call inflates a new view and a new dialog. Empty strings and null listeners leave
         * whatever the layout defines. Neither button dismisses the dialog here, so a listener
         * that should close it has to call dismiss itself.
         */
        public BleDialog create() {

            final BleDialog dialog = new BleDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.ble_dialog, null);

            tv_content = view.findViewById(R.id.tv_content);
            leftButton = view.findViewById(R.id.tv_left);
            rightButton = view.findViewById(R.id.tv_right);

            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
            }

            if (!TextUtils.isEmpty(left)) {
                leftButton.setText(left);
            }

            if (!TextUtils.isEmpty(right)) {
                rightButton.setText(right);
            }

            if (leftOCL != null) {
                leftButton.setOnClickListener(leftOCL);
            }
            if (rightOCL != null) {
                rightButton.setOnClickListener(rightOCL);
            }

            Window window = dialog.getWindow();
            // Clears the decor padding so the inflated view is not inset, then centers the window.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
            window.getAttributes().gravity = Gravity.CENTER;
            dialog.setContentView(view);
            // Touching outside the window cancels it, in addition to any button listener.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public Builder setContentText(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftOnClick(View.OnClickListener l) {
            this.leftOCL = l;
            return this;
        }

        public Builder setLeftText(String left) {
            this.left = left;
            return this;
        }

        public Builder setRightOnClick(View.OnClickListener l) {
            this.rightOCL = l;
            return this;
        }

        public Builder setRightText(String right) {
            this.right = right;
            return this;
        }
    }
}
