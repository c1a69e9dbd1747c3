/*
 * Lets the user pick a time of day and a set of weekdays for one schedule entry, then hands the
 * result back to the calling screen. The weekday checkboxes are the only stored state for
 * repetition. currentPeriod works out the code from them each time, the checkbox listener relabels
 * lt_do on every change, and the repetition popup only rewrites the boxes through checkDays.
 * initView must build weekBoxes before initData fills them from the intent. onChildClick2 packs
 * the result on save or delete.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * One schedule entry of a scene (TimesClockActivity): time of day and repetition.
 * <p>
 * Opened empty to add, or with "execTime" ("HH:mm"), "execDays" (day digits joined by commas,
 * 0 = Sunday … 6 = Saturday), "execPeriod" and "resetone" (the entry's list index) to edit.
 * The repetition follows the checked days: none is 10 (单次), all seven 20 (每天), Monday to Friday
 * 30 (工作日), any other set 40 (自定义); lt_do picks one of these and checks its days. Save returns
 * execTime, execDays, execPeriod and resetone; delete (editing only) returns resetone with
 * "delete" true.
 */
public class AddTimingSceneActivity extends BaseActivity {

    @BindView(R.id.picker_hour)
    NumberPickerView pickerHour;
    @BindView(R.id.picker_minute)
    NumberPickerView pickerMinute;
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
    @BindView(R.id.lt_do)
    LinearLayout ltDo;
    @BindView(R.id.tv_todo)
    TextView tvTodo;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Repetition codes in picker order, so popup row i stands for PERIODS[i]: row 0 is 10 and row
     * 3 is 40. The same array builds the row labels and maps the chosen row back.
     */
    private static final int[] PERIODS = {10, 20, 30, 40};

