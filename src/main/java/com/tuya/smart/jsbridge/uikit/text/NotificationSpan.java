/*
 * Replaces a stretch of text with a red circle drawn after a blank gap. getSize reserves the
 * horizontal room, and draw paints the dot in it, using the shared paint only briefly.
 */
package com.tuya.smart.jsbridge.uikit.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A red dot in place of the spanned text, marking something new: its width, height and the gap
 * before it.
 */
public class NotificationSpan extends ReplacementSpan {
    private final int mWidth;
    private final int mHeight;
    private final int mGap;

    public NotificationSpan(int width, int height, int gap) {
        mWidth = width;
        mHeight = height;
        mGap = gap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is fixed by gap plus dot width, regardless of the text or fm. For example,
        // width 8 and gap 4 reserve 12 pixels. The line height is left as the text sets it.
        return mGap + mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int color = paint.getColor();
        paint.setColor(Color.RED);
        // The diameter is the smaller side. For example, width 8 and height 6 give radius 3.
        float radius = Math.min(mWidth, mHeight) / 2f;
        // The centre sits gap plus radius to the right of x and one radius below the line top. The
        // dot therefore touches the top of the line, not the baseline y.
        canvas.drawCircle(x + mGap + radius, top + radius, radius, paint);
        // Restores the caller's colour, because the same paint draws the rest of the text.
        paint.setColor(color);
    }
}
