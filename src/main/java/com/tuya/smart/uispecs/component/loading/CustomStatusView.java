/*
 * Draws a white outline circle that grows clockwise from the top over 400 ms, with a tick or cross
 * growing alongside it. One ValueAnimator drives mProgress from 0 to 1, and each update redraws.
 * The optional listener hears only the animation's end.
 */
package com.tuya.smart.uispecs.component.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the outcome of an action: a circle that fills with a tick (success) or a cross
 * (failure), animated; the listener hears the end of the animation.
 */
public class CustomStatusView extends View {
    private static final int NONE = 0;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStatus = NONE;
    /**
     * Stays 0 until an animation starts, so before that the arc has no sweep and nothing shows.
     */
    private float mProgress;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.WHITE);
    }

    public void loadSuccess() {
        loadSuccess(null);
    }

    public void loadSuccess(AnimatorListenerAdapter listener) {
        animateTo(SUCCESS, listener);
    }

    public void loadFial() {
        loadFial(null);
    }

    public void loadFial(AnimatorListenerAdapter listener) {
        animateTo(FAIL, listener);
    }

    /**
     * The status is set before animating, so the first frame already draws the right mark.
     */
    private void animateTo(int status, final AnimatorListenerAdapter listener) {
        mStatus = status;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            // Only onAnimationEnd is forwarded to the caller's adapter.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The 6 px stroke reaches 3 px beyond the path, so the 4 px inset keeps it inside the
        // view. For a 100 by 80 view, r is 36 and the circle spans x 14 to 86.
        float r = Math.min(w, h) / 2f - 4;
        // -90 degrees is the top, and the sweep is 360 times progress, so at 0.5 a half circle is
        // drawn.
        canvas.drawArc(new RectF(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r), -90, 360 * mProgress, false, mPaint);
        if (mStatus == SUCCESS) {
            // At progress 1 the short stroke runs from (0.3w, 0.52h) to (0.45w, 0.67h), and the
            // long one from there up to (0.7w, 0.37h).
            canvas.drawLine(w * 0.3f, h * 0.52f, w * (0.3f + 0.15f * mProgress), h * (0.52f + 0.15f * mProgress), mPaint);
            canvas.drawLine(w * 0.45f, h * 0.67f, w * (0.45f + 0.25f * mProgress), h * (0.67f - 0.3f * mProgress), mPaint);
        } else if (mStatus == FAIL) {
            // At progress 1, d is 0.4, so the strokes go corner to corner: (0.3, 0.3) to (0.7,
            // 0.7) and (0.7, 0.3) to (0.3, 0.7), as fractions of the size.
            float d = 0.4f * mProgress;
            canvas.drawLine(w * 0.3f, h * 0.3f, w * (0.3f + d), h * (0.3f + d), mPaint);
            canvas.drawLine(w * 0.7f, h * 0.3f, w * (0.7f - d), h * (0.3f + d), mPaint);
        }
    }
}
