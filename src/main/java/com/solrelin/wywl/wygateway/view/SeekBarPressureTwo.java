/*
 * Draws a horizontal bar with two thumbs and reports their positions as rounded 0–100 percentages.
 * The thumb centers, in pixels, are mOffsetLow and mOffsetHigh, and touch keeps them mirrored
 * around the middle of the bar. onMeasure takes the width, derives the travel distance and places
 * the thumbs at the ends or at the percentages stored by setProgressLow and setProgressHigh.
 * onTouchEvent classifies a press with getAreaFlag, moves one thumb and sets the other to the
 * width minus its offset. Every onDraw converts the offsets back to percentages and passes them to
 * the listener, so offsets mean nothing until a measure pass has set the width.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.math.BigDecimal;

/**
 * A symmetric two-thumb slider: after any touch, mOffsetLow plus mOffsetHigh equals mThumbWidth
 * plus mDistance, which is the full measured width.
 */
public class SeekBarPressureTwo extends View {
    /**
     * Set in onMeasure to width minus mThumbWidth, the span a thumb center covers between
     * mThumbWidth / 2 and width minus mThumbWidth / 2; it stays 0 before the first measure.
     */
    private int mDistance;//滑块可移动的总长度
    /**
     * Both offsets are x coordinates of thumb centers in pixels, not percentages.
     */
    private double mOffsetLow = 0;//左or右图片的距离起始线的位置
    private double mOffsetHigh = 0;
    private OnSeekBarChangeListener mBarChangeListener;
    private static final String TAG = "SeekBarPressure";
    /**
     * Written only on ACTION_DOWN and read on each following ACTION_MOVE, so only a drag that
     * began on a thumb keeps moving it.
     */
    private int mFlag = 0;//按下时的触摸区域，取值见CLICK_*常量
    private static final int CLICK_INVAILD = 0;
    private static final int CLICK_ON_LOW = 1;
    private static final int CLICK_ON_HIGH = 2;
    private static final int CLICK_IN_LOW_AREA = 3;
    private static final int CLICK_IN_HIGH_AREA = 4;
    private static final int CLICK_OUT_AREA = 5;
    private static final int[] STATE_NORMAL = {};//以下为两张图片的状态图
    /**
     * Set on a thumb while it is held, and reset to STATE_NORMAL on ACTION_UP.
     */
    private static final int[] STATE_PRESSED = {
            android.R.attr.state_pressed, android.R.attr.state_window_focused
    };
    private static int mThumbMarginTop = 10;//图片距离顶部的距离
    private static int mTextViewMarginTop = 15;
    private int mScollBarHeight;//ScollBar的高
    private int mThumbWidth; // 滑块图片的宽
    /**
     * Percentages stored by the setters; onMeasure reapplies them only when they differ from 0 and
     * 100.
     */
    private double defaultScreenLow = 0;
    private double defaultScreenHigh = 100;
    private Drawable notScrollBarBg;//未选中的ScollBar背景
    private Drawable hasScrollBarBg;//选中的ScollBar背景
    private Drawable mThumbLow;
    private Drawable mThumbHigh;
    private int mScollBarWidth;//ScollBar的宽度

    public SeekBarPressureTwo(Context context) {
        this(context, null);
    }

