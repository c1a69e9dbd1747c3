/*
 * Draws expanding, fading circles from a list of birth times, one frame at a time. onDraw adds a
 * birth time when at least speed ms have passed, draws each live wave with radius and alpha taken
 * from its age, and drops waves older than duration. It schedules the next frame every 16 ms while
 * running or while any wave is still growing, so stop() lets the loop run out by itself.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Radar-like waves: while started, a new circle is born every speed ms in the centre and grows to
 * maxRadiusRate times half the view's short side over duration ms, fading out as it grows.
 */
public class WaveView extends View {
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waveStarts = new ArrayList<>();
    /**
     * Lifetime of one wave in ms; setDuration keeps it at least 1 because it is the divisor in
     * onDraw.
     */
    private long duration = 2000;
    private long speed = 500;
    private float maxRadiusRate = 0.85f;
    private boolean running;
    private long lastCreate;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3F8CFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(int duration) {
        this.duration = Math.max(1, duration);
    }

    public void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Zero is far behind uptimeMillis, so the first frame after start creates a wave at once.
        lastCreate = 0;
        // One invalidate starts the frame loop; onDraw keeps it going with postInvalidateDelayed.
        invalidate();
    }

    /**
     * Stops creating waves; the ones on screen finish growing.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // Waves are only born on drawn frames, so the gap between them is speed rounded up to the
        // frame timing.
        if (running && now - lastCreate >= speed) {
            waveStarts.add(now);
            lastCreate = now;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 400 x 300 view and a rate of 0.85 this is 150 × 0.85 = 127.5 px.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * maxRadiusRate;
        // The alpha of the colour given to setColor is the starting opacity of every wave.
        int baseAlpha = paint.getAlpha();
        Iterator<Long> iterator = waveStarts.iterator();
        while (iterator.hasNext()) {
            // Example: with duration 2000 a wave 500 ms old has fraction 0.25, so it is drawn at a
            // quarter of maxRadius with 75 % of the base alpha.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
            // Restoring the alpha keeps baseAlpha correct for the next wave and the next frame.
            paint.setAlpha(baseAlpha);
        }
        if (running || !waveStarts.isEmpty()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