    private CheckBox[] weekBoxes;
    /**
     * List index from the intent, or -1 when adding. It decides whether the delete button and the
     * edit title appear, and it is returned unchanged.
     */
    private int resetone;
    /**
     * Created on the first open of the repetition picker and reused afterwards.
     */
    private CommonPopupWindow periodPopupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_timing_scene;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_timeclock));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        // Array position i is day digit i, which checkedDays writes and initData reads, so this
        // order must run Sunday to Saturday like names below.
        weekBoxes = new CheckBox[]{cbWeek0, cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6};
        int[] names = {R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat};
        for (int i = 0; i < weekBoxes.length; i++) {
            weekBoxes[i].setText(UIUtils.getString(this, names[i]));
        }
        // Clicks on these two views are handled in onChildClick2, which opens the repetition
        // picker or returns the delete result.
        ltDo.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The pickers are filled before any setValue, so the values read from the intent land
        // inside the 24 and 60 entries.
        pickerHour.refreshByNewDisplayedValues(numbers(24));
        pickerMinute.refreshByNewDisplayedValues(numbers(60));

        resetone = getIntent().getIntExtra("resetone", -1);
        tvDelete.setVisibility(resetone >= 0 ? View.VISIBLE : View.GONE);
        if (resetone >= 0) {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.settimeclock));
        }

        String execTime = getIntent().getStringExtra("execTime");
        if (!TextUtils.isEmpty(execTime)) {
            // For "08:30" this gives "08" and "30", set as 8 and 30. A minute of 75 is clamped to
            // 59, and text with a sign or letters leaves both pickers untouched.
            String[] hm = execTime.split(":");
            if (hm.length >= 2 && isNumber(hm[0]) && isNumber(hm[1])) {
                pickerHour.setValue(Math.min(23, Integer.parseInt(hm[0])));
                pickerMinute.setValue(Math.min(59, Integer.parseInt(hm[1])));
            }
        }
        // The list sends "null" for an entry without days, which checks nothing.
        String execDays = getIntent().getStringExtra("execDays");
        if (execDays != null) {
            for (String day : execDays.split(",")) {
                String d = day.trim();
                // Only single digits 0 to 6 are accepted, so "1, 3,5" checks Monday, Wednesday and
                // Friday, while "7" or "10" is skipped.
                if (d.length() == 1 && d.charAt(0) >= '0' && d.charAt(0) <= '6') {
                    weekBoxes[d.charAt(0) - '0'].setChecked(true);
                }
            }
        }
        // Entries saved as 每天/工作日 without their days get them checked here.
        int execPeriod = getIntent().getIntExtra("execPeriod", 0);
        // Runs only when no day came checked. If the intent already has days, they win and the
        // period is derived from them; execPeriod 20 with execDays "2" shows 自定义.
        if ((execPeriod == 20 || execPeriod == 30) && currentPeriod() == 10) {
            checkDays(execPeriod);
        }

        // Attached only after the intent values are applied. From then on every box change,
        // including those made by checkDays, relabels lt_do, and the call below sets the first
        // label.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showPeriod();
            }
        };
        for (CheckBox box : weekBoxes) {
            box.setOnCheckedChangeListener(listener);
        }
        showPeriod();
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.lt_do:
                showPeriodPopupWindow();
                break;
            case R.id.tv_delete:
                intent = new Intent();
                intent.putExtra("resetone", resetone);
                intent.putExtra("delete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.title_right:
                intent = new Intent();
                // Both parts come from the zero-padded display strings, so 8:05 is returned as
                // "08:05".
                intent.putExtra("execTime", pickerHour.getContentByCurrValue() + ":" + pickerMinute.getContentByCurrValue());
                // With no day checked this is "" and execPeriod is 10.
                intent.putExtra("execDays", checkedDays());
                intent.putExtra("execPeriod", currentPeriod());
                intent.putExtra("resetone", resetone);
                // Sent as false so the caller can tell a save from a delete carrying the same
                // resetone.
                intent.putExtra("delete", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Walks the boxes in day order, so the string is always ascending. Friday, Monday and
     * Wednesday checked give "1,3,5"; none gives "".
     */
    private String checkedDays() {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < weekBoxes.length; i++) {
            if (weekBoxes[i].isChecked()) {
                if (days.length() > 0) {
                    days.append(",");
                }
                days.append(i);
            }
        }
        return days.toString();
    }

    /**
     * Exact string comparison works because checkedDays is ordered. Monday to Saturday gives
     * "1,2,3,4,5,6", which matches neither pattern and yields 40.
     */
    private int currentPeriod() {
        String days = checkedDays();
        if (days.isEmpty()) {
            return 10;
        } else if (days.equals("0,1,2,3,4,5,6")) {
            return 20;
        } else if (days.equals("1,2,3,4,5")) {
            return 30;
        }
        return 40;
    }

    /**
     * Checks the days of 单次 (none), 每天 (all) or 工作日 (Monday to Friday); 自定义 keeps them.
     */
    private void checkDays(int period) {
        if (period == 40) {
            return;
        }
        for (int i = 0; i < weekBoxes.length; i++) {
            // For 30, only indices 1 to 5 end up checked and 0 and 6 are cleared. For 10, every
            // box is cleared.
            weekBoxes[i].setChecked(period == 20 || (period == 30 && i >= 1 && i <= 5));
        }
    }

    /**
     * Any code other than 10, 20 and 30 is labelled 自定义.
     */
    private String periodName(int period) {
        switch (period) {
            case 10:
                return UIUtils.getString(this, R.string.do_once);
            case 20:
                return UIUtils.getString(this, R.string.do_everyday);
            case 30:
                return UIUtils.getString(this, R.string.do_workday);
            default:
                return UIUtils.getString(this, R.string.do_custom);
        }
    }

    private void showPeriod() {
        tvTodo.setText(periodName(currentPeriod()));
    }

    /**
     * Each open refills the rows and rebinds the buttons, so the preselected row reflects the
     * boxes as they are now. The screen behind is dimmed to 0.5, and the dismiss listener restores
     * it to 1.
     */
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
        String[] names = new String[PERIODS.length];
        for (int i = 0; i < PERIODS.length; i++) {
            names[i] = periodName(PERIODS[i]);
        }
        pickerPeriod.refreshByNewDisplayedValues(names);
        int current = currentPeriod();
        // currentPeriod only returns values in PERIODS, so exactly one row matches.
        for (int i = 0; i < PERIODS.length; i++) {
            if (PERIODS[i] == current) {
                pickerPeriod.setValue(i);
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodPopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing 自定义 changes nothing, so the label keeps whatever the current boxes
                // give, which may still be 每天 or 工作日.
                checkDays(PERIODS[pickerPeriod.getValue()]);
                periodPopupWindow.dismiss();
            }
        });
        periodPopupWindow.showAtLocation(ltDo, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    private static boolean isNumber(String text) {
        // TextUtils.isDigitsOnly accepts the empty string, hence the separate emptiness test. "-5"
        // and "8a" fail.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * "00", "01" … up to count - 1.
     */
    private static String[] numbers(int count) {
        // numbers(24) gives "00" to "23". Picker value i therefore displays i, which the setValue
        // calls in initData rely on.
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format("%02d", i);
        }
        return values;
    }
}
