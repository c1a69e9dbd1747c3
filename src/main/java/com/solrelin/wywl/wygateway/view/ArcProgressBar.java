/*
 * Draws a circular gauge: a grey track arc, a blue arc over it covering progress/maxProgress of
 * the track, and one line of text centred in the circle. The progress field changes only through a
 * ValueAnimator, whose updates write the field and call invalidate, so onDraw always reads the
 * latest animated value. At most one animator runs at a time, because it is cancelled on each new
 * setProgress and on detach. Stroke widths and text size are scaled by screen density.
 */
package com.solrelin.wywl.wygateway.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown as a 270 degree arc open at the bottom, with a text in the middle (the caller
 * passes the percentage, e.g. "60%"). setProgress(to) animates from the current value,
 * setProgress(from, to) from the given one.
 */
public class ArcProgressBar extends View {
    /**
     * Android angles run clockwise from 3 o'clock, so 135 is lower left and a 270 sweep ends at
     * 45, lower right, which leaves the 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final long ANIMATION_MS = 800;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float maxProgress = 100f;
    private float progress;
    private String firstText = "";
    private ValueAnimator animator;

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(0xFFE3E4E6);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setColor(0xFF3F8CFF);
        textPaint.setColor(0xFF3F8CFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public void setMaxProgress(int maxProgress) {
        // A zero or negative max falls back to 100, which keeps the division in onDraw from
        // dividing by zero.
        this.maxProgress = maxProgress > 0 ? maxProgress : 100f;
        invalidate();
    }

    public void setProgress(float progress) {
        // Starts from the current field, which can be a value partway through an earlier
        // animation, because cancelling that animation leaves progress wherever it stopped.
        setProgress(this.progress, progress);
    }

    public void setProgress(float from, float to) {
        if (animator != null) {
            animator.cancel();
        }
        // Setting progress before starting means any frame drawn before the first animator update
        // already shows the from value.
        this.progress = from;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(animation -> {
            ArcProgressBar.this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText == null ? "" : firstText;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The stroke is subtracted because the arc is stroked centred on the rect edge; for
        // example, a 200x160 view with no padding at density 2 has a 16 px stroke and a 144 px
        // square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Clamped to 0..1, so a value above max draws a full arc and a negative value draws none;
        // for example, 60 of 100 sweeps 162 degrees.
        float fraction = Math.max(0f, Math.min(1f, progress / maxProgress));
        if (fraction > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, progressPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyph box is centred on cy.
        canvas.drawText(firstText, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
