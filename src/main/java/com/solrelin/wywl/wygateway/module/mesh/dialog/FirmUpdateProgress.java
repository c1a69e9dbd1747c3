/*
 * Bottom-anchored dialog that shows firmware update progress as a seek bar plus a percent label.
 * It is made non-cancelable, so back presses and outside taps do not close it and the owning code
 * must dismiss it itself.
 */
package com.solrelin.wywl.wygateway.module.mesh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

public class FirmUpdateProgress extends Dialog {
    public FirmUpdateProgress(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    private TextView tvProgress;
    private SeekBar sbFirm;

    public FirmUpdateProgress(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.popup_update_progress);
        tvProgress = findViewById(R.id.tv_progress);
        sbFirm = findViewById(R.id.sb_firm);
        setCancelable(false);
        setWidth();
    }

    /**
     * Unlike the other dialogs in this package, it does not call setLayout, so width and height
     * come from the theme and the layout.
     */
    private void setWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setAttributes(attributes);
            window.getAttributes().gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
        }
    }

    /**
     * One value drives both views: 42 moves the bar to 42 and shows "42%".
     */
    public void setFirmProgress(int progress) {
        sbFirm.setProgress(progress);
        tvProgress.setText(progress + "%");
    }
}
