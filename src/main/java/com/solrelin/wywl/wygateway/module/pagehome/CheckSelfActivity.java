/*
 * Edits a monthly self-test schedule: an on/off switch plus a day, hour and minute held in fields
 * and shown through showSchedule. initData picks the mode from the intent, loads the stored values
 * into those fields and clamps them to the pickers' ranges. The day and time popups change only
 * the fields. save writes them either into the returned parameter bean or into a request sent
 * through HomeDataPresenter, whose outcome arrives in onSuccess or onfailed.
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
import com.solrelin.wywl.wygateway.bean.E1DevparamsBean;
import com.solrelin.wywl.wygateway.bean.W3ParaDate;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

/**
 * 定时自检: whether a breaker tests itself every month, and on which day (1-28) and time.
 * <p>
 * Two callers. ParameteSettingActivity passes its parameters as "data" (E1DevparamsBean JSON); save
 * writes the schedule into its check part (switcher 1/0, D, H, M) and returns the whole bean as
 * "devParams" with RESULT_OK, and the caller saves it with its other parameters.
 * LeakageElectActivity passes "category", "devno" and, once loaded, "w3ParaDate" (W3ParaDate
 * JSON); save sends the schedule as W3ParaDate to PUT /v4/devices/set-selfcheck/{category}/{devno}
 * and closes on success, and the caller reloads the schedule in onResume.
 */
