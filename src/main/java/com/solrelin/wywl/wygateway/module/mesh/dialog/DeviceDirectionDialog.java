/*
 * Shows a full-width choice sheet anchored to the bottom, with a vertical and a horizontal option.
 * Tapping the title dismisses it, and the owner attaches the two option click handlers through the
 * setters after construction.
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

public class DeviceDirectionDialog extends Dialog {
    public DeviceDirectionDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    private TextView tvTitle, tvVertical, tvHorizontal;

    public DeviceDirectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.popup_select);
        tvTitle = findViewById(R.id.tv_tile);
        tvVertical = findViewById(R.id.tv_vertical);
        tvHorizontal = findViewById(R.id.tv_horizontal);
        tvTitle.setOnClickListener(view -> dismiss());
        setWidth();
    }

    /**
     * Runs from the constructor after setContentView. It stretches the window to screen width with
     * content height, anchors it to the bottom, lets an outside tap cancel it and applies the
     * popup animation style. It does nothing when the dialog has no window.
     */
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
     * Setting a listener does not dismiss the dialog, so a handler that should close it must call
     * dismiss itself.
     */
    public void setTvHorizontalListener(View.OnClickListener listener) {
        tvHorizontal.setOnClickListener(listener);
    }

    public void setTvVerticalListener(View.OnClickListener listener) {
        tvVertical.setOnClickListener(listener);
    }
}
