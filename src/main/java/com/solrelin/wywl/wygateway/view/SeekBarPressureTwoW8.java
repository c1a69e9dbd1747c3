/*
 * Draws a horizontal range bar with two thumbs whose centre x positions in pixels live in
 * mOffsetLow and mOffsetHigh, and reports them as 0–100 percentages. onMeasure fixes the width,
 * derives mDistance and resets both thumbs to the ends or to stored percentages. A touch is
 * classified once on ACTION_DOWN by getAreaFlag; later moves use that flag to drag a thumb. Every
 * touch path that moves a thumb puts the other at its mirror position, so the two centres sum to
 * the view width. Each onDraw paints the bar, the span and the thumbs, then pushes the rounded
 * percentages to the listener.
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

public class SeekBarPressureTwoW8 extends View {

    private static final String TAG = "SeekBarPressure";
    /**
     * Results of getAreaFlag, kept in mFlag from ACTION_DOWN; only CLICK_ON_LOW and CLICK_ON_HIGH
     * are followed by dragging on ACTION_MOVE.
     */
    private static final int CLICK_INVAILD = 0;
    private static final int CLICK_ON_LOW = 1;
    private static final int CLICK_ON_HIGH = 2;
    private static final int CLICK_IN_LOW_AREA = 3;
    private static final int CLICK_IN_HIGH_AREA = 4;
    private static final int CLICK_OUT_AREA = 5;

    private static final int[] STATE_NORMAL = {};
    /**
     * Set on a thumb while it is touched, so a state-list thumb drawable can show its pressed
     * look; ACTION_UP puts both back to STATE_NORMAL.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_window_focused};

    private int mScollBarWidth;//整个View的宽度
    private int mScollBarHeight;//滑动条的高度

    /**
     * Static and not final, so any change here is shared by every instance.
     */
    private static int mThumbMarginTop = 10;//滑块的顶部margin值
    private static int mTextViewMarginTop = 15;//文字的顶部margin值

    private Drawable notScrollBarBg;//整个滑动条的背景用Drawable来传递的
    private Drawable hasScrollBarBg;//两个滑块之间的背景

    private Drawable mThumbLow;
    private Drawable mThumbHigh;

    /**
     * Set by onMeasure to mThumbWidth / 2 and mScollBarWidth - mThumbWidth / 2, the ends of the
     * track the thumb centres travel along.
     */
    private double mOffsetLow = 0;//左滑块中心位置
    private double mOffsetHigh = 0;//右滑块中心位置
    private int mFlag = CLICK_INVAILD;
    /**
     * Also the pixel span that maps to 100 percent; it stays 0 until onMeasure runs.
     */
    private int mDistance;//可滑动的距离等于总宽度减去滑块的宽度
    private int mThumbWidth;//滑块的宽度
    // 左边默认进度0.0
    private double defaultScreenLow = 0.0;
    // 右边默认进度100.0
    private double defaultScreenHigh = 100.0;


    public SeekBarPressureTwoW8(Context context) {
        this(context, null);
    }

    public SeekBarPressureTwoW8(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressureTwoW8(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both backgrounds come from the same resource, so the span between the thumbs looks the
        // same as the rest of the bar.
        notScrollBarBg = getResources().getDrawable(R.drawable.bgwhite_curtain_bg);
        hasScrollBarBg = getResources().getDrawable(R.drawable.bgwhite_curtain_bg);
        mThumbLow = getResources().getDrawable(R.mipmap.curtain_seekbar);
        mThumbHigh = getResources().getDrawable(R.mipmap.curtain_seekbar);
        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);
        // The bar height and thumb width come from the images' intrinsic sizes; the thumb is also
        // taken to be as tall as it is wide.
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();//滑动条背景的固有高度
        mThumbWidth = mThumbLow.getIntrinsicWidth();//滑块图片的固有宽度
    }

    /**
     * 格式化四舍五入转整型
     */
    private int formatInt(double f) {
        // BigDecimal(double) keeps the exact binary value and HALF_UP rounds ties away from zero:
        // 2.5 gives 3, -2.5 gives -3.
        BigDecimal b = new BigDecimal(f);
        return b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    private void refresh() {
        invalidate();
    }

    /**
     * 返回当前区域位置
     */
    public int getAreaFlag(MotionEvent event) {
        // Hits count only inside the thumb row, from mThumbMarginTop down one thumb width.
        int top = mThumbMarginTop;
        int bottom = mThumbMarginTop + mThumbWidth;
        //CLICK_ON_LOW 表示点在左滑块上
        if (event.getY() >= top && event.getY() <= bottom
                && event.getX() >= mOffsetLow - mThumbWidth / 2 && event.getX() <= mOffsetLow + mThumbWidth / 2) {
            // Tests run in order, so when the thumbs overlap a press on both counts as the low
            // thumb. Outside the thumbs, points left of the low thumb or up to the midpoint of the
            // two centres belong to the low thumb, and the rest to the high thumb.
            return CLICK_ON_LOW;
        } else if (//CLICK_ON_HIGH 表示点在右滑块上
                event.getY() >= top && event.getY() <= bottom
                        && event.getX() >= mOffsetHigh - mThumbWidth / 2 && event.getX() <= mOffsetHigh + mThumbWidth / 2) {
            return CLICK_ON_HIGH;
        } else if (event.getY() >= top && event.getY() <= bottom
                        && event.getX() >= 0 && event.getX() < mOffsetLow - mThumbWidth / 2) {
            return CLICK_IN_LOW_AREA;
        } else if (event.getY() >= top && event.getY() <= bottom
                        && event.getX() > mOffsetLow + mThumbWidth / 2 && event.getX() <= (mOffsetLow + mOffsetHigh) / 2) {
            return CLICK_IN_LOW_AREA;
        } else if (event.getY() >= top && event.getY() <= bottom
                        && event.getX() > (mOffsetLow + mOffsetHigh) / 2 && event.getX() < mOffsetHigh - mThumbWidth / 2) {
            return CLICK_IN_HIGH_AREA;
        } else if (event.getY() >= top && event.getY() <= bottom
                        && event.getX() > mOffsetHigh + mThumbWidth / 2 && event.getX() <= mScollBarWidth) {
            return CLICK_IN_HIGH_AREA;
        }
        //点击超出范围重新计算
        if (event.getX() >= 0 && event.getX() <= mScollBarWidth
                && event.getY() >= top && event.getY() <= bottom) {
            return CLICK_INVAILD;
        } else {
            return CLICK_OUT_AREA;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = 0;
        // Centres the bar vertically on the thumb centre line.
        int top = mThumbMarginTop + mThumbWidth / 2 - mScollBarHeight / 2;//滑动条上边距
        int right = mScollBarWidth - left;//滑动条的右边距
        int bottom = top + mScollBarHeight;//滑动条下边距
        // The background runs from the leftmost to the rightmost possible thumb centre.
        notScrollBarBg.setBounds((int) (left + +mThumbWidth / 2), top, right - +mThumbWidth / 2, bottom);
        notScrollBarBg.draw(canvas);

        // The span is drawn from centre to centre and is later covered at each end by a thumb.
        hasScrollBarBg.setBounds((int) mOffsetLow, top, (int) mOffsetHigh, bottom);
        hasScrollBarBg.draw(canvas);

        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), (int) mThumbMarginTop,
                (int) (mOffsetLow + mThumbWidth / 2), (int) (mThumbWidth + mThumbMarginTop));
        mThumbLow.draw(canvas);
        mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), (int) mThumbMarginTop,
                (int) (mOffsetHigh + mThumbWidth / 2), (int) (mThumbWidth + mThumbMarginTop));
        mThumbHigh.draw(canvas);
        // Percent is the offset past the left end over mDistance: with width 300 and thumb 40,
        // mDistance is 260 and a centre at 138 gives 100 * 118 / 260 = 45.38, rounded to 45.
        double lowProgress = formatInt(100 * (mOffsetLow - mThumbWidth / 2) / mDistance);
        double highProgress = formatInt(100 * (mOffsetHigh - mThumbWidth / 2) / mDistance);
        if (mBarChangeListener != null) {
            mBarChangeListener.onProgressChanged(this, lowProgress, highProgress);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScollBarWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Each measure pass resets both thumbs before reapplying any stored percentage.
        mOffsetLow = mThumbWidth / 2;//刚开始位于最左边
        mOffsetHigh = mScollBarWidth - mThumbWidth / 2;//刚开始位于最右边
        mDistance = mScollBarWidth - mThumbWidth;
        // 默认0.0~100.0刚开始左边都是0
        if (defaultScreenLow != 0.0) {
            // A stored 50 with mDistance 260 puts the centre at 130 + 20 = 150.
            mOffsetLow = formatInt(defaultScreenLow / 100 * mDistance) + mThumbWidth / 2;
        }
        if (defaultScreenHigh != 100.0) {
            mOffsetHigh = formatInt(defaultScreenHigh / 100 * mDistance) + mThumbWidth / 2;
        }
        // Height is the thumb row plus 20 pixels; the width is taken from the spec size whatever
        // its mode.
        setMeasuredDimension(mScollBarWidth, mThumbMarginTop + mThumbWidth + 20);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is fixed for the rest of the gesture, so a press in an area moves the
                // thumbs once and later moves change nothing.
                mFlag = getAreaFlag(event);
                if (mFlag == CLICK_ON_LOW) {//点在左滑块
                    mThumbLow.setState(STATE_PRESSED);
                } else if (mFlag == CLICK_ON_HIGH) {
                    mThumbHigh.setState(STATE_PRESSED);
                } else if (mFlag == CLICK_IN_LOW_AREA) {//点在左滑动范围内
                    mThumbLow.setState(STATE_PRESSED);
                    mThumbHigh.setState(STATE_NORMAL);
                       /*判断X坐标是否小于等于滑块的宽度，是的话就将
                        mOffsetLow改变为等于滑块的宽度*/
                    if (event.getX() < 0 || event.getX() <= mThumbWidth) {
                        mOffsetLow = mThumbWidth;
                    } else if (event.getX() > mScollBarWidth - mThumbWidth) {//移动到超出左滑动范围
                        // Sets the low centre to the full view width, then the cap below pulls it
                        // back.
                        mOffsetLow = mDistance + mThumbWidth;
                    } else {
                        mOffsetLow = formatInt(event.getX());
                    }
                    /*X坐标滑动到超出了二分之一的滑动范围滑块所在

                    的位置就等于二分之一的位置*/
                    if (mOffsetLow >= mDistance / 2 + mThumbWidth / 5) {
                        mOffsetLow = mDistance / 2 + mThumbWidth / 5;
                    }
                    // Mirrors the low thumb about the view centre, since mDistance + mThumbWidth
                    // is the view width.
                    mOffsetHigh = mDistance + mThumbWidth - mOffsetLow;
                } else if (mFlag == CLICK_IN_HIGH_AREA) {//点在右滑动范围内
                    mThumbHigh.setState(STATE_PRESSED);
                    mThumbLow.setState(STATE_NORMAL);
                    // Near the right edge the high centre goes to mDistance, one thumb width from
                    // the end.
                    if (event.getX() >= mScollBarWidth - mThumbWidth) {//当前X坐标>=滑动条-滑块宽度时设为mDistance
                        mOffsetHigh = mDistance;
                    } else {
                        mOffsetHigh = formatInt(event.getX());
                    }

                    /*X坐标低于二分之一滑动范围加五分之四滑块宽度时滑块固定在该位置*/
                    if (mOffsetHigh <= mDistance / 2 + mThumbWidth * 4 / 5) {
                        mOffsetHigh = mDistance / 2 + mThumbWidth * 4 / 5;
                    }
                    mOffsetLow = mDistance + mThumbWidth - mOffsetHigh;

                }
                LogUtils.d("mOffsetHigh=" + mOffsetHigh);
                LogUtils.d("mOffsetLow=" + mOffsetLow);
                break;
            case MotionEvent.ACTION_MOVE:
                switch (mFlag) {
                    //点到左滑块上跟随滑动
                    case CLICK_ON_LOW:
                       /*判断X坐标是否小于等于滑块的宽度，是的话就将
                        mOffsetLow改变为等于滑块的宽度*/
                        if (event.getX() < 0 || event.getX() <= mThumbWidth) {
                            mOffsetLow = mThumbWidth;
                            LogUtils.d("这个是到最左边了滑动的一半=" + mOffsetLow + "=mOffsetHigh=" + mOffsetHigh);
                            mOffsetHigh = mDistance + mThumbWidth - mOffsetLow;
                            refresh();
                            return true;
                        } else if (event.getX() >= mScollBarWidth - mThumbWidth) {
                            LogUtils.d("这个超过了=" + mOffsetLow + "=mOffsetHigh=" + mOffsetHigh);
                        } else {
                            mOffsetLow = formatInt(event.getX());
                            /*X坐标滑动到超出了二分之一的滑动范围滑块所在

                                     的位置就等于二分之一的位置*/
                            if (mOffsetLow >= mDistance / 2 + mThumbWidth / 5) {
                                mOffsetLow = mDistance / 2 + mThumbWidth / 5;
                            }
                            mOffsetHigh = mDistance + mThumbWidth - mOffsetLow;
                            LogUtils.d("这个什么时候触发?=" + mOffsetLow + "=mOffsetHigh=" + mOffsetHigh + "=mScollBarWidth=" + mScollBarWidth + "=mDistance=" + mDistance);
                        }
                        break;
                    case CLICK_ON_HIGH:
                        /*判断X坐标是否小于滑块宽度的一半，是的话就
                        跳出这个方法*/
                        if (event.getX() < mThumbWidth / 2) {
                            return true;
                        }
                            /*判断X坐标是否大于总得宽度-滑块的宽度是的话就将
                             mOffsetHigh改变为mDistance*/
                        if (event.getX() > mScollBarWidth - mThumbWidth) {
                            mOffsetHigh = mDistance;
                            mOffsetLow = mDistance + mThumbWidth - mOffsetHigh;
                        } else {
                            mOffsetHigh = formatInt(event.getX());

                                /*X坐标低于二分之一滑动范围加五分之四滑块宽度时滑块固定在该位置*/
                            if (mOffsetHigh <= mDistance / 2 + mThumbWidth * 4 / 5) {
                                mOffsetHigh = mDistance / 2 + mThumbWidth * 4 / 5;
                            }
                            mOffsetLow = mDistance + mThumbWidth - mOffsetHigh;
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                mThumbLow.setState(STATE_NORMAL);
                mThumbHigh.setState(STATE_NORMAL);
                break;
        }
        // Redraws after every event, which also fires the listener from onDraw.
        refresh();

        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;

    }

    /********************************************
     * 回调进度用的
     ********************************************/
    public interface OnSeekBarChangeListener {
        /**
         * Called from each onDraw, including redraws with unchanged positions; both values are
         * whole numbers carried as doubles.
         */
        void onProgressChanged(SeekBarPressureTwoW8 SeekBarPressure, double progressLow, double progressHigh);
    }

    private OnSeekBarChangeListener mBarChangeListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mBarChangeListener = listener;
    }

    /**
     * 设置右边进度
     *
     * @param offsetProgress 0.0~100.0
     */
    public void setProgressHigh(double offsetProgress) {
        defaultScreenHigh = offsetProgress;
        // Takes 0 to 100 and sets only the high thumb: the low thumb is not mirrored and the value
        // is not capped; onMeasure reapplies it.
        mOffsetHigh = formatInt(defaultScreenHigh / 100 * mDistance) + mThumbWidth / 2;
        refresh();
    }

    /**
     * 设置左边进度
     *
     * @param offsetProgress 0.0~100.0
     */
    public void setProgressLow(double offsetProgress) {
        // Converts as setProgressHigh does; before onMeasure mDistance is 0, so the centre lands
        // at mThumbWidth / 2 until the next measure reapplies the stored value.
        defaultScreenLow = offsetProgress;
        mOffsetLow = formatInt(defaultScreenLow / 100 * mDistance) + mThumbWidth / 2;
        refresh();
    }

}
