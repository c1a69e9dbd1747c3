/*
 * Bottom-anchored, full-width, cancelable dialog for setting a limit. Its open, pause, close and
 * save buttons get their behavior from listeners the caller passes in. The cancel button dismisses
 * it, and checkUpLimit reports whether the up-limit radio button is checked.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.solrelin.wywl.wygateway.R;

public class UrLimitSetDialog extends Dialog {
    private RadioButton dialogUrLimitTypeUp;
    private View bluetoothUrOpen;
    private View bluetoothUrPause;
    private View bluetoothUrClose;
    private View bluetoothUrSetSave;

    public UrLimitSetDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public UrLimitSetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The content must be set before the findViewById calls, because they look up views inside
        // this layout.
        setContentView(R.layout.dialog_set_ur_limit);
        setCancelable(true);
        dialogUrLimitTypeUp = findViewById(R.id.dialogUrLimitTypeUp);
        bluetoothUrOpen = findViewById(R.id.bluetoothUrOpen);
        bluetoothUrPause = findViewById(R.id.bluetoothUrPause);
        bluetoothUrClose = findViewById(R.id.bluetoothUrClose);
        bluetoothUrSetSave = findViewById(R.id.bluetoothUrSetSave);
        findViewById(R.id.dialogUrLimitCancel).setOnClickListener(v -> {
            dismiss();
        });
        setWidth();
    }

    /**
     * Widens the window to MATCH_PARENT and pins it to the bottom of the screen. It runs in the
     * constructor and is skipped when there is no window.
     */
    private void setWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Point point = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(point);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
    }


    public boolean checkUpLimit() {
        return dialogUrLimitTypeUp.isChecked();
    }

    /**
     * Each setter replaces any earlier listener on its button. None of them dismisses the dialog,
     * so the listener must call dismiss if that is needed.
     */
    public void saveListener(View.OnClickListener listener) {
        bluetoothUrSetSave.setOnClickListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener) {
        bluetoothUrClose.setOnClickListener(listener);
    }

    public void setOpenListener(View.OnClickListener listener) {
        bluetoothUrOpen.setOnClickListener(listener);
    }

    public void setPauseListener(View.OnClickListener listener) {
        bluetoothUrPause.setOnClickListener(listener);
    }
}
