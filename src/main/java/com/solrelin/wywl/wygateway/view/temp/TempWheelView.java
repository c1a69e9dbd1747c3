/*
 * A temperature slider made of two stacked children: the gradient palette at index 0 and a
 * ColorWheelSelector on top. Down and move events pass through a ThrottledTouchEventHandler, which
 * calls back update(), while the up event calls update() directly. update() turns the touch x into
 * a value from 0 to 100, dispatches it through the shared emitter and moves the selector. setTemp
 * moves the selector from code and records the value used on the next size change.
 */
package com.solrelin.wywl.wygateway.view.temp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solrelin.wywl.wygateway.view.colorpickerview.ColorWheelSelector;
import com.solrelin.wywl.wygateway.view.colorpickerview.Updatable;

/**
 * Desc     :色温调节
 */

public class TempWheelView extends FrameLayout implements TempObservable, Updatable {
    private TempObservableEmitter emitter;

    private ColorWheelSelector selector;
    private ThrottledTouchEventHandler handler;

    private PointF currentPoint;

    private float centerX;
    private float centerY;
    private float radius;
    private float selectorRadiusPx = 27f;
    /**
     * This is the percentage the selector is placed at after a size change, starting at 50, the
     * middle.
     */
    private int currentTemp;

    /**
     * When this is true, dragging only moves the selector, a value is dispatched only on release,
     * and setTemp never dispatches.
     */
    private boolean onlyUpdateOnTouchEventUp;
    private float paletteWidth;

    public TempWheelView(Context context) {
        this(context, null);
    }

    public TempWheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        currentPoint = new PointF();
        currentTemp = 50;
        emitter = new TempObservableEmitter();
        handler = new ThrottledTouchEventHandler(this);


        // This converts 9 dp to pixels (27 px at density 3); the truncated value also pads the
        // palette on every side.
        selectorRadiusPx = 9f * context.getResources().getDisplayMetrics().density;

        FrameLayout.LayoutParams tempPaletteLayoutParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TempWheelPalette tempPalette = new TempWheelPalette(context);
        int selectorRadiusPxInt = (int) selectorRadiusPx;
        tempPalette.setPadding(selectorRadiusPxInt, selectorRadiusPxInt, selectorRadiusPxInt, selectorRadiusPxInt);
        this.addView(tempPalette, tempPaletteLayoutParams);

        FrameLayout.LayoutParams selectorLayoutParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selector = new ColorWheelSelector(context);
        selector.setSelectorRadiusPx(selectorRadiusPx);
        this.addView(selector, selectorLayoutParams);
    }

    /**
     * Clamps value to [min, max]; with 0 and 100, -5 gives 0 and 130 gives 100.
     */
    private float inRange(float value, float min, float max) {
        value = value < min ? min : value;
        value = Math.min(value, max);
        return value;
    }

    private void updateSelector(float x, float y) {
        // Keeps the point inside the content area, whose size is twice the centres; the same
        // PointF instance is handed to the selector each time.
        x = inRange(x, 0, centerX * 2);
        y = inRange(y, 0, centerY * 2);
        currentPoint.x = x;
        currentPoint.y = y;
        selector.setCurrentPoint(currentPoint);
    }

    /**
     * This reads the emitter, not currentTemp, so it stays 0 before any dispatch and is unchanged
     * by setTemp with fromUser false.
     */
    @Override
    public int getTemp() {
        return emitter.getTemp();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int viewableContentWidth = w - getPaddingLeft() - getPaddingRight();
        int viewableContentHeight = h - getPaddingTop() - getPaddingBottom();
        // This is half the smaller content side minus the selector radius; if it is negative, the
        // early return leaves the centres at their old values, which are 0 on the first layout.
        radius = Math.min(viewableContentWidth, viewableContentHeight) * 0.5f - selectorRadiusPx;
        if (radius < 0) {
            return;
        }
        centerX = viewableContentWidth * 0.5f;
        centerY = viewableContentHeight * 0.5f;

        // With content 400 px wide and currentTemp 50, the selector goes to x = 200, vertically
        // centred.
        updateSelector(centerX * 2 * currentTemp / 100, centerY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for down, move and up keeps this view receiving the gesture; up skips the
        // throttle so the release position is always handled.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                handler.onTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                update(event);
                break;
            }
            default:{
                return super.onTouchEvent(event);
            }
        }
        return true;
    }

    public void setOnlyUpdateOnTouchEventUp(boolean onlyUpdateOnTouchEventUp) {
        this.onlyUpdateOnTouchEventUp = onlyUpdateOnTouchEventUp;
    }

    public void setTemp(int Temp, boolean fromUser) {
        // Before the first size change the centres are 0, so the selector sits at (0,0) until
        // onSizeChanged places it from currentTemp.
        updateSelector(centerX * 2 * Temp / 100, centerY);
        this.currentTemp = Temp;

        if (onlyUpdateOnTouchEventUp) {
            return;
        }
        // Dispatches from code report isDragging false and isTouchEventUp true.
        if (fromUser) {
            this.emitter.dispatchTemp(Temp, false, true);
        }
    }

    @Override
    public void subscribe(TempObserver observer) {
        this.emitter.subscribe(observer);
    }

    @Override
    public void unsubscribe(TempObserver observer) {
        this.emitter.unsubscribe(observer);
    }

    @Override
    public void update(MotionEvent event) {
        if (this.paletteWidth <= 0) {
            // The palette is child 0 and fills this view, so touch x is in its coordinates; its
            // width is read once it becomes positive and is kept afterwards.
            this.paletteWidth = this.getChildAt(0).getWidth();
        }
        float x = event.getX();
        float y = event.getY();
        boolean isTouchEventUp = event.getActionMasked() == MotionEvent.ACTION_UP;

        // During a drag in up-only mode the selector follows the finger, but nothing is
        // dispatched.
        if (onlyUpdateOnTouchEventUp && !isTouchEventUp) {
            updateSelector(x, y);
            return;
        }

        // Percentage of the width: width 400 and x 100 gives a temp of 25. The left edge
        // gives 0.
        float xCoord = (x / this.paletteWidth) * 100;
        float xCoordInRange = inRange(xCoord, 0, 100);
        // The cast truncates, so 99.9 becomes 99; touch dispatches always pass isDragging true,
        // even on release.
        int wheelTemp = (int) xCoordInRange;
        this.emitter.dispatchTemp(wheelTemp, true, isTouchEventUp);
        updateSelector(x, y);
    }
}
