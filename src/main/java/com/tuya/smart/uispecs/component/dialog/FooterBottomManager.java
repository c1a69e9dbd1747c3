/*
 * Builds a one-button dialog footer whose text, colour, size and boldness can be set. The button
 * asks the BooleanConfirmAndCancelListener through onConfirm and dismisses the dialog only when
 * that call returns true.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class FooterBottomManager extends IFooterManager {

    private String confirm;
    private boolean isBold;
    private int txtColor;
    private float txtSize;

    /**
     * The defaults are bold text, the title text colour and size 16.
     */
    public FooterBottomManager(Context context, String confirm, BooleanConfirmAndCancelListener listener) {
        this(context, confirm, true, context.getResources().getColor(R.color.uispecs_text_color_title), 16, listener);
    }

    /**
     * This works like the shorter constructor but lets the caller choose bold or not.
     */
    public FooterBottomManager(Context context, String confirm, boolean isBold, BooleanConfirmAndCancelListener listener) {
        this(context, confirm, isBold, context.getResources().getColor(R.color.uispecs_text_color_title), 16, listener);
    }

    public FooterBottomManager(Context context, String confirm, boolean isBold, int confirmColor, float confirmTextSize, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_footer_bottom, listener);
        this.confirm = confirm;
        this.isBold = isBold;
        this.txtColor = confirmColor;
        this.txtSize = confirmTextSize;
        initView();
    }

    private void initView() {
        TextView tv = (TextView) mContentView.findViewById(R.id.tv);
        tv.setTextColor(txtColor);
        // TextView.setTextSize(float) reads the value as sp, so 16 means 16 sp.
        tv.setTextSize(txtSize);
        TextPaint paint = tv.getPaint();
        if (isBold) {
            // Fake bold thickens the drawn glyphs without needing a bold typeface.
            paint.setFakeBoldText(true);
        }
        tv.setText(confirm);
        ViewUtil.preventRepeatedClick(tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm receives an empty string, and a false result keeps the dialog open.
                // mDialog is cleared after dismissing, so a later tap skips the dismiss.
                if (FooterBottomManager.this.mListener != null
                        && FooterBottomManager.this.mListener.onConfirm("") && mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
    }

}
