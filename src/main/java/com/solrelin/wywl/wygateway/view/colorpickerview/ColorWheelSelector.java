/*
 * Draws a white ring with a grey shadow, centred on a point that the palette views move as the
 * picked colour changes.
 */
package com.solrelin.wywl.wygateway.view.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

/**
 * The ring drawn over a palette at the picked point.
 */
public class ColorWheelSelector extends View {
    private Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In raw pixels; both palette views replace it with their own density-scaled inset.
     */
    private float selectorRadiusPx = 27f;
    private PointF currentPoint = new PointF();

    public ColorWheelSelector(Context context) {
        super(context);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setColor(Color.WHITE);
        selectorPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        selectorPaint.setShadowLayer(2f, 0f, 0f, Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is two thirds of the inset radius, so with an inset of 18 px it is 11.88 px.
        canvas.drawCircle(currentPoint.x, currentPoint.y, selectorRadiusPx * 0.66f, selectorPaint);
    }

    public void setSelectorRadiusPx(float selectorRadiusPx) {
        this.selectorRadiusPx = selectorRadiusPx;
        invalidate();
    }

    public void setCurrentPoint(PointF currentPoint) {
        // Copies the coordinates instead of keeping the caller's object, so a caller can reuse its
        // PointF.
        this.currentPoint.set(currentPoint.x, currentPoint.y);
        invalidate();
    }
}
