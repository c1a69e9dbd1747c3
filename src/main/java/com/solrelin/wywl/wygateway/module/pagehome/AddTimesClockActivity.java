/*
 * The screen's state is three fields: the time text, one index into the parallel PERIODS and
 * PERIOD_DAYS tables, and resetone, which passes through unchanged. Two popups edit the time and
 * the repeat; each is created once and reused, and each confirm button writes its field and label.
 * Save turns the single index into both the period code and the day list, so the two values it
 * returns always agree.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
 * Short form of a scene schedule entry: a time (lt_time) and how it repeats (lt_start: 单次, 每天
 * or 工作日). Nothing in the app opens it; it takes and returns the extras of
 * AddTimingSceneActivity ("execTime", "execPeriod", "resetone" in; "execTime", "execDays",
 * "execPeriod", "resetone", "delete" false out), so TimesClockActivity could use either.
 */
public class AddTimesClockActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lt_time)
    LinearLayout ltTime;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.lt_start)
    LinearLayout ltStart;

    /**
     * Period codes: 10 is a single run, 20 every day and 30 workdays, matching the labels in
     * periodName.
     */
    private static final int[] PERIODS = {10, 20, 30};
    /**
     * Day lists parallel to PERIODS, with an empty list for a single run. Days count 0 as Sunday,
     * so the workday list is Monday to Friday.
     */
    private static final String[] PERIOD_DAYS = {"", "0,1,2,3,4,5,6", "1,2,3,4,5"};

    /**
     * Default time used when the "execTime" extra is missing or empty.
     */
    private String execTime = "08:00";
    /**
     * Index into PERIODS.
     */
    private int period;
    /**
     * Read from the extra, with -1 when it is absent, and returned without change.
     */
    private int resetone;
    private CommonPopupWindow timePopupWindow;
    private CommonPopupWindow periodPopupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_times_clock;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_timeclock));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        ltTime.setOnClickListener(this);
        ltStart.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String time = getIntent().getStringExtra("execTime");
        if (!TextUtils.isEmpty(time)) {
            execTime = time;
        }
        // An absent extra gives 10, a single run. A code not found in PERIODS leaves period at 0,
        // which is also a single run. For example execPeriod 30 sets period to 2.
        int execPeriod = getIntent().getIntExtra("execPeriod", 10);
        for (int i = 0; i < PERIODS.length; i++) {
            if (PERIODS[i] == execPeriod) {
                period = i;
            }
        }
        resetone = getIntent().getIntExtra("resetone", -1);
        tvTime.setText(execTime);
        tvStart.setText(periodName(period));
    }

    /**
     * index always comes from PERIODS positions, and the default branch is what labels code 10.
     */
    private String periodName(int index) {
        switch (PERIODS[index]) {
            case 20:
                return UIUtils.getString(this, R.string.do_everyday);
            case 30:
                return UIUtils.getString(this, R.string.do_workday);
            default:
                return UIUtils.getString(this, R.string.do_once);
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_time:
                showTimePopupWindow();
                break;
            case R.id.lt_start:
                showPeriodPopupWindow();
                break;
            case R.id.title_right:
                Intent intent = new Intent();
                intent.putExtra("execTime", execTime);
                // Both values come from the same index, so index 2 returns "1,2,3,4,5" together
                // with 30.
                intent.putExtra("execDays", PERIOD_DAYS[period]);
                intent.putExtra("execPeriod", PERIODS[period]);
                intent.putExtra("resetone", resetone);
                // delete is always false here, since this screen has no delete action.
                intent.putExtra("delete", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void showTimePopupWindow() {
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
        tvCancle.setText("时间");
        pickerH.refreshByNewDisplayedValues(numbers(24));
        pickerM.refreshByNewDisplayedValues(numbers(60));
        // Same parsing as the timer screens: "8:5" opens at 08:05, "24:00" is clamped to 23:00,
        // and text that does not split into two digit parts leaves the wheels unset.
        String[] hm = execTime.split(":");
        if (hm.length == 2 && hm[0].length() > 0 && hm[1].length() > 0
                && TextUtils.isDigitsOnly(hm[0]) && TextUtils.isDigitsOnly(hm[1])) {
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
                // The wheels show zero-padded text, so the stored time looks like "06:30".
                execTime = pickerH.getContentByCurrValue() + ":" + pickerM.getContentByCurrValue();
                tvTime.setText(execTime);
                timePopupWindow.dismiss();
            }
        });
        timePopupWindow.showAtLocation(ltTime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    private void showPeriodPopupWindow() {
        if (periodPopupWindow == null) {
            periodPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_one3);
            periodPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            periodPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        View popupview = periodPopupWindow.getMenuView();
        TextView tvCancle = (TextView) popupview.findViewById(R.id.tv_cancle);
        ImageView ivClose = (ImageView) popupview.findViewById(R.id.iv_close);
        TextView btStart = (TextView) popupview.findViewById(R.id.bt_start);
        final NumberPickerView pickerPeriod = (NumberPickerView) popupview.findViewById(R.id.picker_number);
        tvCancle.setText("重复");
        // The labels are rebuilt in PERIODS order on every open, so wheel index i stands for
        // PERIODS[i].
        String[] names = new String[PERIODS.length];
        for (int i = 0; i < PERIODS.length; i++) {
            names[i] = periodName(i);
        }
        pickerPeriod.refreshByNewDisplayedValues(names);
        pickerPeriod.setValue(period);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodPopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel holds exactly PERIODS.length entries, so its value is always a valid
                // index into both tables.
                period = pickerPeriod.getValue();
                tvStart.setText(periodName(period));
                periodPopupWindow.dismiss();
            }
        });
        periodPopupWindow.showAtLocation(ltStart, Gravity.BOTTOM, 0, 0);
        // The dismiss listener set on first creation restores the dimmed background however the
        // popup closes.
        backgroundAlpha(0.5f);
    }

    /**
     * "00", "01" … up to count - 1.
     */
    private static String[] numbers(int count) {
        // Wheel index equals the number shown, e.g. index 7 shows "07".
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format("%02d", i);
        }
        return values;
    }
}
