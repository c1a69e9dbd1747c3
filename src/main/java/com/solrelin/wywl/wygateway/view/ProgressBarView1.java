/*
 * Draws a 270-degree arc slider with its gap at the bottom, a thumb, a large set-point number in
 * the centre and a smaller current-temperature line, and lets the user drag the thumb along the
 * arc. Radius, stroke width, centre and arc rectangle are computed once in onMeasure and then
 * shared by onDraw and the touch hit test. Progress in 0..max is the shared state: touches and
 * setProgressSync write it at once, while setProgress animates toward a target on a background
 * thread. A generation counter under progressLock lets any newer write stop a running animation.
 * On release, the listener receives the centre number from the last draw.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义进度条View
 */
public class ProgressBarView1 extends View {
    /**
     * Radius of the arc's centre line, shrunk by one stroke width in onMeasure.
     */
    private int circleRadius; // 进度条半径
    private int width;
    private int height;

    private int centerX;
    private int centerY;

    /**
     * Leaves a 90-degree gap: the arc runs from 135 degrees (lower left) clockwise to 45 degrees
     * (lower right) in canvas angles.
     */
    private static final int ARC_FULL_DEGREE = 270; // 整个弧线的度数值

    private float max = 60; // 进度最大刻度，默认为60
    /**
     * Read and written by both the UI thread and the animation thread; the setters write it under
     * progressLock.
     */
    private volatile float progress = 30; // 进度默认值为30
    private final Object progressLock = new Object();
    /**
     * Bumped by every setProgress and setProgressSync call. An animation thread stops as soon as
     * this no longer matches the value it started with.
     */
    private int progressGeneration = 0;
    private Paint progressPaint; // 画笔
    private RectF circleRectF; // 圆弧
    private int STROKE_WIDTH; // 画笔宽度
    private PrScrollListener scrollListener; // 滑动监听器
    private boolean draggingEnabled = true; // 是否允许拖拽，默认为true

    private Paint thumbPaint, textPaint;
    //圆内数字，初始数字为0
    private String currentNumberWD = "0";
    /**
     * Recomputed from progress on each draw and passed to the scroll listener on release.
     */
    private double processCurremtNumberWD =5;

    public ProgressBarView1(Context context) {
        this(context, null);
    }

    public ProgressBarView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    // 通过触摸位置算出角度
    private float calDegreeByPosition(float x, float y) {
        // Measures clockwise from straight down: below the centre gives 0, left 90, above 180,
        // right 270. atan only covers half a turn, so 180 is added above the centre and 360 in the
        // lower right. A touch at 9 o'clock gives 90 - 45 = 45, i.e. progress 10 of 60.
        float tan = (this.centerX - x) * 1.0f / (y - this.centerY);
        double radian = Math.atan(tan);
        // 弧度换算成角度
        float degree = (float) (180 * radian / Math.PI);
        if (y < this.centerY) {
            degree += 180;
        } else if (y > this.centerY && x > this.centerX) {
            degree += 360;
        }
        // 因为开始位置的坐标系角度为-45度，所以这里要减去45
        return degree - (360 - ARC_FULL_DEGREE) / 2;
    }

    // 计算两个坐标的长度
    private float calDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    // 查看触摸位置是否在弧线附近, 冗余5个STROKE_WIDTH的宽度
    private boolean checkOnArc(float x, float y) {
        float distance = calDistance(x, y, this.centerX, this.centerY); // 触摸位置与中心点的距离
        float degree = calDegreeByPosition(x, y); // 触摸位置的角度
        // Besides the radial band, angles up to 8 degrees past either end are accepted. Example: a
        // 240 px square view has radius 105 and stroke 15, so distances between 30 and 180 px
        // count.
        return distance > circleRadius - STROKE_WIDTH * 5 && distance < circleRadius + STROKE_WIDTH * 5
                && degree >= -8 && degree <= ARC_FULL_DEGREE + 8;
    }

    // 查看进度是否合法
    private float checkProgress(float progress) {
        // The 8-degree slack in checkOnArc produces values slightly outside 0..max, which snap to
        // the ends here.
        if (progress < 0) {
            return 0;
        } else if (progress > this.max) {
            return max;
        }
        return progress;
    }

