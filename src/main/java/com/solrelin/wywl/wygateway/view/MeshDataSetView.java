/*
 * Compound view for picking an integer between a minimum and a maximum with a SeekBar, plus a
 * check box that switches the whole control on or off. The SeekBar holds an offset from mMinValue:
 * its max is mMaxValue - mMinValue, and getCurrentValue adds the minimum back. Numbers are shown
 * divided by mScale, mUnit is appended to the two bound labels, and the current-value label is
 * moved to sit over the thumb. XML attributes set the name, bounds, current value, unit and
 * enabled state during construction. A registered OnChangeListener hears value changes and enable
 * changes.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import java.text.DecimalFormat;

/**
 * 自定义组合View——设定Mesh数据
 */
public class MeshDataSetView extends FrameLayout {
    /**
     * Appended to the min and max labels only; the current-value label shows the bare number.
     */
    private String mUnit = "";  // 数据单位
    /**
     * Divisor for displayed values. 1 shows plain integers; any other value shows one decimal,
     * e.g. raw 235 at scale 10 displays 23.5.
     */
    private int mScale = 1;   // 倍率

    /**
     * Null until setOnChangeListener is called; callbacks are skipped while it is null.
     */
    private OnChangeListener mListener;

    /**
     * Values passed here are raw integers, not divided by mScale.
     */
    public interface OnChangeListener {
        void onCurrentValueChange(int value);
        void onEnableChange(boolean enable);
    }

    private TextView mNameView;
    private TextView mMaxView;
    private TextView mMinView;
    private TextView mCurrentView;
    private SeekBar mSeekBar;
    private CheckBox mEnableView;

    /**
     * Bounds in raw units; the SeekBar itself only works in offsets from mMinValue.
     */
    private int mMaxValue;
    private int mMinValue;

    public MeshDataSetView(@NonNull Context context) {
        this(context, null);
    }

    public MeshDataSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeshDataSetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout directly, so the lookups below search
        // this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_mesh_data_setting, this);
        mNameView = view.findViewById(R.id.data_name);
        mMaxView = view.findViewById(R.id.data_value_max);
        mMinView = view.findViewById(R.id.data_value_min);
        mCurrentView = view.findViewById(R.id.data_value);
        mSeekBar = view.findViewById(R.id.data_progress);
        mEnableView = view.findViewById(R.id.data_enable);

