package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

/**
 * 延时: picks the delay of a scene or linkage action as minutes and seconds (the two wheels, 0-59
 * each). An added delay arrives with "minute"/"second" texts and type 0; an edited one with its
 * "seconds", type 1 and its list "position". Save returns "seconds", "type" and "position".
 */
public class AddDelayActivity extends BaseActivity {

    /**
     * Minutes wheel; the binding names it after the layout shared with the timer screens.
     */
    @BindView(R.id.picker_hour)
    NumberPickerView pickerHour;
    /**
     * Seconds wheel.
     */
    @BindView(R.id.picker_minute)
    NumberPickerView pickerMinute;

    private int type;
    private int position;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_delay;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("延时");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
    }

    @Override
    protected void initData() {
        String[] sixty = new String[60];
        for (int i = 0; i < 60; i++) {
            sixty[i] = String.format("%02d", i);
        }
        pickerHour.refreshByNewDisplayedValues(sixty);
        pickerMinute.refreshByNewDisplayedValues(sixty.clone());

        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        int minute;
        int second;
        if (getIntent().hasExtra("seconds")) {
            // Editing: 125 seconds opens at 02:05. Longer delays than the wheels hold show 59:59.
            int seconds = Math.max(0, getIntent().getIntExtra("seconds", 0));
            minute = Math.min(59, seconds / 60);
            second = seconds / 60 > 59 ? 59 : seconds % 60;
        } else {
            minute = parse(getIntent().getStringExtra("minute"));
            second = parse(getIntent().getStringExtra("second"));
        }
        pickerHour.setValue(minute);
        pickerMinute.setValue(second);
    }

    /**
     * A two-digit text such as "05" as a wheel index; anything else gives 0.
     */
    private int parse(String text) {
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            return 0;
        }
        return Math.min(59, Integer.parseInt(text));
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {
            int seconds = pickerHour.getValue() * 60 + pickerMinute.getValue();
            if (seconds == 0) {
                UIUtils.showToast("请选择延时时间");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("seconds", seconds);
            intent.putExtra("type", type);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
