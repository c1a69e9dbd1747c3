/*
 * Draws a horizontal single-thumb slider whose thumb position in pixels maps to a value from 0 to
 * defaultMax, shown above the thumb as a whole number plus defaultStart with an "A" suffix.
 * onMeasure fixes the track geometry from the available width and places the thumb and the
 * highlighted span from the stored default values. Touch events move mOffsetLow and invalidate the
 * view, and each onDraw converts that offset back to a progress value and reports it to the
 * listener. Offsets are measured to the thumb centre, so travel runs from half the thumb width to
 * half the thumb width plus mDistance.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.math.BigDecimal;

public class SeekBarPressureOne extends View {
    private final static String TAG = "SeekBarPressure";
    /**
     * Touch-area codes kept in mFlag; getAreaFlag returns CLICK_ON_LOW for every event, so a move
     * after any down drags the thumb.
     */
    private static final int CLICK_ON_LOW = 1;
    private static final int CLICK_IN_LOW_AREA = 3;
    private static final int CLICK_INVAILD = 0;
    private static final int CLICK_OUT_AREA = 5;
    // 普通/点击状态
    private static final int[] STATE_NORMAL = {};
    /**
     * Set on the thumb drawable while a finger is down so a state-list drawable can show its
     * pressed look; STATE_NORMAL restores it on release.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed,
            android.R.attr.state_window_focused,};
    // 最大滚动宽度
    private int mDistance;
    // 距离边框的偏移位置
    private double mOffsetLow;
    /**
     * Right end of the highlighted span in pixels; it starts at the defaultScreenHigh position and
     * is pushed right when the thumb passes it.
     */
    private double mOffsetHigh;
    private OnSeekBarChangeListener mBarChangeListener;
    // 按钮的宽度和高度
    private int mThumbWidth;
    private int mThumbHeight;
    // 控件的宽度,SeekBar的宽高
    private int mScollBarWidth;
    private int mScollBarHeight;
    // 滑块收缩与背景间距
    private int mThumbMarginTop = UIUtils.dip2px(15);
    // 控制按钮的图片
    private Drawable mThumbLow, notScrollBarBg, hasScrollBarBg;
    // 切换是否改变或是否点击滑块的标记
    private int mFlag = CLICK_INVAILD;
    // 屏幕大小
    private double defaultScreenLow = 0, defaultScreenHigh = 100, defaultMax = 120;
    /**
     * Added only to the drawn label, not to the progress passed to the listener.
     */
    private int defaultStart;
    /**
     * Set by setProgressLow so onDraw stops calling onProgressChanged; only a touch down with a
     * listener attached clears it.
     */
    private boolean isEdit = false;

    public SeekBarPressureOne(Context context) {
        this(context, null);
    }

    public SeekBarPressureOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressureOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOffsetLow = 0;
        mOffsetHigh = 0;
        mDistance = 0;
        Resources res = getResources();
        notScrollBarBg = res.getDrawable(R.drawable.bgblue_oval);
        hasScrollBarBg = res.getDrawable(R.drawable.bgred_oval);
        mThumbLow = res.getDrawable(R.mipmap.you);
        mThumbLow.setState(STATE_NORMAL);
        // The bar width starts at the background's intrinsic width; onMeasure replaces it with the
        // measured width.
        mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();

        mThumbWidth = mThumbLow.getIntrinsicWidth();
        mThumbHeight = mThumbLow.getIntrinsicHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.black));
        mPaint.setTextSize(UIUtils.dip2px(10));
        // The bar top sits 25dp down while the thumb top sits at 15dp, so the thumb overlaps the
        // bar.
        int top = UIUtils.dip2px(25);
        int bottom = top + mScollBarHeight;
        notScrollBarBg
                .setBounds(mThumbWidth / 2, top, mScollBarWidth - mThumbWidth / 2, bottom);
        notScrollBarBg.draw(canvas);
        // The highlighted background runs from the thumb centre to mOffsetHigh, so it shrinks as
        // the thumb nears the high mark.
        hasScrollBarBg.setBounds((int) mOffsetLow, top, (int) mOffsetHigh, bottom);
        hasScrollBarBg.draw(canvas);
        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2),// left
                mThumbMarginTop,// top
                (int) (mOffsetLow + mThumbWidth / 2), // right
                mThumbMarginTop + mThumbHeight);// bottom
        mThumbLow.draw(canvas);
        // Maps the centre offset back to a value; with thumb width 60, mDistance 1020 and
        // defaultMax 120, a centre at 540 gives (540 - 30) * 120 / 1020 = 60.0.
        double progressLowone = formatDouble(
                (mOffsetLow - mThumbWidth / 2) * defaultMax / mDistance);
        LogUtils.d("progressLowone=" + progressLowone);
        // All three branches build the same label; only x differs, shifted 15 px right at 0 and 15
        // px left at defaultMax so the text stays inside the view at the ends, drawn at y = 25 px.
        canvas.drawText((progressLowone == 0 ? (int) progressLowone + defaultStart + "A"
                        : (progressLowone == defaultMax ? ((int) progressLowone + defaultStart)
                                + "A" : (int) progressLowone + defaultStart + "A")),
                progressLowone == 0 ? (int) mOffsetLow + 15
                        : (progressLowone == defaultMax ? (int) mOffsetLow - 15
                                : (int) mOffsetLow),
                25, mPaint);
        if (null != mBarChangeListener && !isEdit)
            mBarChangeListener.onProgressChanged(this, progressLowone);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * measure() 里调用了这个函数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        measureHeight(heightMeasureSpec);
        mScollBarWidth = width;
        mOffsetHigh = width - mThumbWidth / 2;
        mOffsetLow = mThumbWidth / 2;
        // Thumb-centre travel; e.g. width 1080 and thumb 60 give mDistance 1020. The integer
        // division rounds half of an odd thumb width down.
        mDistance = width - mThumbWidth;
        // With the defaults low 0, high 100 and max 120 this puts mOffsetLow at 30 and mOffsetHigh
        // at 850 + 30 = 880. Storing the value in defaultScreenLow lets a value set before
        // measuring be placed correctly here.
        mOffsetLow = formatDouble((defaultScreenLow / defaultMax) * mDistance)
                + mThumbWidth / 2;
        mOffsetHigh = formatDouble((defaultScreenHigh / defaultMax) * mDistance)
                + mThumbWidth / 2;
        // The height is built from the thumb height, its top margin and 50dp.
        setMeasuredDimension(mScollBarWidth, mThumbHeight + mThumbMarginTop + UIUtils.dip2px(50));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != mBarChangeListener) {
                mBarChangeListener.onProgressBefore();
                // isEdit is reset only when a listener is attached.
                isEdit = false;
            }
            int flag = getAreaFlag(event);
            // 判断是点在移动块上还是直接点击的移动条
            mFlag = flag;
            switch (flag) {
                case CLICK_ON_LOW:
                    mThumbLow.setState(STATE_PRESSED);
                    break;
                case CLICK_IN_LOW_AREA:
                    mThumbLow.setState(STATE_PRESSED);
                    // A tap on the track would jump the thumb to the touch x, clamped to the
                    // travel range.
                    mOffsetLow =
                            ((event.getX() < 0) ||
                                    (event.getX() <= mThumbWidth / 2))
                                    ? mThumbWidth / 2 : (event.getX() > mScollBarWidth
                                    - mThumbWidth / 2 ? mThumbWidth / 2 + mDistance
                                    : formatDouble(event.getX()));
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mFlag == CLICK_ON_LOW) {
                // Clamps the centre to the left end of the travel.
                if ((event.getX() < 0) || (event.getX() <= mThumbWidth / 2)) {
                    mOffsetLow = mThumbWidth / 2;
                } else if (event.getX() >= (mScollBarWidth - mThumbWidth / 2)) {
                    // At the right end the highlighted span collapses to zero width.
                    mOffsetLow = mThumbWidth / 2 + mDistance;
                    mOffsetHigh = mOffsetLow;
                } else {
                    mOffsetLow = formatDouble(event.getX());
                    // 滑块越过高位时高位跟随, 但不超过最大位置
                    if (mOffsetHigh - mOffsetLow <= 0) {
                        mOffsetHigh = mOffsetLow <= (mThumbWidth / 2 + mDistance)
                                ? mOffsetLow : mDistance + mThumbWidth / 2;
                    }
                }
            }
        } else {
            // Up and cancel return without redrawing; only up restores the normal thumb state and
            // calls onProgressAfter, and mFlag keeps its value.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mThumbLow.setState(STATE_NORMAL);
                if (null != mBarChangeListener)
                    mBarChangeListener.onProgressAfter();
            }
            return true;
        }
        refresh();
        // Returning true claims the down so the view receives the rest of the gesture.
        return true;
    }

    /**
     * 支持小数点下两位
     */
    public static double formatDouble(double pDouble) {
        LogUtils.d("pDouble=" + pDouble);
        // The BigDecimal holds the exact binary value of the double before rounding half up, e.g.
        // 10.125 becomes 10.13.
        BigDecimal mBigDecimal = new BigDecimal(pDouble);
        return mBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        // Takes the spec size whatever the mode, so the bar fills the width offered by the parent.
        int specSize = MeasureSpec.getSize(measureSpec);
        // 行宽全屏展示
        result = specSize;
        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        // Gives 100 unless the mode is EXACTLY, which yields the spec size.
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = 100;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * 进度变化的回调接口
     */
    public interface OnSeekBarChangeListener {
        /**
         * progress runs from 0 to defaultMax with two decimals and excludes defaultStart.
         */
        void onProgressChanged(SeekBarPressureOne seekBar, double progress);

        void onProgressBefore();

        void onProgressAfter();

    }

    /**
     * 刷新界面
     */
    private void refresh() {
        invalidate();
    }

    /**
     * 返回点下去的区域
     */
    public int getAreaFlag(MotionEvent event) {
        // Every event counts as a touch on the thumb.
        return CLICK_ON_LOW;
    }

    public void setMaxProgress(double max) {
        // Only redraws; the offsets stay put, so the shown value rescales against the new maximum
        // until the next measure.
        defaultMax = max;
        refresh();
    }

    public void setDefaultStart(int start) {
        defaultStart = start;
        refresh();
    }

    /**
     * 设置事件监听函数
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mBarChangeListener = listener;
    }

    public void setProgressLow(double mAnquanzhi) {
        defaultScreenLow = mAnquanzhi;
        // Before the first measure mDistance is 0, so this places the thumb at the left end until
        // onMeasure recomputes it from defaultScreenLow.
        mOffsetLow = formatDouble((mAnquanzhi / defaultMax) * mDistance)
                + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }

}