        mEnableView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setViewEnable calls setChecked with the state the box already has, and
                // CompoundButton does not fire again for an unchanged state, so there is no loop.
                setViewEnable(isChecked);
                if (mListener != null) {
                    mListener.onEnableChange(getViewEnable());
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for programmatic setProgress, because fromUser is not checked, so
                // setCurrentValue reaches the listener too once one is set.
                setCurrentViewText(mMinValue + progress);
                // With equal bounds the bar max is 0; the label text still updates, but it is not
                // moved and the listener is not called.
                if (mMaxValue - mMinValue == 0) {
                    // 防止除以 0
                    return;
                }
                // Thumb offset across the track minus padding. Example: width 300, padding 10 each
                // side, range 0..100, progress 40 gives 280 * 40 / 100 = 112 px. Multiplying
                // before dividing keeps integer precision.
                int offset = (seekBar.getWidth() - seekBar.getPaddingStart() - seekBar.getPaddingEnd()) * progress / (mMaxValue - mMinValue);
                // Subtracting half the label width centres it on the thumb. Before layout both
                // widths are 0.
                mCurrentView.setX(seekBar.getX() + seekBar.getPaddingStart() + offset - mCurrentView.getWidth() / 2);
                if (mListener != null) {
                    mListener.onCurrentValueChange(getCurrentValue());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Attributes are read by index within the MeshDataSetView styleable. -1 marks an integer
        // as absent, so an explicit -1 in XML is treated the same as unset.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MeshDataSetView);
        String name = attributes.getString(3);
        int maxValue = attributes.getInteger(1, -1);
        int minValue = attributes.getInteger(2, -1);
        int currentValue = attributes.getInteger(0, -1);
        String unit = attributes.getString(4);
        mUnit = unit != null ? unit : "";
        boolean enable = attributes.getBoolean(5, true);

        attributes.recycle();

        // Max is applied before min, and both before the current value, so the value is clamped
        // and offset against the final minimum.
        setName(name);
        if (maxValue != -1) {
            setMaxValue(maxValue);
        }
        if (minValue != -1) {
            setMinValue(minValue);
        }
        if (currentValue != -1) {
            setCurrentValue(currentValue);
        }
        setViewEnable(enable);
    }

    /**
     * Scale 1 returns the plain integer. Otherwise the value is divided and formatted with exactly
     * one decimal, e.g. 7 at scale 2 gives 3.5 and 5 at scale 3 gives 1.7.
     */
    private String getScaleText(int value) {
        if(mScale == 1) {
            return "" + value;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(value / ((float) mScale));
        }
    }

    private void refreshProgressMax() {
        // Example: bounds 16..30 give a bar maximum of 14.
        mSeekBar.setMax(mMaxValue - mMinValue);
    }

    private void setCurrentViewText(int current) {
        mCurrentView.setText(getScaleText(current));
    }

    private void setMaxViewText(int max) {
        mMaxView.setText(getScaleText(max) + mUnit);
    }

    private void setMinViewText(int min) {
        mMinView.setText(getScaleText(min) + mUnit);
    }

    public int getCurrentValue() {
        return mSeekBar.getProgress() + mMinValue;
    }

    public int getEnableViewVisibility() {
        return mEnableView.getVisibility();
    }

    public int getScale() {
        return mScale;
    }

    public boolean getViewEnable() {
        return mEnableView.isChecked();
    }

    /**
     * Values below the minimum are raised to it. SeekBar itself caps progress at its max.
     */
    public void setCurrentValue(int value) {
        if (value < mMinValue) {
            value = mMinValue;
        }
        setCurrentViewText(value);
        mSeekBar.setProgress(value - mMinValue);
    }

    public void setEnableViewVisibility(int visibility) {
        mEnableView.setVisibility(visibility);
    }


    public void setMaxValue(int value) {
        mMaxValue = value;
        setMaxViewText(value);
        refreshProgressMax();
    }

    /**
     * The bar keeps its stored offset when the minimum changes, so getCurrentValue shifts by the
     * same amount as the minimum.
     */
    public void setMinValue(int value) {
        setMinViewText(value);
        mMinValue = value;
        refreshProgressMax();
    }

    public void setName(String name) {
        mNameView.setText(name);
    }

    /**
     * GONE hides the slider and its three labels so they take no space; the name and the check box
     * stay visible.
     */
    public void setNoSlider(boolean noSliderBar) {
        int visibility;
        if (noSliderBar) {
            visibility = GONE;
        } else {
            visibility = VISIBLE;
        }

        mMaxView.setVisibility(visibility);
        mMinView.setVisibility(visibility);
        mCurrentView.setVisibility(visibility);
        mSeekBar.setVisibility(visibility);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    /**
     * Rewrites all three labels with the new divisor; stored raw values are unchanged.
     */
    public void setScale(int scale) {
        mScale = scale;
        setMinViewText(mMinValue);
        setMaxViewText(mMaxValue);
        setCurrentViewText(getCurrentValue());
    }

    /**
     * Only labels written later pick up the new unit; min and max keep their old text until
     * setMinValue, setMaxValue or setScale runs.
     */
    public void setUnit(String s) {
        mUnit = s;
    }

    /**
     * This also sets the check box, so calling it from code with a different state triggers the
     * check listener, which reports onEnableChange.
     */
    public void setViewEnable(boolean enable) {
        mNameView.setEnabled(enable);
        mMaxView.setEnabled(enable);
        mMinView.setEnabled(enable);
        mCurrentView.setEnabled(enable);
        mSeekBar.setEnabled(enable);
        mEnableView.setChecked(enable);
    }
}
