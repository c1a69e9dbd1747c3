/*
 * Shows text vertically by putting each character on its own line; for example, "AB" is set as A,
 * newline, B, newline, so the text ends with a newline. Empty or null text is passed through
 * unchanged.
 */
package com.solrelin.wywl.wygateway.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextViewVertical extends TextView {
    public TextViewVertical(Context context) {
        super(context);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is tested before length() is called, so null text does not throw here.
        if ("".equals(text) || null == text || 0 == text.length()) {
            super.setText(text, type);
            return;
        }
        int len = text.length();
        StringBuffer reversText = new StringBuffer();
        for (int i = 0; i < len; ++i) {
            reversText.append(text.toString().subSequence(i, i + 1) + "\n");
        }

        super.setText(reversText, type);
    }
}
