/*
 * Draws a loading indicator: a 270-degree arc that spins on a white disc, which gives way to a
 * check mark and then hides itself. startRotation sets the flags and starts an ObjectAnimator. The
 * animator drives setCiclerotation, which invalidates so that onDraw redraws at the new angle. Its
 * update listener switches to the check mark, and its end listener sets the view to GONE.
 * stopRotation cancels the animation. Every shape is drawn relative to the view centre, with sizes
 * in pixels taken from the radius.
 */
package com.solrelin.wywl.wygateway.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solrelin.wywl.wygateway.utils.UIUtils;

/**
 * @Description: 旋转加载动画
 */
public class LoadingCircleView extends View {
    /**
     * Field initializers run after View's constructor has returned, so getResources() already
     * works here.
     */
    private float radius = dip2px(9);//半径
    private float strokewith = dip2px(2);//线宽
    /**
     * Current spin angle in degrees, from 0 to 360, written by the animator through
     * setCiclerotation.
     */
    private int ciclerotation;//旋转角度
    private ObjectAnimator objectAnimator;
    /**
     * Once this is true, onDraw draws the check mark in place of the spinning arc.
     */
    private boolean drawyes = false;//绘制对号
    private boolean show ;
    /**
     * Lets the anonymous listener below hide this view.
     */
    private LoadingCircleView loadingCircleView = this;
    private int  viewColor = Color.parseColor("#FF19988F");
    private Path mPath = new Path();
    private Path circlePath = new Path();
    private Path dst = new Path();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintCircle ;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokewith);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircle.setColor(Color.WHITE);
        // The arc is centred on the origin and leaves a quarter gap, which makes the rotation
        // visible. onDraw moves the canvas origin to the view centre before drawing it.
        circlePath.addArc(new RectF(-radius, -radius, radius, radius), 0, 270);
        // ObjectAnimator reaches the "ciclerotation" property through setCiclerotation, so each
        // animation frame stores the angle and triggers a redraw.
        objectAnimator = ObjectAnimator.ofInt(this, "ciclerotation", 0, 360);
        objectAnimator.setDuration(600);
        // Two repeats give three passes in all: 3 × 600 ms = 1800 ms at a constant speed.
        objectAnimator.setRepeatCount(2);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is linear over 600 ms, so it passes 300 about 500 ms into the first
                // pass (300/360 × 600). The check mark appears then and stays for the remaining
                // passes.
                if ((int) animation.getAnimatedValue() > 300) {
                    setDrawyes(true);
                }
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so stopRotation hides the view
                // as well.
                loadingCircleView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 9 dp gives 9 × 1.5 + 0.5 = 14 after truncation.
     */
    private int dip2px(int dip) {
        final float scale = getResources().getDisplayMetrics().density;
        int px = (int) (dip * scale + 0.5f);
        return px;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dst.reset();
        canvas.save();
        // Puts the origin at the view centre for the disc, arc and check mark. The restore at the
        // end undoes both this shift and any rotation.
        canvas.translate(getWidth() / 2, getHeight() / 2);


        if (drawyes) {
            canvas.drawCircle(0,0,radius+UIUtils.dip2px(10),mPaintCircle);
            // The check-mark points scale with the radius. For a radius of 18 px they are (-15,
            // 0), (-9, 10.8) and (18, -12), which form a tick because y grows downward.
            mPath.moveTo(-5* radius / 6, 0);
            mPath.lineTo(-1* radius / 2, 3 * radius / 5);
            mPath.lineTo(radius, -2 * radius / 3);
            mPaint.setPathEffect(null);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(viewColor);
            canvas.drawPath(mPath, mPaint);
        } else if(show) {
            mPaint.setColor(viewColor);
            canvas.drawCircle(0,0,radius+UIUtils.dip2px(10),mPaintCircle);
            // The rotation is applied after the disc is drawn, so only the arc turns.
            canvas.rotate(ciclerotation);
            canvas.drawPath(circlePath, mPaint);
        }
        canvas.restore();
    }

    /**
     * wrap_content 增加自适应计算函数
     * 继承 view 如果设置的属性是 wrap_content 会和match_parent一样
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 原则 当设置的dimension 是wrap_content 和match_parent 效果一样
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        //处理 wrap_content 的问题 对应的是 MeasureSpec.AT_MOST
        int width = 0;
        int height = 0;
        // With wrap_content, the view asks for the disc diameter plus one stroke width on each
        // side. Other modes take the size they are given.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = (int) ((radius+UIUtils.dip2px(10) + strokewith) * 2);
        } else {
            width = widthSpecSize;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = (int) ((radius+UIUtils.dip2px(10) + strokewith) * 2);
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    public void setCiclerotation(int ciclerotation) {
        this.ciclerotation = ciclerotation;
        this.invalidate();
    }

    public void setDrawyes(boolean drawyes) {
        this.drawyes = drawyes;
        this.invalidate();
    }

    /**
     * Clears the check-mark flag, so the next draw shows the arc again if show is set.
     */
    public void setProgress(float progress) {
        drawyes = false;
        this.invalidate();
    }

    /**
     * Resetting the check mark first makes the opening frames draw the arc. The view is made
     * visible again because the previous animation end hid it.
     */
    public void startRotation() {
        drawyes = false;
        show = true;
        if (objectAnimator != null) {
            objectAnimator.start();
            this.setVisibility(VISIBLE);

        }
    }

    /**
     * Cancelling fires the end listener, which hides the view.
     */
    public void stopRotation() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

}
