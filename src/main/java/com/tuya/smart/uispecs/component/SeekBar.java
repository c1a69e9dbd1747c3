/*
 * Wraps the system seek bar so that every progress it reports sits on a step from the minimum. The
 * wrapped listener snaps an off-step value by calling setProgress and reports only the snapped
 * one. Step, scale, unit and progress type are read only when the floater text is made. onDraw
 * writes that text centred above the thumb while showFloater is on.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A seek bar for a data point value: it moves in steps from its minimum, and while its floater is
 * shown it writes the value above the thumb, as a number (progress type 0, divided by 10^scale,
 * with the unit) or as a percent (any other type).
 */
public class SeekBar extends android.widget.SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private final Paint mFloaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStep = 1;
    private int mScale;
    private String mUnit = "";
    private int mProgressType;
    private boolean mFloaterShown;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFloaterPaint.setColor(Color.DKGRAY);
        mFloaterPaint.setTextAlign(Paint.Align.CENTER);
        mFloaterPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStep(int step) {
        // A step below 1 becomes 1, which keeps snap from dividing by zero.
        mStep = Math.max(1, step);
    }

    /**
     * Number of decimal places the shown value has.
     */
    public void setScale(int scale) {
        mScale = scale;
    }

    public void setUnit(String unit) {
        mUnit = unit == null ? "" : unit;
    }

    public void setProgressType(int progressType) {
        mProgressType = progressType;
    }

    /**
     * The lowest value (on systems before Android 8 the bar starts at 0).
     */
    @Override
    public synchronized void setMin(int min) {
        // The platform has setMin only from Android 8. Before that the call is ignored, and snap
        // and floaterText take 0 as the minimum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setMin(min);
        }
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            // Carries the user flag across the nested setProgress call, which reports itself with
            // fromUser false.
            private boolean snapFromUser;

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                int snapped = snap(progress);
                // The nested setProgress call reports the snapped value, so the listener hears
                // only that value and never the off-step one.
                if (snapped != progress) {
                    snapFromUser = fromUser;
                    setProgress(snapped);
                    snapFromUser = false;
                    return;
                }
                listener.onProgressChanged(SeekBar.this, progress, fromUser || snapFromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    public void showFloater() {
        mFloaterShown = true;
        invalidate();
    }

    /**
     * Shows the floater of the given bar.
     */
    public void showFloater(SeekBar seekBar) {
        // Acts on the bar passed in, not on this one.
        seekBar.showFloater();
    }

    public void hideFloater() {
        mFloaterShown = false;
        invalidate();
    }

    private int snap(int progress) {
        int min = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getMin() : 0;
        // Example: min 0, step 5: progress 12 gives 12 / 5 = 2.4, rounded to 2, so 10; progress 13
        // gives 2.6, rounded to 3, so 15. The result is then kept between min and max.
        int snapped = min + Math.round((progress - min) / (float) mStep) * mStep;
        return Math.max(min, Math.min(getMax(), snapped));
    }

    private String floaterText() {
        if (mProgressType != 0) {
            int min = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getMin() : 0;
            // A 1..100 bar counts the percent from one, so its progress is the percent already.
            if (min == 1 && getMax() == 100) {
                return getProgress() + "%";
            }
            // Example: min 0, max 200, progress 50 gives 50 * 100 / 200 = 25%.
            return Math.round((getProgress() - min) * 100f / (getMax() - min)) + "%";
        }
        // A scale of 0 or less shows the raw progress followed by the unit.
        if (mScale <= 0) {
            return getProgress() + mUnit;
        }
        // Example: scale 1, progress 235, unit °C gives 23.5°C; Locale.US keeps the decimal mark a
        // dot.
        return String.format(Locale.US, "%." + mScale + "f", getProgress() / Math.pow(10, mScale)) + mUnit;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFloaterShown && getThumb() != null) {
            Rect thumb = getThumb().getBounds();
            float x = getPaddingLeft() + thumb.exactCenterX();
            // The text sits 4 px above the thumb's top, but never higher than one text height from
            // the view's top, so it is not cut off.
            float y = Math.max(mFloaterPaint.getTextSize(), getPaddingTop() + thumb.top - 4);
            canvas.drawText(floaterText(), x, y, mFloaterPaint);
        }
    }
}
