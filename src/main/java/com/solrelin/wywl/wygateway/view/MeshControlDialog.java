/*
 * A confirmation dialog with a hint line and left and right buttons, set to 72% of the display
 * width. The back key cannot cancel it. The right button dismisses it by default, and callers
 * attach their own actions through the two listener setters. setControlState chooses which prompt
 * to show.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

public class MeshControlDialog extends Dialog {

    private TextView mHintText;
    private View mLeftView;
    private View mRightView;

    public MeshControlDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    public MeshControlDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_mesh_control);
        // Because the back key cannot close it, one of the buttons has to dismiss it.
        setCancelable(false);
        mHintText = (TextView) findViewById(R.id.dialog_mesh_bind_hint);
        mLeftView = findViewById(R.id.dialog_mesh_bind_left);
        mRightView = findViewById(R.id.dialog_mesh_bind_right);
        // This is only the default action. A View keeps a single click listener, so a later
        // setRightOnClickListener replaces it, and that new listener must then dismiss the dialog
        // itself.
        setRightOnClickListener(view -> dismiss());
        setWidth();
    }

    private void setWidth() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            Point size = new Point();
            this.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            // For a display 1080 px wide: 1080 × 0.72 = 777.6, truncated to 777 px.
            param.width = (int) (size.x * 0.72);
            window.setAttributes(param);
        }
    }

    /**
     * When isClosed is true the dialog asks to close; otherwise it asks to disconnect.
     */
    public void setControlState(String id, boolean isClosed) {
        String msg = "确定要断开吗?";
        if (isClosed) {
            msg = "确定要闭合吗?";
        }
        setHintText(msg);
    }

    public void setHintText(String hintText) {
        mHintText.setText(hintText);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener on the left button.
        mLeftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }
}
