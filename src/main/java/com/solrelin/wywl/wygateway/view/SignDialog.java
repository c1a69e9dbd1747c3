/*
 * Builds a centered confirmation dialog from the sign_dialog layout, with an optional title,
 * content, two button labels and two click listeners. The Builder collects these through chained
 * setters. create() inflates the layout, applies only non-empty texts and non-null listeners, and
 * stores the layout's time view both in the new dialog and in the static Builder.tvTime. The
 * dialog's attach and detach callbacks then manage that shared static reference, so other code can
 * reach the time view of a dialog that is on screen.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

/**
 * 确认签到
 */
public class SignDialog extends Dialog {

    /**
     * Set only by Builder.create(). It is compared by identity against the static Builder.tvTime,
     * so detaching an older dialog does not clear the reference a newer dialog has written.
     */
    private TextView timeView;

    public SignDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The slot is filled only when empty. create() has already written it, so this matters
        // when a dialog is shown after another dialog's detach has nulled the slot.
        if (Builder.tvTime == null) {
            Builder.tvTime = timeView;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared only while it still points at this dialog's view. If a later
        // create() replaced it, the reference is left alone.
        if (Builder.tvTime == timeView) {
            Builder.tvTime = null;
        }
    }


    public static class Builder {
        private Context context;
        private TextView leftButton;
        private TextView rightButton;
        /**
         * Static, so it refers to the time view of the most recently created dialog; every
         * create() overwrites it, and it is cleared when that dialog's window is detached.
         */
        public static TextView tvTime;

        private String title;
        private String content;
        private String left;
        private String right;
        private View.OnClickListener leftOCL;
        private View.OnClickListener rightOCL;
        private TextView tv_title, tv_content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }
        public Builder setContentText(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String left) {
            this.left = left;
            return this;
        }
        public Builder setRightText(String right) {
            this.right = right;
            return this;
        }

        public Builder setLeftOnClick(View.OnClickListener leftOCL){
            this.leftOCL = leftOCL;
            return this;
        }
        public Builder setRightOnClick(View.OnClickListener rightOCL){
            this.rightOCL = rightOCL;
            return this;
        }

        public SignDialog create() {

            final SignDialog dialog = new SignDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.sign_dialog, null);
            tv_title = layout.findViewById(R.id.tv_title);
            tv_content = layout.findViewById(R.id.tv_content);

            leftButton = layout.findViewById(R.id.tv_left);
            rightButton = layout.findViewById(R.id.tv_right);
            // This overwrites the shared static reference on every create() call, even before the
            // dialog is shown.
            tvTime=layout.findViewById(R.id.tv_time);
            dialog.timeView = tvTime;

            // A null or empty string leaves the layout's own text in place. The same rule applies
            // to the content and both button labels below.
            if(!TextUtils.isEmpty(title)){
                tv_title.setText(title);
            }
            if(!TextUtils.isEmpty(content)){
                tv_content.setText(content);
            }

            if (!TextUtils.isEmpty(left)){
                leftButton.setText(left);
            }
            if (!TextUtils.isEmpty(right)){
                rightButton.setText(right);
            }


            // With a null listener, no click handler is set on the button here.
            if(leftOCL!=null){
                leftButton.setOnClickListener(leftOCL);
            }
            if(rightOCL!=null){
                rightButton.setOnClickListener(rightOCL);
            }

            //物理界面参数
            Window dailogWindow = dialog.getWindow();
            // Removing the decor view's padding lets the inflated layout reach the window edges.
            dailogWindow.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            android.view.WindowManager.LayoutParams lp = dailogWindow.getAttributes();
            dailogWindow.setAttributes(lp);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setContentView(layout);
            // A tap outside the dialog cancels it, in addition to the back key.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

}
