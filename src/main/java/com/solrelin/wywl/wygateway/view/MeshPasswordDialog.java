package com.solrelin.wywl.wygateway.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.InputType;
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
 * Asks for the account password before protected settings open: a masked password field with
 * "cancel" (left) and "confirm" (right). The buttons only report clicks; the caller checks
 * getInputPassword and dismisses.
 */
public class MeshPasswordDialog extends Dialog {
    private final EditText mPasswordView;
    private final TextView mLeftView;
    private final TextView mRightView;

    public MeshPasswordDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("请输入登录密码");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, 0);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPasswordView = new EditText(context);
        mPasswordView.setSingleLine(true);
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordView.setHint("请输入密码");
        mPasswordView.setTextSize(15);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(pad, pad / 2, pad, pad);
        root.addView(mPasswordView, editParams);

        View line = new View(context);
        line.setBackgroundColor(0xFFE3E4E6);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeftView = button(context, "取消", 0xFF5C6066, pad);
        mRightView = button(context, "确定", 0xFF3F8CFF, pad);
        buttons.addView(mLeftView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE3E4E6);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mRightView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(true);
        setWidth();
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad / 2, 0, pad / 2);
        return button;
    }

    private void setWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            Point size = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(size);
            param.width = (int) (size.x * 0.72);
            window.setAttributes(param);
        }
    }

    public String getInputPassword() {
        return mPasswordView.getText().toString().trim();
    }

    public EditText getEditText() {
        return mPasswordView;
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }
}
