/*
 * Draws the temperature palette: a rounded rectangle covering the whole view, filled with a
 * horizontal gradient that onSizeChanged builds for the current width. Until the first size change
 * the centre fields are zero and the paint has no shader, so nothing visible is drawn.
 */
package com.solrelin.wywl.wygateway.view.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class TempWheelPalette extends View {
    private Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float centerX;
    private float centerY;
    private float radius;

    public TempWheelPalette(Context context) {
        this(context, null);
    }

    public TempWheelPalette(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempWheelPalette(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTempulette(canvas);
    }

    private void drawTempulette(Canvas canvas) {
        // Corners use a 25 px radius; the rectangle runs from (0,0) to (w,h) because the centre
        // fields hold half of the full view size.
        canvas.drawRoundRect(0, 0, centerX * 2.0f, centerY * 2.0f, 25f, 25f, tempPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int viewableContentWidth = w - getPaddingLeft() - getPaddingRight();
        int viewableContentHeight = h - getPaddingTop() - getPaddingBottom();
        radius = Math.min(viewableContentWidth, viewableContentHeight) * 0.5f;
        // The radius can only go negative when padding exceeds the size; the early return then
        // keeps the previous centres and shader. The radius is used only for this check.
        if (radius < 0) {
            return;
        }
        // The centres come from the full size, not the padded content, so padding does not shrink
        // the drawn rectangle.
        centerX = w * 0.5f;
        centerY = h * 0.5f;

        int[] paletteColorBand = new int[]{
                0xFFFFAB1A,
                0xFFFFC96B,
                0xFFFFE2B0,
                0xFFFFF1D9,
                0xFFFFFFFF,
        };

        // There are five evenly spaced stops, so in a 400 px wide view the colours sit at x = 0,
        // 100, 200, 300 and 400, with the last being opaque white.
        float[] paletteColorPosition = {
                0.0f,
                0.25f,
                0.5f,
                0.75f,
                1.0f,
        };
        LinearGradient paletteColorShader =
                new LinearGradient(0, centerY, centerX * 2.0f, centerY, paletteColorBand, paletteColorPosition, Shader.TileMode.CLAMP);
        tempPaint.setShader(paletteColorShader);
    }
}
