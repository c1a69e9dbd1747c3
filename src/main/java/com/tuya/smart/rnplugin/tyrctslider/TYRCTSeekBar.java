/*
 * A slider view that maps a double range onto the integer progress of an inner SeekBar and mirrors
 * the position into an image level. Every setter for min, max, step or value calls updateAll.
 * updateAll recomputes a default step, sets the bar's max to the step count and places the value.
 * toRealProgress maps a progress back to a double for listeners.
 */
package com.tuya.smart.rnplugin.tyrctslider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

@SuppressLint("NewApi")
public class TYRCTSeekBar extends LinearLayout {
    private double mMinValue = 0;
    private double mMaxValue = 1;
    private double mValue = 0;
    private double mStep = 0;
    /**
     * Stays true until setStep runs, so only a step that was never set explicitly follows later
     * range changes.
     */
    private boolean mDefaultStep = true;
    private static final int DEFAULT_TOTAL_STEPS = 128;

    private ImageView ivProgress;
    private SeekBar seekBar;

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTSeekBar(Context context) {
        super(context);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int getTotalSteps() {
        // Rounds up so a partial last step still gets a position: range 0..10 with step 3 gives 4
        // steps.
        return (int) Math.ceil((this.mMaxValue - this.mMinValue) / this.mStep);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.panel_seekbar_image, null, false);
        ivProgress = view.findViewById(R.id.progress);
        seekBar = view.findViewById(R.id.seekbar);
        addView(view);
    }

    private void updateAll() {
        // A step of 0 means unset, so the range is split into 128 parts: 0..256 gives step 2. A step
        // set explicitly stays when min or max changes later; a default one is recomputed.
        if (mStep == 0 || mDefaultStep) {
            mStep = (mMaxValue - mMinValue) / DEFAULT_TOTAL_STEPS;
            mDefaultStep = true;
        }
        // The max is set before updateValue, because SeekBar clamps progress to the current max.
        seekBar.setMax(getTotalSteps());
        updateValue();
    }

    private void updateValue() {
        // Places the value as a fraction of the range: min 0, max 256, value 64 gives 0.25, and
        // 0.25 × 128 steps gives progress 32.
        double percent = ((mValue - mMinValue) / (mMaxValue - mMinValue));
        seekBar.setProgress((int) Math.round(percent * getTotalSteps()));
        setProgress(seekBar.getProgress());
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    @Override
    public void setEnabled(boolean enabled){
        seekBar.setEnabled(enabled);
    }

    public void setMaxValue(double maxValue) {
        mMaxValue = maxValue;
        updateAll();
    }

    public void setMinValue(double minValue) {
        mMinValue = minValue;
        updateAll();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener){
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setProgress(int progress) {
        if (seekBar.getMax() != 0) {
            // Scales progress to the Drawable level range 0..10000, so progress 32 of 128 gives
            // level 2500. The max check avoids dividing by zero.
            int level = progress * 10000 / seekBar.getMax();
            ivProgress.setImageLevel(level);
            ivProgress.invalidate();
        }
    }

    public void setStep(double step) {
        mStep = step;
        mDefaultStep = false;
        updateAll();
    }

    public void setValue(double value) {
        mValue = value;
        updateAll();
    }

    public double toRealProgress(int progress) {
        double result;
        // The top position returns exactly mMaxValue. With range 0..10 and step 3, progress 4
        // gives 10 rather than 12.
        if (progress == seekBar.getMax()) {
            result = mMaxValue;
        } else {
            result = progress * mStep + mMinValue;
        }
        return result;
    }
}
