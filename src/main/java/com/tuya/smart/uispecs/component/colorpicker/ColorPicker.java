/*
 * Holds one hue in mHue, which setHue and dragging both change; getColor turns it into a fully
 * saturated, fully bright colour. Touches are taken only while the wheel is shown and the view is
 * enabled, and a drag must start near the ring. Each move reports a changed colour. Lifting the
 * finger reports that colour once more as changed, then as selected, and stores it as the old
 * colour. onDraw works out every size from the view's current width and height.
 */
package com.tuya.smart.uispecs.component.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue wheel around a centre circle. Dragging on the wheel picks a hue: listeners hear each
 * colour while dragging (changed) and the colour where the finger lifts (selected). The centre
 * shows the picked colour, or its own colour, and with "old centre colour" on, the colour picked
 * before in its lower half. The wheel starts hidden, leaving the centre, until it is shown.
 */
public class ColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Red sits at both ends so the sweep wraps without a seam. The stops fall 60 degrees apart,
     * clockwise from the right, which matches HSV hues and the angles pick gets from atan2 in
     * screen coordinates, where y grows downward.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mHue;
    private int mOldColor = Color.RED;
    /**
     * Null until setCenterCircleColor is called; after that it fills the centre only while the
     * wheel is hidden.
     */
    private Integer mCenterCircleColor;
    private boolean mShowOldCenterColor = true;
    /**
     * While false, onTouchEvent ignores all touches and onDraw paints only the centre circle.
     */
    private boolean mWheelShown = false;
    private boolean mDragging;
    private OnColorChangedListener mChangedListener;
    private OnColorSelectedListener mSelectedListener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheelPaint.setStyle(Paint.Style.STROKE);
        mHandlePaint.setStyle(Paint.Style.STROKE);
        mHandlePaint.setColor(Color.WHITE);
        mHandlePaint.setStrokeWidth(4);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mSelectedListener = listener;
    }

    /**
     * The hue in degrees, 0 to 360.
     */
    public void setHue(float hue) {
        // Wraps any angle into 0 to 360: -30 gives (-30 + 360) % 360 = 330, and 725 gives (5 +
        // 360) % 360 = 5.
        mHue = ((hue % 360) + 360) % 360;
        // A hue set in code also becomes the old colour, so both halves of the centre match until
        // a drag ends.
        mOldColor = getColor();
        invalidate();
    }

    public float getHue() {
        return mHue;
    }

    /**
     * The colour of the picked hue at full saturation and brightness.
     */
    public int getColor() {
        return Color.HSVToColor(new float[]{mHue, 1f, 1f});
    }

    public void setCenterCircleColor(int color) {
        mCenterCircleColor = color;
        invalidate();
    }

    public void setShowOldCenterColor(boolean show) {
        mShowOldCenterColor = show;
        invalidate();
    }

    public void showColorWheel() {
        mWheelShown = true;
        invalidate();
    }

    public void hideColorWheel() {
        mWheelShown = false;
        invalidate();
    }

    public boolean isColorWheelShown() {
        return mWheelShown;
    }

    private float ringRadius() {
        // 80% of half the shorter side; a 300 by 400 view gives 150 * 0.8 = 120.
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = ringRadius();
        // With radius 120 the ring is 30 wide and the centre circle has radius 120 - 30 = 90.
        float ringWidth = radius * 0.25f;
        if (mWheelShown) {
            mWheelPaint.setStrokeWidth(ringWidth);
            mWheelPaint.setShader(new SweepGradient(cx, cy, HUES, null));
            canvas.drawCircle(cx, cy, radius, mWheelPaint);
            double angle = Math.toRadians(mHue);
            // At hue 90 the handle sits straight below the centre, because screen y grows
            // downward.
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    ringWidth / 2f, mHandlePaint);
        }
        float centerRadius = radius - ringWidth;
        // The colour from setCenterCircleColor shows only while the wheel is hidden; with the
        // wheel shown, the centre always shows the current hue.
        mCenterPaint.setColor(mCenterCircleColor != null && !mWheelShown ? mCenterCircleColor : getColor());
        canvas.drawCircle(cx, cy, centerRadius, mCenterPaint);
        if (mShowOldCenterColor && mWheelShown) {
            mCenterPaint.setColor(mOldColor);
            // An arc from 0 sweeping 180 degrees runs clockwise from the right, so it paints the
            // old colour over the lower half of the centre.
            canvas.drawArc(new android.graphics.RectF(cx - centerRadius, cy - centerRadius, cx + centerRadius,
                    cy + centerRadius), 0, 180, true, mCenterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mWheelShown || !isEnabled()) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float distance = (float) Math.hypot(dx, dy);
                float radius = ringRadius();
                // A press counts when it lies within a quarter radius of the ring's centre line;
                // radius 120 accepts distances from 90 to 150.
                if (Math.abs(distance - radius) > radius * 0.25f) {
                    return false;
                }
                mDragging = true;
                pick(dx, dy, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    pick(dx, dy, false);
                }
                // Moves that follow no accepted press are not consumed.
                return mDragging;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    pick(dx, dy, true);
                    // Only a finished drag updates the old colour, so during a drag the lower half
                    // keeps the colour from before it.
                    mOldColor = getColor();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without reporting a selection; the hue stays where the
                // last move left it.
                mDragging = false;
                return true;
            default:
                return false;
        }
    }

    private void pick(float dx, float dy, boolean selected) {
        // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps -90, straight
        // above the centre, to 270.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        mHue = (hue + 360) % 360;
        invalidate();
        if (mChangedListener != null) {
            mChangedListener.onColorChanged(getColor());
        }
        // On release the changed listener has already heard the same colour just before the
        // selected listener hears it.
        if (selected && mSelectedListener != null) {
            mSelectedListener.onColorSelected(getColor());
        }
    }
}
