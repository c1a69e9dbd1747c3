/*
 * Maps a point inside an inset rectangle to a colour of full value, with the hue taken from x and
 * the saturation from y. Down and move events reach update through the ThrottledTouchEventHandler,
 * and up events go straight to update, so the lift point is always reported as final. The selector
 * child draws the ring at currentPoint, and placeSelector runs the mapping backwards for colours
 * set in code or after a resize.
 */
package com.solrelin.wywl.wygateway.view.colorpickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solrelin.wywl.wygateway.view.temp.ThrottledTouchEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Rectangular colour picker: the hue runs from left (red) to right, the saturation from full at
 * the top to white at the bottom. Touches move the selector and report the colour to the
 * subscribed observers; getColor() returns the colour picked last.
 */
public class ColorRectView extends FrameLayout implements Updatable {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ColorObserver> observers = new ArrayList<>();
    private final ColorWheelSelector selector;
    private final ThrottledTouchEventHandler handler;
    private final PointF currentPoint = new PointF();
    /**
     * The palette is inset by this radius on every side, so the ring drawn at an edge stays inside
     * the view.
     */
    private final float selectorRadiusPx;
    private final float corner;
    private float left;
    private float top;
    private float right;
    private float bottom;
    /**
     * Red sits at the top-left corner, where hue 0 and full saturation meet.
     */
    private int currentColor = Color.RED;

    public ColorRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        selectorRadiusPx = 9f * density;
        corner = 8f * density;
        handler = new ThrottledTouchEventHandler(this);
        selector = new ColorWheelSelector(context);
        selector.setSelectorRadiusPx(selectorRadiusPx);
        addView(selector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        left = selectorRadiusPx;
        top = selectorRadiusPx;
        right = w - selectorRadiusPx;
        bottom = h - selectorRadiusPx;
        // When the view is smaller than twice the inset there is no palette; drawing, touches and
        // selector placement are then skipped.
        if (right <= left || bottom <= top) {
            return;
        }
        // Seven evenly spaced stops (null positions) run red, yellow, green, cyan, blue, magenta
        // and back to red, so both ends of the bar show hue 0.
        int[] hues = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
        huePaint.setShader(new LinearGradient(left, 0, right, 0, hues, null, Shader.TileMode.CLAMP));
        // White fading from transparent at the top to opaque at the bottom is drawn over the hue
        // bar, which whitens it downwards and matches saturation falling from 1 to 0.
        saturationPaint.setShader(new LinearGradient(0, top, 0, bottom, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
        // Bounds have changed, so the selector is moved back onto the current colour; this also
        // places a colour set before the first layout.
        placeSelector(currentColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawRoundRect(left, top, right, bottom, corner, corner, huePaint);
        canvas.drawRoundRect(left, top, right, bottom, corner, corner, saturationPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the drag once it moves vertically.
                getParent().requestDisallowInterceptTouchEvent(true);
                handler.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                // The up event skips the throttle, so the colour at the lift point is always
                // dispatched with shouldPropagate true.
                update(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void update(MotionEvent event) {
        if (right <= left || bottom <= top) {
            return;
        }
        float x = Math.max(left, Math.min(right, event.getX()));
        float y = Math.max(top, Math.min(bottom, event.getY()));
        // Example: with an inset of 18 and width 300, x = 150 gives 360 × 132 / 264 = 180, a cyan
        // hue.
        float hue = 360f * (x - left) / (right - left);
        float saturation = 1f - (y - top) / (bottom - top);
        // At x == right the hue would be 360, so it is capped just below HSV's [0, 360) range; the
        // value is always 1.
        currentColor = Color.HSVToColor(new float[]{Math.min(hue, 359.99f), saturation, 1f});
        currentPoint.set(x, y);
        selector.setCurrentPoint(currentPoint);
        dispatch(currentColor, true, event.getActionMasked() == MotionEvent.ACTION_UP);
    }

    public int getColor() {
        return currentColor;
    }

    /**
     * Moves the selector to the colour. With fromUser the colour is also reported to the
     * observers as a final value.
     */
    public void setColor(int color, boolean fromUser) {
        currentColor = color;
        placeSelector(color);
        if (fromUser) {
            dispatch(color, true, true);
        }
    }

    public void subscribe(ColorObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    private void placeSelector(int color) {
        if (right <= left || bottom <= top) {
            return;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // colorToHSV's value is ignored, so a dark colour is placed by its hue and saturation
        // only, and getColor keeps the dark colour until the next touch.
        currentPoint.set(left + (right - left) * hsv[0] / 360f, top + (bottom - top) * (1f - hsv[1]));
        selector.setCurrentPoint(currentPoint);
    }

    private void dispatch(int color, boolean fromUser, boolean shouldPropagate) {
        // Iterating over a copy lets an observer subscribe another one during the callback without
        // a ConcurrentModificationException.
        for (ColorObserver observer : new ArrayList<>(observers)) {
            observer.onColor(color, fromUser, shouldPropagate);
        }
    }
}