public class CheckSelfActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.cb_checkself)
    CheckBox cbCheckself;
    @BindView(R.id.tv_checkselefday)
    TextView tvCheckselefday;
    @BindView(R.id.tv_checkseleftime)
    TextView tvCheckseleftime;
    @BindView(R.id.lt_checkselftime)
    LinearLayout ltCheckselftime;
    @BindView(R.id.lt_day)
    LinearLayout ltDay;
    @BindView(R.id.lt_time)
    LinearLayout ltTime;

    /**
     * Set when opened from the parameter screen; null in the set-selfcheck mode.
     */
    private E1DevparamsBean e1DevparamsBean;
    /**
     * Used only in the set-selfcheck mode, where initData makes it non-null before save can run.
     */
    private W3ParaDate w3ParaDate;
    private String category;
    private String devno;
    /**
     * Starts at 1 because days run 1 to 28, and 0 would have no picker row.
     */
    private int day = 1;
    private int hour;
    private int minute;
    private CommonPopupWindow dayPopupWindow;
    private CommonPopupWindow timePopupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_check_self;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("定时自检");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        ltDay.setOnClickListener(this);
        ltTime.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Stays false when no schedule exists, so a fresh screen opens with the switch off and the
        // time rows hidden.
        boolean enabled = false;
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            e1DevparamsBean = JsonUtils.parseJsonToBean(data, E1DevparamsBean.class);
        }
        // The mode depends on whether a bean came out of "data". Without one, the category and
        // devno extras are read instead.
        if (e1DevparamsBean != null) {
            E1DevparamsBean.CheckBean check = e1DevparamsBean.getCheck();
            // Without a check part, the defaults of day 1 at 00:00 remain.
            if (check != null) {
                enabled = check.getSwitcher() == 1;
                day = check.getD();
                hour = check.getH();
                minute = check.getM();
            }
        } else {
            category = getIntent().getStringExtra("category");
            devno = getIntent().getStringExtra("devno");
            String w3 = getIntent().getStringExtra("w3ParaDate");
            if (!TextUtils.isEmpty(w3)) {
                w3ParaDate = JsonUtils.parseJsonToBean(w3, W3ParaDate.class);
            }
            if (w3ParaDate == null) {
                // A new bean gives save something to fill when the device has no schedule yet. The
                // fields then keep their defaults.
                w3ParaDate = new W3ParaDate();
            } else {
                enabled = w3ParaDate.isEnabled();
                day = w3ParaDate.getDayOfMonth();
                hour = w3ParaDate.getHour();
                minute = w3ParaDate.getMin();
            }
        }
        // Out-of-range values from the device open on the 1st at 00:00.
        if (day < 1 || day > 28) {
            day = 1;
        }
        if (hour < 0 || hour > 23) {
            hour = 0;
        }
        if (minute < 0 || minute > 59) {
            minute = 0;
        }
        // Set before the listener exists, so visibility is applied by hand on the next line.
        cbCheckself.setChecked(enabled);
        ltCheckselftime.setVisibility(enabled ? View.VISIBLE : View.GONE);
        cbCheckself.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ltCheckselftime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        showSchedule();
    }

    private void showSchedule() {
        // Day 5, hour 7 and minute 3 show as "每月5日" and "07:03".
        tvCheckselefday.setText("每月" + day + "日");
        tvCheckseleftime.setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_day:
                showDayPopupWindow();
                break;
            case R.id.lt_time:
                showTimePopupWindow();
                break;
            case R.id.title_right:
                save();
                break;
        }
    }

    private void save() {
        boolean enabled = cbCheckself.isChecked();
        if (e1DevparamsBean != null) {
            // A missing check part is created so the switch state is stored even when it was never
            // set. The day and time are written even when the switch is off.
            E1DevparamsBean.CheckBean check = e1DevparamsBean.getCheck();
            if (check == null) {
                check = new E1DevparamsBean.CheckBean();
                e1DevparamsBean.setCheck(check);
            }
            check.setSwitcher(enabled ? 1 : 0);
            check.setD(day);
            check.setH(hour);
            check.setM(minute);
            Intent intent = new Intent();
            // The whole bean goes back, so its other parameters return unchanged alongside the new
            // schedule.
            intent.putExtra("devParams", JsonUtils.parseBeantojson(e1DevparamsBean));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            w3ParaDate.setEnabled(enabled);
            w3ParaDate.setDayOfMonth(day);
            w3ParaDate.setHour(hour);
            w3ParaDate.setMin(minute);
            // The screen stays open until the presenter reports back. A failure only shows its
            // message, leaving the values in place for another try.
            myPresenter.setSelfChek(category, devno, JsonUtils.parseBeantojson(w3ParaDate));
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        // Only a result tagged 136 shows the toast and closes the screen; other tags are ignored.
        if (what == 136) {
            UIUtils.showToast(UIUtils.getString(this, R.string.savesuccess));
            finish();
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Built once and reused. Each open refills the 28 rows "每月1日" to "每月28日" and preselects the
     * current day.
     */
    private void showDayPopupWindow() {
        if (dayPopupWindow == null) {
            dayPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_one3);
            dayPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            dayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        View popupview = dayPopupWindow.getMenuView();
        TextView tvCancle = (TextView) popupview.findViewById(R.id.tv_cancle);
        ImageView ivClose = (ImageView) popupview.findViewById(R.id.iv_close);
        TextView btStart = (TextView) popupview.findViewById(R.id.bt_start);
        final NumberPickerView pickerDay = (NumberPickerView) popupview.findViewById(R.id.picker_number);
        tvCancle.setText("自检日期");
        String[] days = new String[28];
        for (int i = 0; i < days.length; i++) {
            days[i] = "每月" + (i + 1) + "日";
        }
        pickerDay.refreshByNewDisplayedValues(days);
        pickerDay.setValue(day - 1);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps the previous day.
                dayPopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row i stands for day i + 1, so row 4 becomes the 5th. Nothing is sent until
                // save.
                day = pickerDay.getValue() + 1;
                showSchedule();
                dayPopupWindow.dismiss();
            }
        });
        dayPopupWindow.showAtLocation(ltDay, Gravity.BOTTOM, 0, 0);
        // Dims the screen behind the popup. The dismiss listener sets it back to 1, whether the
        // popup closes by confirm or by close.
        backgroundAlpha(0.5f);
    }

    /**
     * Built once with the two-column time layout. The rows are the zero-padded hours and minutes,
     * so each row index equals its value.
     */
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
        tvCancle.setText("自检时间");
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format("%02d", i);
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d", i);
        }
        pickerH.refreshByNewDisplayedValues(hours);
        pickerM.refreshByNewDisplayedValues(minutes);
        pickerH.setValue(hour);
        pickerM.setValue(minute);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows 7 and 3 give 07:03. The new time is only stored by save.
                hour = pickerH.getValue();
                minute = pickerM.getValue();
                showSchedule();
                timePopupWindow.dismiss();
            }
        });
        timePopupWindow.showAtLocation(ltTime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }
}
