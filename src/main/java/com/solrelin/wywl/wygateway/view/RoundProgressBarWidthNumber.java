/*
 * Draws a determinate ProgressBar as a square ring. onMeasure forces a square of the smaller
 * resolved side. onDraw paints a full background ring, then a progress arc over it for the
 * whole-number percent of getProgress over getMax, then that percent as text in the centre. Both
 * paints are set up once in the constructor, and ringPaint's colour is switched between the two
 * arcs on every draw.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round progress bar: a ring filled clockwise from the top, with the percentage in the middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setIndeterminate(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(0xFF3F8CFF);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 80dp is only the wanted size: resolveSize caps it under an AT_MOST spec and yields to an
        // EXACTLY spec.
        int fallback = (int) (80 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the path, so taking the full stroke width off the half-size
        // leaves half a stroke of margin and the ring is not clipped.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(0xFFE3E4E6);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        int max = getMax() > 0 ? getMax() : 100;
        // This is an integer percent clamped to 0..100; for example, progress 37 of max 200 gives
        // 3700 / 200 = 18.
        int percent = Math.max(0, Math.min(100, getProgress() * 100 / max));
        ringPaint.setColor(0xFF3F8CFF);
        canvas.drawArc(rect, -90, 360f * percent / 100f, false, ringPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(percent + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
