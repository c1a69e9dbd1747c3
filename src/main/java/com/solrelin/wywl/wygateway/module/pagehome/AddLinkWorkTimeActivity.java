/*
 * The two times live in fields that start as the whole day and are replaced only by non-empty
 * extras. The week boxes are set from execdays once, in initData, which indexes weekBoxes and so
 * needs initView to have run first. Tapping either time row opens one shared popup with hour and
 * minute wheels, and its confirm writes the chosen "HH:mm" to the matching field and label. Save
 * rebuilds execdays from the boxes in day order and refuses to finish while no box is checked.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

/**
 * 生效时间段 of a linkage: start and stop time ("HH:mm") and the weekdays it is active on. Opened
 * with "start", "stop" and "execdays" (day digits joined by commas, 0 = Sunday … 6 = Saturday, as
 * the linkage body stores them); save returns the same three extras.
 */
public class AddLinkWorkTimeActivity extends BaseActivity {

    @BindView(R.id.tv_timestart)
    TextView tvTimestart;
    @BindView(R.id.lt_start)
    LinearLayout ltStart;
    @BindView(R.id.tv_timestop)
    TextView tvTimestop;
    @BindView(R.id.lt_stop)
    LinearLayout ltStop;
    @BindView(R.id.cb_week0)
    CheckBox cbWeek0;
    @BindView(R.id.cb_week1)
    CheckBox cbWeek1;
    @BindView(R.id.cb_week2)
    CheckBox cbWeek2;
    @BindView(R.id.cb_week3)
    CheckBox cbWeek3;
    @BindView(R.id.cb_week4)
    CheckBox cbWeek4;
    @BindView(R.id.cb_week5)
    CheckBox cbWeek5;
    @BindView(R.id.cb_week6)
    CheckBox cbWeek6;

    /**
     * Array position i is day i (0 = Sunday), so a box's index is its day digit both when execdays
     * is read and when it is written back.
     */
    private CheckBox[] weekBoxes;
    /**
     * These defaults stay when the "start" or "stop" extra is missing or empty.
     */
    private String starttime = "00:00";
    private String stoptime = "23:59";
    /**
     * The popup is created on first use and then reused for both start and stop; its button
     * listeners are set again on each open so they capture that call's start flag.
     */
    private CommonPopupWindow timePopupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_link_work_time;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("生效时间段");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        weekBoxes = new CheckBox[]{cbWeek0, cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6};
        int[] names = {R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat};
        for (int i = 0; i < weekBoxes.length; i++) {
            weekBoxes[i].setText(UIUtils.getString(this, names[i]));
        }
        ltStart.setOnClickListener(this);
        ltStop.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String start = getIntent().getStringExtra("start");
        String stop = getIntent().getStringExtra("stop");
        if (!TextUtils.isEmpty(start)) {
            starttime = start;
        }
        if (!TextUtils.isEmpty(stop)) {
            stoptime = stop;
        }
        tvTimestart.setText(starttime);
        tvTimestop.setText(stoptime);
        String execdays = getIntent().getStringExtra("execdays");
        // A null extra leaves every box unchecked.
        if (execdays != null) {
            for (String day : execdays.split(",")) {
                String d = day.trim();
                // Only single digits 0 to 6 count, after trimming spaces; "7", "10", blanks and
                // letters are skipped. For example "1, 3,x,9" checks only Monday and Wednesday,
                // and a repeated digit just checks the same box again.
                if (d.length() == 1 && d.charAt(0) >= '0' && d.charAt(0) <= '6') {
                    weekBoxes[d.charAt(0) - '0'].setChecked(true);
                }
            }
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_start:
                showTimePopupWindow(true);
                break;
            case R.id.lt_stop:
                showTimePopupWindow(false);
                break;
            case R.id.title_right:
                // Checked days are appended in ascending order whatever order they came in, so
                // Friday and Sunday give "0,5".
                StringBuilder days = new StringBuilder();
                for (int i = 0; i < weekBoxes.length; i++) {
                    if (weekBoxes[i].isChecked()) {
                        if (days.length() > 0) {
                            days.append(",");
                        }
                        days.append(i);
                    }
                }
                // At least one day is required, and the toast keeps the screen open. The times are
                // not compared, so a stop earlier than the start is returned as it is.
                if (days.length() == 0) {
                    UIUtils.showToast("请选择重复日期");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("start", starttime);
                intent.putExtra("stop", stoptime);
                intent.putExtra("execdays", days.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Hour and minute wheels opened on the current start (or stop) time.
     */
    private void showTimePopupWindow(final boolean start) {
        if (timePopupWindow == null) {
            timePopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time_temp);
            timePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        View popupview = timePopupWindow.getMenuView();
        TextView tvCancle = (TextView) popupview.findViewById(R.id.tv_cancle);
        ImageView ivClose = (ImageView) popupview.findViewById(R.id.iv_close);
        TextView btStart = (TextView) popupview.findViewById(R.id.bt_start);
        final NumberPickerView pickerH = (NumberPickerView) popupview.findViewById(R.id.picker_hour);
        final NumberPickerView pickerM = (NumberPickerView) popupview.findViewById(R.id.picker_minute);
        tvCancle.setText(start ? "开始时间" : "结束时间");
        pickerH.refreshByNewDisplayedValues(numbers(24));
        pickerM.refreshByNewDisplayedValues(numbers(60));
        // The stored time sets the wheels only when it splits into exactly two non-empty digit
        // parts; otherwise no value is set on them. Values past the wheel range are clamped, so
        // "25:70" opens at 23:59.
        String[] hm = (start ? starttime : stoptime).split(":");
        if (hm.length == 2 && TextUtils.isDigitsOnly(hm[0]) && TextUtils.isDigitsOnly(hm[1])
                && hm[0].length() > 0 && hm[1].length() > 0) {
            pickerH.setValue(Math.min(23, Integer.parseInt(hm[0])));
            pickerM.setValue(Math.min(59, Integer.parseInt(hm[1])));
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContentByCurrValue returns the displayed text, so the result is zero-padded,
                // such as "07:05".
                String time = pickerH.getContentByCurrValue() + ":" + pickerM.getContentByCurrValue();
                if (start) {
                    starttime = time;
                    tvTimestart.setText(time);
                } else {
                    stoptime = time;
                    tvTimestop.setText(time);
                }
                timePopupWindow.dismiss();
            }
        });
        // The start row is the anchor for both times; with Gravity.BOTTOM the popup sits at the
        // bottom of the window, and the anchor only supplies the window to show in.
        timePopupWindow.showAtLocation(ltStart, Gravity.BOTTOM, 0, 0);
        // The screen is dimmed while the popup is open. The dismiss listener restores full opacity
        // however the popup closes: by the X, by confirm or otherwise.
        backgroundAlpha(0.5f);
    }

    /**
     * "00", "01" … up to count - 1.
     */
    private static String[] numbers(int count) {
        // Used for the 24-hour and 60-minute wheels, so each wheel index equals the number it
        // shows.
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format("%02d", i);
        }
        return values;
    }
}
