/*
 * Draws a spinning loading indicator made of three 80-degree arcs in different colors, set 120
 * degrees apart and rotated by a shared angle. An animator set started on the first draw updates
 * the angle, stroke width and padding fields and invalidates the view on each frame. onDraw reads
 * those fields to redraw.
 */
package com.solrelin.wywl.wygateway.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrelin.wywl.wygateway.utils.UIUtils;

public class TripProgress extends View {
    private Paint paint;
    private float angle = 0;
    /**
     * Starting values in pixels. Once the animation runs, they are replaced by dp-converted values
     * from UIUtils.
     */
    private float strokWidth = 5;
    private float padding = 20;

    private AnimatorSet animatorSet;

    public TripProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#B33425"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Square bounds sized by the width only, inset by half the stroke plus the padding; a width of
     * 200 with stroke 5 and padding 20 gives 22.5 to 177.5 on both axes.
     */
    private RectF getRectF() {
        return new RectF(0 + strokWidth / 2f + padding,
                0 + strokWidth / 2f + padding,
                getWidth() - strokWidth / 2f - padding,
                getWidth() - strokWidth / 2f - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts lazily on the first draw. After stopAnima the set stays non-null, so later draws
        // do not restart it.
        if (animatorSet == null) {
            startAnimation();
        }
        paint.setStrokeWidth(strokWidth);
        paint.setColor(Color.parseColor("#B33425"));
        canvas.drawArc(getRectF(), 0 + angle, 80, false, paint);

        paint.setColor(Color.parseColor("#5D5C5A"));
        canvas.drawArc(getRectF(), 0 + angle + 120, 80, false, paint);

        paint.setColor(Color.parseColor("#2972A6"));
        canvas.drawArc(getRectF(), 0 + angle + 240, 80, false, paint);
    }

    public void startAnimation() {
        // One full turn per 1000 ms cycle, restarting from 0 forever.
        ValueAnimator drawCircle = ValueAnimator.ofFloat(0, 360);
        drawCircle.addUpdateListener(animation -> {
            angle = (Float) animation.getAnimatedValue();
            invalidate();
        });
        drawCircle.setRepeatMode(ValueAnimator.RESTART);
        drawCircle.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator zoomOut = ValueAnimator.ofFloat(UIUtils.dip2px(2), UIUtils.dip2px(3));
        zoomOut.addUpdateListener(animation -> {
            strokWidth = (Float) animation.getAnimatedValue();
            invalidate();
        });
        // Reverse mode makes the stroke width and the padding pulse back and forth, while the
        // rotation keeps turning in one direction.
        zoomOut.setRepeatMode(ValueAnimator.REVERSE);
        zoomOut.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator bigger = ValueAnimator.ofFloat(UIUtils.dip2px(10), UIUtils.dip2px(20));
        bigger.addUpdateListener(animation -> {
            padding = (Float) animation.getAnimatedValue();
            invalidate();
        });
        bigger.setRepeatMode(ValueAnimator.REVERSE);
        bigger.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.play(drawCircle).with(zoomOut).with(bigger);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    public void stopAnima() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
