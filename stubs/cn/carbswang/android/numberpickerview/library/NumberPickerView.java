// Stand-in for the unserved NumberPickerView library: only the members this app calls.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel picker over a list of texts, built on the platform {@link NumberPicker}. The value is
 * the index of the picked text (from 0); {@link #getContentByCurrValue()} gives the text itself.
 */
public class NumberPickerView extends NumberPicker {

    /** Told when the wheel starts or stops moving (0 = idle, as {@link NumberPicker.OnScrollListener}). */
    public interface OnScrollListener {
        void onScrollStateChange(NumberPickerView view, int scrollState);
    }

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows {@code newDisplayedValues} (values 0 … length-1) and picks the first. */
    public void refreshByNewDisplayedValues(String[] newDisplayedValues) {
        setDisplayedValues(null);
        setMinValue(0);
        int count = newDisplayedValues != null ? newDisplayedValues.length : 0;
        setMaxValue(Math.max(0, count - 1));
        setDisplayedValues(count > 0 ? newDisplayedValues : null);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    /** The text at the current value, or null when no texts are shown. */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        int index = getValue() - getMinValue();
        return values != null && index >= 0 && index < values.length ? values[index] : null;
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(listener == null ? null : new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                listener.onScrollStateChange(NumberPickerView.this, scrollState);
            }
        });
    }
}
