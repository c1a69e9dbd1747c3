/*
 * Keeps the low and high values in maxProgress units and maps them to pixels along a track inset
 * from both padding edges. onDraw and the touch path share that mapping through xOf and
 * progressAt. The setters clamp to 0..maxProgress and keep low at or below high, and moveThumb
 * does the same for touches. The dragging field carries the chosen thumb from ACTION_DOWN through
 * each move until an up or cancel resets it.
 */
package com.solrelin.wywl.wygateway.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar with a low and a high thumb on a scale of 0..max. Each thumb is labelled with its value
 * plus the default start and the unit (a bar of 0..80 with start 220 and unit "V" shows 220V..300V).
 * Dragging the nearer thumb reports onProgressBefore, then onProgressChanged with both values
 * while it moves, then onProgressAfter; the low thumb never passes the high one.
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);

        void onProgressBefore();

        void onProgressAfter();
    }

    /**
     * These are the values of dragging; NONE outside a gesture makes moveThumb ignore input.
     */
    private static final int NONE = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private double maxProgress = 100;
    private double progressLow = 0;
    private double progressHigh = 100;
    /**
     * Added only to the drawn labels; listeners and setters work in raw 0..maxProgress values.
     */
    private int defaultStart;
    private String unit = "";
    private int dragging = NONE;
    private OnSeekBarChangeListener mBarChangeListener;

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(0xFFE3E4E6);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFF3F8CFF);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, 0x55000000);
        // A software layer is used so that thumbPaint's shadow layer is drawn around the thumbs.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int max) {
        // A max of zero or less becomes 1, so xOf and progressAt never divide by zero. Both values
        // are then re-clamped: for example, low 30 and high 90 with a new max of 50 become 30 and
        // 50.
        maxProgress = max > 0 ? max : 1;
        progressLow = clamp(progressLow);
        progressHigh = clamp(progressHigh);
        invalidate();
    }

    public void setDefaultStart(int start) {
        defaultStart = start;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setProgressLow(double progressLow) {
        // The value is capped at the current high value, so to move both upward set the high one
        // first; with 10..20, setProgressLow(30) yields 20.
        this.progressLow = Math.min(clamp(progressLow), progressHigh);
        invalidate();
    }

    public void setProgressHigh(double progressHigh) {
        this.progressHigh = Math.max(clamp(progressHigh), progressLow);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mBarChangeListener = listener;
    }

    private double clamp(double value) {
        return Math.max(0, Math.min(maxProgress, value));
    }

    private float trackLeft() {
        // The track is inset by a thumb's diameter from each padding edge, which keeps end thumbs
        // and their centred labels inside the view.
        return getPaddingLeft() + thumbRadius * 2;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius * 2;
    }

    private float xOf(double progress) {
        // This is a linear map from 0..maxProgress onto the track. At 2x density (thumbs 20px),
        // with width 300 and no padding, the track runs 40..260 and progress 50 of 100 sits at
        // 150.
        return (float) (trackLeft() + (trackRight() - trackLeft()) * progress / maxProgress);
    }

    private double progressAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return 0;
        }
        // This is the inverse of xOf, rounded to a whole step and clamped, so a touch past either
        // end pins at 0 or max. On the track above, x = 205 gives 165 / 220 * 100 = 75.
        return clamp(Math.round((x - trackLeft()) / width * maxProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width always takes the spec size; height wants 50dp unless the spec constrains it.
        int height = resolveSize((int) (50 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre line sits a thumb radius plus 4dp above the bottom padding, leaving
        // room above for the labels.
        float cy = getHeight() - getPaddingBottom() - thumbRadius - 4 * density;
        float lowX = xOf(progressLow);
        float highX = xOf(progressHigh);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        canvas.drawLine(lowX, cy, highX, cy, rangePaint);
        canvas.drawCircle(lowX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(highX, cy, thumbRadius, thumbPaint);
        float textY = cy - thumbRadius - 6 * density;
        canvas.drawText(label(progressLow), lowX, textY, textPaint);
        canvas.drawText(label(progressHigh), highX, textY, textPaint);
    }

    private String label(double progress) {
        // The value is truncated to an int before the start is added, and the unit follows with no
        // space.
        return ((int) progress + defaultStart) + unit;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scrolling lists from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                // The nearer thumb is taken; when both sit on one spot, a touch left of it moves
                // the low thumb and a touch right of it the high one.
                dragging = x < (xOf(progressLow) + xOf(progressHigh)) / 2 ? LOW : HIGH;
                if (mBarChangeListener != null) {
                    mBarChangeListener.onProgressBefore();
                }
                // The chosen thumb jumps to the touch point at once, so onProgressChanged follows
                // onProgressBefore in the same event.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onProgressAfter fires only when a drag began here, so a stray up event reports
                // nothing.
                if (dragging != NONE && mBarChangeListener != null) {
                    mBarChangeListener.onProgressAfter();
                }
                dragging = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = progressAt(x);
        if (dragging == LOW) {
            // Each thumb stops at the other, so dragging the low thumb past the high one pins it
            // at the high value.
            progressLow = Math.min(value, progressHigh);
        } else if (dragging == HIGH) {
            progressHigh = Math.max(value, progressLow);
        } else {
            return;
        }
        invalidate();
        if (mBarChangeListener != null) {
            mBarChangeListener.onProgressChanged(this, progressLow, progressHigh);
        }
    }
}