    public SeekBarPressureTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressureTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both bar layers and both thumbs are loaded from the same resources, so the pressed state
        // is what tells the thumbs apart.
        notScrollBarBg = getResources().getDrawable(R.drawable.bgwhite_curtain_bg);
        hasScrollBarBg = getResources().getDrawable(R.drawable.bgwhite_curtain_bg);
        mThumbLow = getResources().getDrawable(R.mipmap.curtain_seekbar);
        mThumbHigh = getResources().getDrawable(R.mipmap.curtain_seekbar);
        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);
        // The bar height and thumb width come from intrinsic drawable sizes, and the thumb is
        // drawn as a square of mThumbWidth.
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
        mThumbWidth = mThumbLow.getIntrinsicWidth();
    }

    /**
     * int四舍五入
     *
     * @param a 需要格式化的值
     * @return 格式化后的int
     */
    private int formatInt(double a) {//四舍五入取整
        // HALF_UP rounds ties away from zero, so 2.5 gives 3 and -2.5 gives -3.
        return new BigDecimal(a).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }


    private void refresh() {
        this.invalidate();
    }

    /**
     * The thumb hit tests come first, so a press on a thumb wins over the area tests around it.
     * Outside the thumb's vertical band or the bar width the result is CLICK_OUT_AREA. Anything
     * matching no test gives CLICK_INVAILD.
     */
    public int getAreaFlag(MotionEvent event) {
        boolean leftImage = false;
        if (event.getY() >= mThumbMarginTop && event.getY() <= mThumbMarginTop + mThumbWidth) {
            if (event.getX() >= (mOffsetLow - mThumbWidth / 2) && event.getX() <= (mOffsetLow + mThumbWidth / 2)) {
                leftImage = true;
            }
        }

        boolean rightImage = false;
        if (event.getY() >= mThumbMarginTop && event.getY() <= mThumbMarginTop + mThumbWidth) {
            if (event.getX() >= (mOffsetHigh - mThumbWidth / 2) && event.getX() <= (mOffsetHigh + mThumbWidth / 2)) {
                rightImage = true;
            }
        }

        // The low area is everything left of the low thumb plus the stretch from the low thumb to
        // the midpoint between the two thumbs, the midpoint included.
        boolean betweenImage1 = false;
        if (event.getY() >= mThumbMarginTop && event.getY() <= mThumbMarginTop + mThumbWidth) {
            if (event.getX() >= 0 && event.getX() < (mOffsetLow - mThumbWidth / 2)) {
                betweenImage1 = true;
            } else if (event.getX() > (mOffsetLow + mThumbWidth / 2) && event.getX() <= ((mOffsetHigh + mOffsetLow) / 2)) {
                betweenImage1 = true;
            }
        }

        // The high area starts just past that midpoint and runs to the bar width, skipping the
        // high thumb itself.
        boolean betweenImage2 = false;
        if (event.getY() >= mThumbMarginTop && event.getY() <= mThumbMarginTop + mThumbWidth) {
            if (event.getX() > ((mOffsetHigh + mOffsetLow) / 2) && event.getX() < (mOffsetHigh - mThumbWidth / 2)) {
                betweenImage2 = true;
            } else if (event.getX() > (mOffsetHigh + mThumbWidth / 2) && event.getX() <= mScollBarWidth) {
                betweenImage2 = true;
            }
        }

        boolean outImage = false;
        if (event.getX() >= 0 && event.getX() <= mScollBarWidth && event.getY() >= mThumbMarginTop && event.getY() <= mThumbMarginTop + mThumbWidth) {
            outImage = false;
        } else {
            outImage = true;
        }

        int flag = 0;
        if (leftImage) {
            flag = CLICK_ON_LOW;
        } else if (rightImage) {
            flag = CLICK_ON_HIGH;
        } else if (betweenImage1) {
            flag = CLICK_IN_LOW_AREA;
        } else if (betweenImage2) {
            flag = CLICK_IN_HIGH_AREA;
        } else if (outImage) {
            flag = CLICK_OUT_AREA;
        } else {
            flag = CLICK_INVAILD;
        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: margin 10, thumb 50 and bar height 10 give start 30 and end 40, centering the
        // bar on the thumb's middle line at 35.
        int start = mThumbMarginTop + mThumbWidth / 2 - mScollBarHeight / 2;//背景条与滑块垂直居中对齐
        int end = start + mScollBarHeight;

        notScrollBarBg.setBounds(mThumbWidth / 2, start, mScollBarWidth - mThumbWidth / 2, end);
        notScrollBarBg.draw(canvas);//先画背景

        // The selected layer runs between the two thumb centers and is drawn after the full-length
        // layer so it covers it.
        hasScrollBarBg.setBounds((int) mOffsetLow, start, (int) mOffsetHigh, end);
        hasScrollBarBg.draw(canvas);//再画两个滑块之间的背景覆盖图

        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), mThumbMarginTop, (int) (mOffsetLow + mThumbWidth / 2), mThumbMarginTop + mThumbWidth);
        mThumbLow.draw(canvas);

        mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), mThumbMarginTop, (int) (mOffsetHigh + mThumbWidth / 2), mThumbMarginTop + mThumbWidth);
        mThumbHigh.draw(canvas);


        //将滑块位置换算为0-100的进度
        double defaultScreenLow = formatInt(100f * (mOffsetLow - mThumbWidth / 2) / (double) mDistance);
        double defaultScreenHigh = formatInt(100f * (mOffsetHigh - mThumbWidth / 2) / (double) mDistance);

        // The listener fires on every draw, including redraws caused by the setters, not only on
        // user touches.
        if (mBarChangeListener != null) {
            mBarChangeListener.onProgressChanged(this, defaultScreenLow, defaultScreenHigh);//回调值
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: the height is always the top margin plus mThumbWidth plus
        // 20.
        mScollBarWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Each measure pass resets the thumbs to the ends. Positions reached by touch are not kept
        // in the percentage fields, so a re-measure replaces them with the setter values or the
        // ends.
        mOffsetLow = mThumbWidth / 2;//初始化为最左端
        mOffsetHigh = mScollBarWidth - mThumbWidth / 2;//初始化为最右端
        mDistance = mScollBarWidth - mThumbWidth;
        if (defaultScreenLow != 0) {
            mOffsetLow = mThumbWidth / 2 + formatInt((defaultScreenLow / 100) * mDistance);
        }
        if (defaultScreenHigh != 100) {
            mOffsetHigh = mThumbWidth / 2 + formatInt((defaultScreenHigh / 100) * mDistance);
        }
        setMeasuredDimension(mScollBarWidth, mThumbMarginTop + mThumbWidth + 20);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap in the low or high area jumps that thumb to the tap x and mirrors the other one,
        // but it does not start a drag, because MOVE only handles the two ON flags.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mFlag = getAreaFlag(event);
            if (mFlag == CLICK_ON_LOW) {//单击了最左图片，该变最左端图片的状态
                mThumbLow.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_ON_HIGH) {//单击了最右图片，该变最右端图片的状态
                mThumbHigh.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_IN_LOW_AREA) {//单击了中间前半部分，最左端图片移动到点击处
                mThumbLow.setState(STATE_PRESSED);
                mThumbHigh.setState(STATE_NORMAL);
                if (event.getX() < 0 || event.getX() <= mThumbWidth) {
                    mOffsetLow = mThumbWidth;
                } else if (event.getX() > (mScollBarWidth - mThumbWidth)) {
                    mOffsetLow = mThumbWidth + mDistance;
                } else {
                    mOffsetLow = formatInt(event.getX());
                }
                // This cap keeps the low thumb left of center. Example: width 500 and thumb 50
                // give 10 + 225 = 235, which mirrors to a high offset of 265.
                if (mOffsetLow >= (mThumbWidth / 5 + mDistance / 2)) {
                    mOffsetLow = (mThumbWidth / 5 + mDistance / 2);
                }
                mOffsetHigh = mThumbWidth + mDistance - mOffsetLow;//同时调节另一个的位置
            } else if (mFlag == CLICK_IN_HIGH_AREA) {//单击了中间后半部分，最右端图片移动到点击处
                mThumbHigh.setState(STATE_PRESSED);
                mThumbLow.setState(STATE_NORMAL);
                // Past the right edge the high thumb goes to mDistance, so the low thumb lands at
                // mThumbWidth, the same left limit used for low-side touches.
                if (event.getX() >= (mScollBarWidth - mThumbWidth)) {
                    mOffsetHigh = mDistance;
                } else {
                    mOffsetHigh = formatInt(event.getX());
                }
                // This floor mirrors the low cap, 40 + 225 = 265 in the same example, so the
                // thumbs never cross.
                if (mOffsetHigh <= (mThumbWidth * 4 / 5 + mDistance / 2)) {
                    mOffsetHigh = (mThumbWidth * 4 / 5 + mDistance / 2);
                }
                mOffsetLow = mThumbWidth + mDistance - mOffsetHigh;//同时调节另一个的位置
            }
            LogUtils.d("mOffsetHigh=" + mOffsetHigh);
            LogUtils.d("mOffsetLow=" + mOffsetLow);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动过程中即是上一个if事件不断触发产生的
            if (mFlag == CLICK_ON_LOW) {
                if (event.getX() < 0 || event.getX() <= mThumbWidth) {//判断是否超出边界
                    mOffsetLow = mThumbWidth;
                    LogUtils.d("这个是到最左边了滑动的一半=" + mOffsetLow + "=mOffsetHigh=" + mOffsetHigh);
                    mOffsetHigh = mThumbWidth + mDistance - mOffsetLow;//同时调节另一个的位置
                } else if (event.getX() >= (mScollBarWidth - mThumbWidth)) {//判断是否超出边界
                    LogUtils.d("这个超过了=" + mOffsetLow + "=mOffsetHigh=" + mOffsetHigh);
                } else {//移动过程
                    mOffsetLow = formatInt(event.getX());
                    if (mOffsetLow >= (mThumbWidth / 5 + mDistance / 2)) {
                        mOffsetLow = (mThumbWidth / 5 + mDistance / 2);
                    }
                    mOffsetHigh = mThumbWidth + mDistance - mOffsetLow;//同时调节另一个的位置
                    LogUtils.d("这个什么时候触发?=" + mOffsetLow + "=mOffsetHigh=" + mOffsetHigh + "=mScollBarWidth=" + mScollBarWidth + "=mDistance=" + mDistance);
                }
            } else if (mFlag == CLICK_ON_HIGH) {
                // Left of half a thumb width the event is ignored, and the bound for the high
                // thumb comes from the floor below.
                if (event.getX() < mThumbWidth / 2) {//超出左边界时不处理
                } else if (event.getX() > (mScollBarWidth - mThumbWidth)) {//判断是否超出边界
                    mOffsetHigh = mDistance;
                    mOffsetLow = mThumbWidth + mDistance - mOffsetHigh;//同时调节另一个的位置
                } else {//移动过程
                    mOffsetHigh = formatInt(event.getX());
                    if (mOffsetHigh <= (mThumbWidth * 4 / 5 + mDistance / 2)) {
                        mOffsetHigh = (mThumbWidth * 4 / 5 + mDistance / 2);
                    }
                    mOffsetLow = mThumbWidth + mDistance - mOffsetHigh;//同时调节另一个的位置
                }
            }
        } else {
            // Every action other than DOWN and MOVE returns here without calling refresh. Only UP
            // clears the pressed states.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mThumbLow.setState(STATE_NORMAL);
                mThumbHigh.setState(STATE_NORMAL);
            }
            return true;
        }
        refresh();
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
        this.mBarChangeListener = mListener;

    }

    /**
     * Both values are rounded percentages computed in onDraw from the thumb offsets.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarPressureTwo seekBar, double progressLow, double progressHigh);
    }

    /**
     * Before the first measure mDistance is 0, so the offset becomes mThumbWidth / 2, and
     * onMeasure later recomputes it from the stored field. The value is neither clamped nor
     * mirrored onto the other thumb.
     */
    public void setProgressHigh(double defaultScreenHigh) {
        this.defaultScreenHigh = defaultScreenHigh;
        mOffsetHigh = mThumbWidth / 2 + formatInt((defaultScreenHigh / 100) * mDistance);
        refresh();
    }

    /**
     * Example: width 500 and thumb 50 with a value of 20 give 25 + round(0.2 * 450) = 115.
     */
    public void setProgressLow(double defaultScreenLow) {
        this.defaultScreenLow = defaultScreenLow;
        mOffsetLow = mThumbWidth / 2 + formatInt((defaultScreenLow / 100) * mDistance);
        refresh();
    }
}
