/*
 * Animates by redrawing itself. Each onDraw paints the fan and ring at their current angles; then,
 * if any part is turning, it advances the angles and schedules the next frame about 16 ms later.
 * The animation therefore continues only as long as frames keep being requested. The three setters
 * share applySpeed, which sets a single step size used by both parts, and then choose which parts
 * turn. Each call replaces the previous choice.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Air-flow picture of a fresh-air unit: an inner fan (inner circulation) inside an outer ring of
 * arrows (outer circulation). setInRotation turns the fan, setOutRotation the ring and
 * setInOutRotation both (heat exchange). speed is the fan speed: 1 low, 2 medium, 3 high, 0 auto
 * (shown as medium) and 4 off (nothing turns).
 */
public class CustomRotationView extends View {
    private static final long FRAME_MS = 16;
    private final Paint fanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean innerTurning;
    private boolean outerTurning;
    /**
     * Degrees added per frame, 2 × level: 2 for low, 4 for medium, 6 for high. At 16 ms per frame,
     * high is about 375 degrees per second.
     */
    private float degreesPerFrame;
    private float innerAngle;
    private float outerAngle;

    public CustomRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        fanPaint.setColor(0xFF3F8CFF);
        fanPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(0xFF7FB2FF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(4 * density);
    }

    public void setInRotation(boolean rotate, int speed) {
        applySpeed(rotate, speed);
        // With speed 4, or with rotate false, degreesPerFrame is 0, so nothing turns.
        innerTurning = rotate && degreesPerFrame > 0;
        outerTurning = false;
        invalidate();
    }

    public void setOutRotation(boolean rotate, int speed) {
        applySpeed(rotate, speed);
        innerTurning = false;
        outerTurning = rotate && degreesPerFrame > 0;
        invalidate();
    }

    public void setInOutRotation(boolean rotate, int speed) {
        applySpeed(rotate, speed);
        innerTurning = rotate && degreesPerFrame > 0;
        outerTurning = innerTurning;
        invalidate();
    }

    private void applySpeed(boolean rotate, int speed) {
        // Speed 0 maps to level 2; any level outside 1..3 after that, such as 4, gives a step of
        // 0.
        int level = speed == 0 ? 2 : speed;
        degreesPerFrame = (!rotate || level < 1 || level > 3) ? 0f : 2f * level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring's stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        // Outer ring: four arcs with gaps, turning counter-clockwise.
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < 4; i++) {
            // Each arc covers 60 of its 90 degree quarter, which leaves four 30 degree gaps.
            canvas.drawArc(rect, outerAngle + i * 90f, 60f, false, ringPaint);
        }
        // Inner fan: three blades, turning clockwise.
        float blade = radius * 0.6f;
        canvas.save();
        canvas.rotate(innerAngle, cx, cy);
        for (int i = 0; i < 3; i++) {
            // The canvas is rotated before each blade, and three 120 degree turns add up to a full
            // circle.
            canvas.rotate(120f, cx, cy);
            // Each blade is an oval running from the centre up to blade length, 0.36 × blade wide.
            canvas.drawOval(cx - blade * 0.18f, cy - blade, cx + blade * 0.18f, cy, fanPaint);
        }
        canvas.restore();
        canvas.drawCircle(cx, cy, radius * 0.1f, fanPaint);

        if (innerTurning || outerTurning) {
            if (innerTurning) {
                // The modulo keeps the angle within 0..360.
                innerAngle = (innerAngle + degreesPerFrame) % 360f;
            }
            if (outerTurning) {
                // Java's % keeps the sign of the dividend, so 360 is added first to keep the
                // result non-negative; for example, 2 - 6 + 360 = 356.
                outerAngle = (outerAngle - degreesPerFrame + 360f) % 360f;
            }
            // When neither part turns, no frame is posted, and the view stops redrawing until
            // something invalidates it.
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
