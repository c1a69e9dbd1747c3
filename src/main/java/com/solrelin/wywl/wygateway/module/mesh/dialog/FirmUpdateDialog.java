/*
 * Bottom-sheet dialog for a firmware update. Callers fill in the title and version and attach the
 * action button's handler. When the update finishes they call setFirmUpdateStatus, which shows a
 * colored success or failure line, relabels the button and sets the getCanUpdate flag, which the
 * handler can read to choose between updating and closing.
 */
package com.solrelin.wywl.wygateway.module.mesh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

public class FirmUpdateDialog extends Dialog {
    public FirmUpdateDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    private TextView tvTitle, tvVersion, tvUpdate, tvUpdateStatus;

    public FirmUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.popup_update_firm);
        tvTitle = findViewById(R.id.tv_title);
        tvVersion = findViewById(R.id.tv_version);
        tvUpdateStatus = findViewById(R.id.tv_update_status);
        tvUpdate = findViewById(R.id.tv_update);
        tvTitle.setOnClickListener(view -> dismiss());
        setWidth();
    }

    private void setWidth() {
        Window window = getWindow();
        if (window != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setAttributes(attributes);
            window.getAttributes().gravity = Gravity.BOTTOM;
            setCanceledOnTouchOutside(true);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
        }
    }

    /**
     * Starts true, and only setFirmUpdateStatus changes it: false after a success, true after a
     * failure. A failed run therefore leaves the dialog ready for a retry with the same button.
     */
    private boolean isCanUpdate = true;

    public boolean getCanUpdate() {
        return isCanUpdate;
    }

    public void setFirmUpdateStatus(boolean success) {
        tvUpdateStatus.setVisibility(View.VISIBLE);
        tvUpdateStatus.setText(success ? R.string.string_update_success : R.string.string_update_fail);
        tvUpdateStatus.setTextColor(getContext().getResources().getColor(success ? R.color.color_19988F : R.color.color_f20000));
        setUpdateStr(getContext().getString(success ? R.string.string_sure : R.string.string_update_retry));
        isCanUpdate = !success;
    }

    public void setFirmVersion(String version) {
        tvVersion.setText(version);
    }

    /**
     * An overload taking String, separate from Dialog.setTitle(CharSequence). A String argument
     * binds here and writes into the layout's title view, the same view whose tap dismisses the
     * dialog.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setUpdateListener(View.OnClickListener listener) {
        tvUpdate.setOnClickListener(listener);
    }

    public void setUpdateStr(String updateStr) {
        tvUpdate.setText(updateStr);
    }
}