    // dp转px
    private int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dip * density + 0.5f);
    }

    // 初始化画笔等操作
    private void init() {
        // 初始化progress画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        // 初始化thumb画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
    }

    private Rect textBounds = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Maps the fraction of max onto the 270-degree sweep, e.g. progress 30 of 60 gives 135
        // degrees.
        float progressAngle = (progress / max) * ARC_FULL_DEGREE;

        // 先画已完成的进度
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        // 135 in canvas angles, clockwise from 3 o'clock, is the lower-left start of the arc.
        canvas.drawArc(circleRectF, 135, progressAngle, false, progressPaint);

        // 再画默认的
        progressPaint.setColor(Color.parseColor("#33FFFFFF"));
        // The remaining sweep starts where the filled part ends, so together they cover the full
        // arc.
        canvas.drawArc(circleRectF, 135 + progressAngle, ARC_FULL_DEGREE - progressAngle, false, progressPaint);

        //中间温度的值和模式文字的大小

        //中间圆心文字
        textPaint.setTextSize(circleRadius >> 1);
        textPaint.setAlpha(255);
        // The cast applies to progress alone, so the number moves in 0.5 steps: progress 30.7
        // gives 30 * 0.5 + 5 = 20.0, and with max 60 the range is 5.0 to 35.0. Being a double, it
        // prints with a decimal.
        processCurremtNumberWD  = (int)progress*0.5+5;
        float centerNumberWidth = textPaint.measureText("" + processCurremtNumberWD );
        // Height is taken from the first character only.
        textPaint.getTextBounds("" + processCurremtNumberWD , 0, 1, textBounds);
        float centerNumberHeight = textBounds.height();
        textPaint.getTextBounds("℃", 0, 1, textBounds);
        // Half the degree sign's width shifts the number left to leave room for the unit drawn
        // after it; the -30 and -50 offsets are fixed pixels that do not follow the view size.
        float modeWidth = textBounds.width() / 2;
        canvas.drawText("" + processCurremtNumberWD , centerX - centerNumberWidth / 2 - modeWidth / 2, centerY - 30 + centerNumberHeight / 2, textPaint);
        textPaint.setTextSize(circleRadius >> 2);

        canvas.drawText("℃", centerX + centerNumberWidth / 2 + modeWidth / 2 - 50, centerY - 30 + centerNumberHeight / 2, textPaint);

        //设定温度（文字）
        textPaint.setTextSize(circleRadius / 7);
        textPaint.setAlpha(255);
        float centerTepmatureWidth = textPaint.measureText("设定温度");
        textPaint.getTextBounds("设定温度", 0, 4, textBounds);
        float centerTepmatureHeight = textBounds.height();
        // Placed above the number, raised by twice the label's own height.
        canvas.drawText("设定温度", centerX - centerTepmatureWidth / 2, centerY - centerNumberHeight / 2 - centerTepmatureHeight * 2, textPaint);
        //当前温度（文字）
        textPaint.setTextSize(circleRadius / 8);
        textPaint.setAlpha(150);
        String currentTemperature = "当前温度：" +currentNumberWD+ "℃";
        float centerCurrentWidth = textPaint.measureText(currentTemperature);
        textPaint.getTextBounds(currentTemperature, 0, currentTemperature.length(), textBounds);
        float getCenterCurrentHeight = textBounds.height();
        // Placed below the number, lowered by its own height.
        canvas.drawText(currentTemperature, centerX - centerCurrentWidth / 2 , centerY + centerNumberHeight / 2 + getCenterCurrentHeight, textPaint);

        // 直接画拖动按钮
        double alpha = (progressAngle + (360 - ARC_FULL_DEGREE) / 2) / 180 * Math.PI;
        // 底部开口向下
        float x = centerX - circleRadius * (float) Math.sin(alpha);
        float y = centerY + circleRadius * (float) Math.cos(alpha);
        // 圆按钮
        thumbPaint.setColor(Color.WHITE);
        // The thumb is slightly thinner than the stroke.
        canvas.drawCircle(x, y, STROKE_WIDTH * 0.9f, thumbPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed only on the first pass with nonzero width and height, from the spec
        // sizes; later size changes keep the old values.
        if (width == 0 || height == 0) {
            // view的宽高
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            // 设定画圆的半径
            circleRadius = Math.min(width, height) / 2;

            STROKE_WIDTH = circleRadius / 8;

            // 计算出半径后，让圆往内部收缩1个画笔的宽度
            circleRadius -= STROKE_WIDTH;
            // View中心的坐标
            centerX = width / 2;
            centerY = height / 2;

            // 画圆的矩形
            circleRectF = new RectF();
            // 距离左边
            circleRectF.left = centerX - circleRadius;
            // 距离上边
            circleRectF.top = centerY - circleRadius;
            // 距离右边
            circleRectF.right = centerX + circleRadius;
            // 距离下边
            circleRectF.bottom = centerY + circleRadius;
        }
    }

    private boolean isDragging = false;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // 禁止滑动则交给父类处理，不执行拖动
        if (!this.draggingEnabled) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        // Returning true for every event while dragging is enabled keeps the gesture coming to
        // this view even when the first touch misses the arc.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down on the arc starts a drag, and the thumb jumps to the touch point at
                // once.
                if (checkOnArc(x, y)) {
                    setProgressSync(calDegreeByPosition(x, y) / ARC_FULL_DEGREE * max);
                    this.isDragging = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.isDragging) {
                    // Leaving the band, including the bottom gap, ends the drag for the rest of
                    // the gesture; coming back does not resume it.
                    if (checkOnArc(x, y)) {
                        setProgressSync(calDegreeByPosition(x, y) / ARC_FULL_DEGREE * max);
                    } else {
                        this.isDragging = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener fires on every up or cancel, even when no drag took place.
                this.isDragging = false;
                if (this.scrollListener != null) {
                    this.scrollListener.onScrollStop(processCurremtNumberWD);
                }
                break;
        }
        return true;
    }

    // ------------------------对外API---------------------------
    // 设置精度底下显示的温度数值
    public void setCurrentNumber(String currentNumber) {
        // Shown on the next redraw; this setter does not invalidate.
        this.currentNumberWD = currentNumber;
    }

    // 设置是否可拖动，true为可拖动，false为不可拖动
    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }

    // 设置最大值
    public void setMax(int max) {
        // The current progress is not clamped again against the new max.
        this.max = max;
        invalidate();  // 修改数据后要重绘
    }

    // 设置滑动监听器
    public void setOnScrollListener(PrScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    // 设置进度
    public void setProgress(float progress) {
        // Clamped once up front. The thread starts from whatever progress holds when it runs.
        final float target = checkProgress(progress);
        final int generation;
        synchronized (progressLock) {
            // Taking a new generation cancels any earlier animation at its next step.
            generation = ++progressGeneration;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 100 linear steps 20 ms apart, about two seconds; going from 10 to 40, each step
                // adds 0.3.
                float current = ProgressBarView1.this.progress;
                float cur = current;
                int count = 100;
                for (int i = 1; i <= count; i++) {
                    cur = current + (target - current) * (i * 1.0f / count);
                    // Check and write happen together under the lock, so after a newer call bumps
                    // the generation this thread cannot overwrite its value.
                    synchronized (progressLock) {
                        if (generation != progressGeneration) {
                            return;
                        }
                        ProgressBarView1.this.progress = cur;
                    }
                    // postInvalidate is needed because this runs off the UI thread.
                    ProgressBarView1.this.postInvalidate();
                    SystemClock.sleep(20);
                }
            }
        }).start();
    }

    // 立马设置进度值
    public void setProgressSync(float progress) {
        synchronized (progressLock) {
            // Bumping the generation stops any running animation before the direct value is
            // written.
            progressGeneration++;
            this.progress = checkProgress(progress);
        }
        invalidate();
    }

    // ------------定义回调接口----------------------
    // 滚动监听
    public interface PrScrollListener {
        /**
         * Called from onTouchEvent on up or cancel with processCurremtNumberWD as last computed in
         * onDraw.
         */
        void onScrollStop(double angle);
    }
}
