/*
 * Builds its whole view tree in code. A vertical LinearLayout with a rounded white background
 * holds the title, the caller's body view, a one-pixel rule and a row of two equally weighted text
 * buttons split by a one-pixel divider. hintView and inputView are static factories for bodies
 * that use the same 20dp padding. The dialog cannot be cancelled, and its window width is set
 * after setContentView.
 */
package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

/**
 * The app's plain dialog: a title, one body view, then a left and a right button. The buttons only
 * report clicks; the caller's listeners decide what happens and dismiss the dialog.
 */
class TwoButtonDialog extends Dialog {
    /**
     * Button colours for callers to pass as leftColor or rightColor.
     */
    static final int ACCENT = 0xFF3F8CFF;
    static final int GREY = 0xFF5C6066;

    private final TextView mLeftView;
    private final TextView mRightView;

    TwoButtonDialog(Context context, String titleText, View body, String left, int leftColor, String right, int rightColor) {
        super(context, R.style.custom_dialog);
        int pad = pad(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The corners are half the padding, which is 10dp.
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, 0);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The body is added with its own layout params; both factories give theirs full width.
        root.addView(body);

        View line = new View(context);
        line.setBackgroundColor(0xFFE3E4E6);
        // A height of 1 is a raw pixel, not scaled by density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeftView = button(context, left, leftColor, pad);
        mRightView = button(context, right, rightColor, pad);
        // Width 0 with weight 1 on both sides splits the row equally around the divider.
        buttons.addView(mLeftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE3E4E6);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mRightView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Neither back nor an outside tap dismisses the dialog; only the caller's listeners can.
        setCancelable(false);
        setWidth();
    }

    private static int pad(Context context) {
        // This is 20dp in pixels, truncated; at density 2.75 it is 55.
        return (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** A centred grey text as the dialog's body. */
    static TextView hintView(Context context, String text) {
        int pad = pad(context);
        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setTextSize(14);
        hint.setTextColor(GREY);
        hint.setGravity(Gravity.CENTER);
        // The top padding is half because the body sits under the title, whose bottom padding is
        // zero.
        hint.setPadding(pad, pad / 2, pad, pad);
        hint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return hint;
    }

    /** A one-line input field as the dialog's body. */
    static EditText inputView(Context context, int inputType, String hint) {
        int pad = pad(context);
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(inputType);
        input.setHint(hint);
        input.setTextSize(15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins inset the field 20dp at the sides and bottom and 10dp above.
        params.setMargins(pad, pad / 2, pad, pad);
        input.setLayoutParams(params);
        return input;
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        // Vertical padding only; the width comes from the row's weights.
        button.setPadding(0, pad / 2, 0, pad / 2);
        return button;
    }

    private void setWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            Point size = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(size);
            // The window takes 72% of the display width; for example, 1080px gives 777.
            param.width = (int) (size.x * 0.72);
            window.setAttributes(param);
        }
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        // Without a listener the button does nothing, and since the dialog is not cancelable it
        // stays open.
        mLeftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }
}
