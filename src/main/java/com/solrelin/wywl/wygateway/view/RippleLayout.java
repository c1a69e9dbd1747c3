package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container that draws expanding, fading rings behind its children while a ripple runs, for
 * instance around a switch button while a command is pending.
 */
public class RippleLayout extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION_MS = 2400;
    private static final long FRAME_MS = 16;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(0xFF3F8CFF);
    }

    public void startRippleAnimation() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopRippleAnimation() {
        running = false;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // The rings are spread evenly over one period; each grows from a third of the radius
            // to the full radius while it fades out.
            float fraction = ((elapsed + i * DURATION_MS / RIPPLE_COUNT) % DURATION_MS) / (float) DURATION_MS;
            ripplePaint.setAlpha((int) (90 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * (0.33f + 0.67f * fraction), ripplePaint);
        }
        postInvalidateDelayed(FRAME_MS);
    }
}
