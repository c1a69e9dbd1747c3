/*
 * Maps a point in a circle to a colour of full value: the angle from the centre gives the hue and
 * the distance gives the saturation. Touch handling follows the same path as ColorRectView: down
 * and move events reach update through the throttling handler, and up events call update directly
 * with shouldPropagate true. After each touch, placeSelector turns the colour back into a point,
 * so the ring always sits where the colour lies on the wheel, not always under the finger.
 */
package com.solrelin.wywl.wygateway.view.colorpickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solrelin.wywl.wygateway.view.temp.ThrottledTouchEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Round colour picker: the hue runs around the wheel (clockwise from the right), the saturation
 * grows from white in the centre to the full colour at the rim. Touches move the selector and
 * report the colour to the subscribed observers.
 */
public class ColorWheelView extends FrameLayout implements Updatable {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ColorObserver> observers = new ArrayList<>();
    private final ColorWheelSelector selector;
    private final ThrottledTouchEventHandler handler;
    private final PointF currentPoint = new PointF();
    private float selectorRadiusPx;
    private float centerX;
    private float centerY;
    private float radius;
    private int currentColor = Color.WHITE;

    public ColorWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // 27 dp / 3 = 9 dp, the same inset as the rectangular picker.
        selectorRadiusPx = 27f * context.getResources().getDisplayMetrics().density / 3f;
        handler = new ThrottledTouchEventHandler(this);
        selector = new ColorWheelSelector(context);
        selector.setSelectorRadiusPx(selectorRadiusPx);
        addView(selector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w * 0.5f;
        centerY = h * 0.5f;
        // The wheel is inset by the selector radius, so a ring on the rim stays inside the view; a
        // result of zero or less disables drawing and touches.
        radius = Math.min(w, h) * 0.5f - selectorRadiusPx;
        if (radius <= 0) {
            return;
        }
        int[] hues = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
        // The sweep starts at 3 o'clock and, with y growing downwards, runs clockwise, the same
        // direction as the atan2 angle used in update.
        huePaint.setShader(new SweepGradient(centerX, centerY, hues, null));
        // Opaque white at the centre fades to transparent at the rim, which lowers the saturation
        // towards the middle.
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        placeSelector(currentColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                handler.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                update(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void update(MotionEvent event) {
        if (radius <= 0) {
            return;
        }
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Distance is capped at the radius, so a touch outside the wheel picks the fully saturated
        // rim colour; with radius 100 a touch 50 px out gives saturation 0.5.
        float saturation = (float) Math.min(1.0, distance / radius);
        // atan2 gives -180..180 degrees; adding 360 and taking the remainder moves points above
        // the centre into range, so -90 becomes 270.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        currentColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        // The point comes from the colour, so a touch outside the wheel puts the ring on the rim
        // at the same angle.
        placeSelector(currentColor);
        dispatch(currentColor, true, event.getActionMasked() == MotionEvent.ACTION_UP);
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
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double angle = Math.toRadians(hsv[0]);
        // Before a usable layout the radius is clamped to 0, which puts the ring at the centre
        // until onSizeChanged places it again.
        float distance = hsv[1] * Math.max(radius, 0);
        currentPoint.set((float) (centerX + Math.cos(angle) * distance), (float) (centerY + Math.sin(angle) * distance));
        selector.setCurrentPoint(currentPoint);
    }

    private void dispatch(int color, boolean fromUser, boolean shouldPropagate) {
        // A copy is iterated so that subscribing from inside a callback does not upset the loop.
        for (ColorObserver observer : new ArrayList<>(observers)) {
            observer.onColor(color, fromUser, shouldPropagate);
        }
    }
}
