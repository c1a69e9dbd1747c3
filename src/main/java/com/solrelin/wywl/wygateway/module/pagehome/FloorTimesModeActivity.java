/*
 * Lets the user edit a device schedule made of a work mode, chosen from four options, and eight
 * time/temperature slots: six in the work section and two in the sleep section. initData reads the
 * device's JSON parameters from the "data" intent extra and unpacks each stored period integer
 * into the paired timeHourN/timeTempN string fields. Popup pickers then change one slot at a time,
 * and each row label is redrawn from those fields. Saving packs every slot back into an integer
 * through toHex and writes them into the same FHTDevparamsConfig object, along with the mode and a
 * packed current time, then sends that object through the presenter. When the presenter reports
 * success, the config JSON is returned to the caller as the activity result.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.FHTDevparamsConfig;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NumConvertUtil;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's view: the presenter reports the save result through onSuccess/onfailed
 * and drives the loading dialog through showLoading/hideLoading.
 */
public class FloorTimesModeActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * timePopupWindow is created once and reused by all eight slots; dayPopupWindow is created
     * once, in setSelectDayPopupWindow.
     */
    private CommonPopupWindow timePopupWindow, dayPopupWindow;
    /**
     * These pickers are looked up inside the popup layouts, so each is null until its popup has
     * been built.
     */
    private NumberPickerView pickerTime, pickerTemp, pickerDay;

    /**
     * A mode's position in this array is the work mode value stored in the config; position 0
     * hides the work and sleep rows.
     */
    private String[] days = {"不启用", "5天工作制", "6天工作制", "7天工作制"};
    /**
     * Picker entry lists loaded in initView: hoursN feeds slot N, hoursSleep1/2 feed slots 7 and
     * 8, and temps is shared by all slots.
     */
    private String[] hours1, hours2, hours3, hours4, hours5, hours6, temps, hoursSleep1, hoursSleep2;

    /**
     * Default slot values, used when the device has no stored params or a stored entry cannot be
     * decoded; timeHourN pairs with timeTempN, and slots 7 and 8 belong to the sleep section.
     */
    private String timeHour1 = "06:00";
    private String timeHour2 = "08:00";
    private String timeHour3 = "11:30";
    private String timeHour4 = "12:30";
    private String timeHour5 = "17:00";
    private String timeHour6 = "22:00";
    private String timeHour7 = "06:00";
    private String timeHour8 = "22:00";
    /**
     * Temperatures are kept as text and matched to picker entries by exact string equality, so a
     * value preselects only if its text equals an entry.
     */
    private String timeTemp1 = "20.0";
    private String timeTemp2 = "15.0";
    private String timeTemp3 = "15.0";
    private String timeTemp4 = "15.0";
    private String timeTemp5 = "22.0";
    private String timeTemp6 = "15.0";
    private String timeTemp7 = "22.0";
    private String timeTemp8 = "15.0";
    /**
     * Indexes days directly, so it must lie between 0 and 3.
     */
    private int workmodeValue;//工作模式的值
    /**
     * Supplies devNo, id and homeId for the save request.
     */
    private DeviceDateBean databean;
    private String devparams;
    /**
     * The single config instance lives from initData through save; save changes its period list in
     * place, and onSuccess serialises it again for the result.
     */
    private FHTDevparamsConfig fhtDevparamsConfig;
    /**
     * The same list object the config holds, either attached in initData or taken from the parsed
     * config; each entry packs a time and a temperature as hex digits.
     */
    private List<Integer> periodtemps;

    @BindView(R.id.lt_startmode)
    LinearLayout ltStartmode;//选择模式
    @BindView(R.id.lt_time1)
    LinearLayout ltTime1;
    @BindView(R.id.lt_time2)
    LinearLayout ltTime2;
    @BindView(R.id.lt_time3)
    LinearLayout ltTime3;
    @BindView(R.id.lt_time4)
    LinearLayout ltTime4;
    @BindView(R.id.lt_time5)
    LinearLayout ltTime5;
    @BindView(R.id.lt_time6)
    LinearLayout ltTime6;
    @BindView(R.id.lt_time1_sleep)
    LinearLayout ltTime1Sleep;
    @BindView(R.id.lt_time2_sleep)
    LinearLayout ltTime2Sleep;
    @BindView(R.id.tv_workmode)
    TextView tvWorkmode;//显示模式的文本

    /**
     * These four views are shown or hidden together, depending on whether the work mode is 0.
     */
    @BindView(R.id.tv_worktime)
    TextView tvWorktime;
    @BindView(R.id.tv_sleeptime)
    TextView tvSleeptime;
    @BindView(R.id.lt_worktime)
    LinearLayout ltWorktime;
    @BindView(R.id.lt_sleeptime)
    LinearLayout ltSleeptime;//定时设置
    @BindView(R.id.lt_sleeptimecontainer)
    LinearLayout ltSleeptimecontainer;

    /**
     * Each label shows its slot as "time | temp℃", both when the screen loads and after a picker
     * confirm.
     */
    @BindView(R.id.tv_worktime1)
    TextView tvWorktime1;//显示选择的工作模式1
    @BindView(R.id.tv_worktime2)
    TextView tvWorktime2;//显示选择的工作模式2
    @BindView(R.id.tv_worktime3)
    TextView tvWorktime3;//显示选择的工作模式3
    @BindView(R.id.tv_worktime4)
    TextView tvWorktime4;//显示选择的工作模式4
    @BindView(R.id.tv_worktime5)
    TextView tvWorktime5;//显示选择的工作模式5
    @BindView(R.id.tv_worktime6)
    TextView tvWorktime6;//显示选择的工作模式6
    @BindView(R.id.tv_sleeptime1)
    TextView tvSleeptime1;//显示选择的睡眠的1时间
    @BindView(R.id.tv_sleeptime2)
    TextView tvSleeptime2;//显示选择的睡眠的2时间


    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter receives this view; save calls it through myPresenter.
        return new HomeDataPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_floortimemode;
    }


    /**
     * 设置选择模式的Text控件
     */
    private void setSelectDayPopupWindow() {
        //设置窗口
        dayPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_one3);
        // Built once from initData; a later click on lt_startmode only moves the picker to the
        // current mode and shows the window again.
        dayPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        View popupview = dayPopupWindow.getMenuView();

        TextView tvCancle = (TextView) popupview.findViewById(R.id.tv_cancle);
        ImageView ivClose = (ImageView) popupview.findViewById(R.id.iv_close);
        TextView btStart = (TextView) popupview.findViewById(R.id.bt_start);

        // Sets the popup title.
        tvCancle.setText("工作制");

        //点击事件
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayPopupWindow.dismiss();
            }
        });
        // On confirm, the picker's position becomes the new work mode value. Hiding the rows does
        // not reset any slot, so save still encodes all eight.
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the displayed text for the label, while getValue gives the index that is
                // stored.
                String text = pickerDay.getContentByCurrValue();
                workmodeValue = pickerDay.getValue();
                tvWorkmode.setText(text);

                dayPopupWindow.dismiss();//选择后同时消弭掉所选界面
                // Applies the same visibility rule initData uses when the screen opens.
                if (workmodeValue == 0) {
                    tvWorktime.setVisibility(View.GONE);//工作时间显示
                    ltWorktime.setVisibility(View.GONE);//工作时间显示
                    tvSleeptime.setVisibility(View.GONE);//睡眠时间显示
                    ltSleeptime.setVisibility(View.GONE);//睡眠时间显示
                } else {
                    tvWorktime.setVisibility(View.VISIBLE);//工作时间显示
                    ltWorktime.setVisibility(View.VISIBLE);//工作时间显示
                    tvSleeptime.setVisibility(View.VISIBLE);//睡眠时间显示
                    ltSleeptime.setVisibility(View.VISIBLE);//睡眠时间显示
                }
            }
        });

        // Assigned after the listeners are created, which works because the listeners read the
        // field only when clicked.
        pickerDay = (NumberPickerView) popupview.findViewById(R.id.picker_number);
        pickerDay.refreshByNewDisplayedValues(days);
        //设置选择器
        dayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs after any dismiss, from close or confirm, and undoes the dimming applied when
            // the popup was shown.
            @Override
            public void onDismiss() {//设置pop消息后监听
                // 设置背景颜色变亮
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置选择时间的Text控件
     */
    private void setSelectTimePopupWindow(String[] data1, String[] data2,
                                          final int index) {

        // The window and its views are reused, so the listeners, picker lists and selection below
        // are replaced on every call for the slot being opened.
        if (timePopupWindow == null) {
            //设置窗口
            timePopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time_temp);
            timePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        View popupview = timePopupWindow.getMenuView();
        TextView tvCancle = (TextView) popupview.findViewById(R.id.tv_cancle);
        ImageView ivClose = (ImageView) popupview.findViewById(R.id.iv_close);
        TextView btStart = (TextView) popupview.findViewById(R.id.bt_start);
        // Sets the popup title.
        tvCancle.setText("时间/温度");
        //点击事件
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });

        // Replaced on each call and captures that call's index, so confirm writes only to the slot
        // just opened; for example, lt_time3 passes 3, which updates timeHour3, timeTemp3 and
        // tvWorktime3.
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the displayed text, not the index, which is why the preselect loops below
                // compare strings.
                String time = pickerTime.getContentByCurrValue();
                String temp = pickerTemp.getContentByCurrValue();
                timePopupWindow.dismiss();//选择后同时消弭掉所选界面
                // Indexes 1 to 6 are work rows and 7 to 8 are sleep rows; any other index only
                // dismisses the popup.
                switch (index) {
                    case 1:
                        timeHour1 = time;
                        timeTemp1 = temp;
                        tvWorktime1.setText(time + " | " + temp + "℃");
                        break;
                    case 2:
                        timeHour2 = time;
                        timeTemp2 = temp;
                        tvWorktime2.setText(time + " | " + temp + "℃");
                        break;
                    case 3:
                        timeHour3 = time;
                        timeTemp3 = temp;
                        tvWorktime3.setText(time + " | " + temp + "℃");
                        break;
                    case 4:
                        timeHour4 = time;
                        timeTemp4 = temp;
                        tvWorktime4.setText(time + " | " + temp + "℃");
                        break;
                    case 5:
                        timeHour5 = time;
                        timeTemp5 = temp;
                        tvWorktime5.setText(time + " | " + temp + "℃");
                        break;
                    case 6:
                        timeHour6 = time;
                        timeTemp6 = temp;
                        tvWorktime6.setText(time + " | " + temp + "℃");
                        break;
                    case 7:
                        timeHour7 = time;
                        timeTemp7 = temp;
                        tvSleeptime1.setText(time + " | " + temp + "℃");
                        break;
                    case 8:
                        timeHour8 = time;
                        timeTemp8 = temp;
                        tvSleeptime2.setText(time + " | " + temp + "℃");
                        break;
                }
            }
        });

        // Looked up again from the reused popup view, so these resolve to the same picker objects
        // on every call.
        pickerTime = (NumberPickerView) popupview.findViewById(R.id.picker_hour);
        pickerTemp = (NumberPickerView) popupview.findViewById(R.id.picker_minute);
        // The lists must be refreshed before the setValue calls below, because those positions
        // index the new lists.
        pickerTime.refreshByNewDisplayedValues(data1);
        pickerTemp.refreshByNewDisplayedValues(data2);
        //设置选择器
        timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//设置pop消息后监听
                // 设置背景颜色变亮
                backgroundAlpha(1f);
            }
        });

        // Moves the time picker to the entry equal to the slot's stored time; if no entry matches,
        // setValue is not called and the picker keeps its previous position.
        for (int i = 0; i < data1.length; i++) {
            switch (index) {
                case 1:
                    if (data1[i].equals(timeHour1)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 2:
                    if (data1[i].equals(timeHour2)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 3:
                    if (data1[i].equals(timeHour3)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 4:
                    if (data1[i].equals(timeHour4)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 5:
                    if (data1[i].equals(timeHour5)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 6:
                    if (data1[i].equals(timeHour6)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 7:
                    if (data1[i].equals(timeHour7)) {
                        pickerTime.setValue(i);
                    }
                    break;
                case 8:
                    if (data1[i].equals(timeHour8)) {
                        pickerTime.setValue(i);
                    }
                    break;
            }
        }

        // Does the same for temperature, using the shared temps list.
        for (int i = 0; i < data2.length; i++) {
            switch (index) {
                case 1:
                    if (data2[i].equals(timeTemp1)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 2:
                    if (data2[i].equals(timeTemp2)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 3:
                    if (data2[i].equals(timeTemp3)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 4:
                    if (data2[i].equals(timeTemp4)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 5:
                    if (data2[i].equals(timeTemp5)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 6:
                    if (data2[i].equals(timeTemp6)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 7:
                    if (data2[i].equals(timeTemp7)) {
                        pickerTemp.setValue(i);
                    }
                    break;
                case 8:
                    if (data2[i].equals(timeTemp8)) {
                        pickerTemp.setValue(i);
                    }
                    break;
            }
        }
        // Shown at the bottom of the screen; ltStartmode serves only as the anchor view.
        timePopupWindow.showAtLocation(ltStartmode, Gravity.BOTTOM, 0, 0);
        // Dims the activity behind the popup; onDismiss restores it.
        backgroundAlpha(0.5f);//背景变暗

    }

    /**
     * 把数据转化为16进制
     *
     * @param time    "时:分" 或 "时:分:秒"
     * @param temps   温度（isHfour=1 时直接拼接在三段时间之后）
     * @param isHfour 0 时温度补足4位，否则温度部分为空
     * @return 拼装后的16进制数值，格式不对时为0
     */
    private int toHex(String time, String temps, int isHfour) {
        String timeStr, tempshex;
        //温度的16进制
        int temp = (int) (10 * (Double.parseDouble(temps)));
        LogUtils.d("temps==" + temp);
        // Temperature is converted to tenths and the cast truncates, so "20.0" becomes 200, which
        // is hex C8.
        tempshex = NumConvertUtil.IntToHexString(temp);
        int len = tempshex.length();
        // For period entries (isHfour 0), the hex text is left-padded to four digits, so C8
        // becomes 00C8; for any other isHfour the temperature part is dropped. More than four
        // digits (above 6553.5 degrees) is always dropped.
        switch (len) {
            case 0:
                if (isHfour == 0) {//需要补足4位
                    tempshex = "0000";
                } else {
                    tempshex = "";
                }
                break;
            case 1:
                if (isHfour == 0) {
                    tempshex = "000" + tempshex;
                } else {
                    tempshex = "";
                }
                break;
            case 2:
                if (isHfour == 0) {
                    tempshex = "00" + tempshex;
                } else {
                    tempshex = "";
                }
                break;

            case 3:
                if (isHfour == 0) {
                    tempshex = "0" + tempshex;
                } else {
                    tempshex = "";
                }
                break;
            case 4:
                // A four-digit value needs no padding and is kept only when isHfour is 0.
                if (isHfour != 0) {
                    tempshex = "";
                }
                break;
            default:
                tempshex = "";
                break;
        }

        // Two parts are treated as hours and minutes; three parts as hours, minutes and seconds.
        String[] times = time.split(":");
        int timehex;//16进制的int

        // Each field becomes two hex digits. For example, "06:00" with "20.0" gives "06" + "00" +
        // "00C8", which parses to 0x060000C8, or 100663496.
        if (times.length == 2) {

            String time0 = NumConvertUtil.IntToHexString(Integer.parseInt(times[0]));
            String time1 = NumConvertUtil.IntToHexString(Integer.parseInt(times[1]));

            if (time0.length() == 1) {
                time0 = "0" + time0;
            }
            if (time1.length() == 1) {
                time1 = "0" + time1;
            }

            timeStr = time0 + time1 + tempshex;//拼装成16进制


        } else if (times.length == 3) {

            // Hour, minute and second each become two hex digits, padded the same way as the
            // two-part case.
            String time0 = NumConvertUtil.IntToHexString(Integer.parseInt(times[0]));
            String time1 = NumConvertUtil.IntToHexString(Integer.parseInt(times[1]));
            String time2 = NumConvertUtil.IntToHexString(Integer.parseInt(times[2]));
            LogUtils.d("time0=" + time0);
            LogUtils.d("time1=" + time1);
            LogUtils.d("time2=" + time2);
            if (time0.length() == 1) {
                time0 = "0" + time0;
            }
            if (time1.length() == 1) {
                time1 = "0" + time1;
            }

            if (time2.length() == 1) {
                time2 = "0" + time2;
            }

            LogUtils.d("time0=" + time0);
            LogUtils.d("time1=" + time1);
            LogUtils.d("time2=" + time2);
            LogUtils.d("tempshex=" + temps);


            // Appends the raw temps argument rather than tempshex. With save's call, 14:05:30 and
            // a week value of "3" give "0E051E" + "3", which is 0x0E051E3, or 14701027.
            timeStr = time0 + time1 + time2 + temps;//拼装成16进制
            LogUtils.d("settimeStr==" + timeStr);

        } else {
            // Any other number of parts yields 0, and that 0 is stored in the config unchanged.
            return 0;
        }
        // Parses the concatenated digits as one hex number; a period entry has 8 digits (2 for
        // hour, 2 for minute, 4 for temperature).
        timehex = NumConvertUtil.HexStringToInt(timeStr);
        return timehex;

    }

    /**
     * Reverses toHex for period entries: list index i fills slot i+1, and entries after the eighth
     * are ignored.
     */
    private void tranFormHex(List<Integer> periodtemps) {

        for (int i = 0; i < periodtemps.size(); i++) {

            // Hours below 16 lose their leading zero when converted, so 100663496 gives "60000C8",
            // which is padded back to "060000C8".
            String fhthex = NumConvertUtil.IntToHexString(periodtemps.get(i));
            if (fhthex.length() == 7) {
                fhthex = "0" + fhthex;//防止出现缺省情况
            }
            // Shorter strings are skipped and the slot keeps its default; for example, hour 0 with
            // 30 minutes is 0x001E00C8, which gives only six digits.
            if (fhthex.length() >= 8) {
                // The first four digits are the time and the last four are the temperature in
                // tenths.
                String timehex = fhthex.substring(0, 4);
                String temphex = fhthex.substring(4, 8);

                String time0 = timehex.substring(0, 2);
                String time1 = timehex.substring(2, 4);

                // Slot mapping matches save's list order: indexes 0 to 5 are work slots and 6 to 7
                // are sleep slots.
                switch (i) {
                    case 0:
                        timeHour1 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        // "00C8" becomes 200, then 20.0, which is stored as the text "20.0".
                        timeTemp1 = "" + ((double)NumConvertUtil.HexStringToInt(temphex)) / 10;
                        break;
                    case 1:
                        timeHour2 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp2 = "" + (double) NumConvertUtil.HexStringToInt(temphex) / 10;
                        break;
                    case 2:
                        timeHour3 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp3 = "" + (double)NumConvertUtil.HexStringToInt(temphex) / 10;
                        break;

                    case 3:
                        timeHour4 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp4 = "" + (double)NumConvertUtil.HexStringToInt(temphex) / 10;
                        break;
                    case 4:
                        timeHour5 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp5 = "" + ((double)NumConvertUtil.HexStringToInt(temphex)) / 10;
                        break;
                    case 5:
                        timeHour6 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp6 = "" + (double)NumConvertUtil.HexStringToInt(temphex) / 10;
                        break;

                    case 6:
                        timeHour7 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp7 = "" + (double)NumConvertUtil.HexStringToInt(temphex) / 10;
                        break;
                    case 7:
                        timeHour8 = NumConvertUtil.HexStringToIntString(time0) + ":" + NumConvertUtil.HexStringToIntString(time1);
                        timeTemp8 = "" + (double)NumConvertUtil.HexStringToInt(temphex) / 10;
                        break;
                }

            }
        }
    }

    @Override
    protected void initData() {
        // Must run first so pickerDay and the day popup exist before lt_startmode can be clicked.
        setSelectDayPopupWindow();

        // The "data" extra must hold DeviceDateBean JSON; databean and its fields are used without
        // a null check.
        String data = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.d("databean=============" + data);
        devparams = databean.getDevParams();
        LogUtils.d("devparams=============" + devparams);

        // With no stored params, a new config gets an empty list attached so save can clear and
        // refill it. Mode 0 hides the schedule rows, and the defaults are shown.
        if (devparams == null) {
            fhtDevparamsConfig = new FHTDevparamsConfig();
            periodtemps = new ArrayList<>();
            fhtDevparamsConfig.setPeriodtemp(periodtemps);
            workmodeValue = 0;
        } else {
            // Otherwise the stored mode and period list are used, and the list is unpacked into
            // the slot fields.
            fhtDevparamsConfig = JsonUtils.parseJsonToBean(devparams, FHTDevparamsConfig.class);
            workmodeValue = fhtDevparamsConfig.getWorkmode();
            periodtemps = fhtDevparamsConfig.getPeriodtemp();
            tranFormHex(periodtemps);
        }

        // Shows or hides the rows based on the mode that was just loaded.
        if (workmodeValue == 0) {
            tvWorktime.setVisibility(View.GONE);//工作时间显示
            ltWorktime.setVisibility(View.GONE);//工作时间显示
            tvSleeptime.setVisibility(View.GONE);//睡眠时间显示
            ltSleeptime.setVisibility(View.GONE);//睡眠时间显示
        } else {
            tvWorktime.setVisibility(View.VISIBLE);//工作时间显示
            ltWorktime.setVisibility(View.VISIBLE);//工作时间显示
            tvSleeptime.setVisibility(View.VISIBLE);//睡眠时间显示
            ltSleeptime.setVisibility(View.VISIBLE);//睡眠时间显示
        }

        // Draws every label from the slot fields, whether they hold defaults or decoded values.
        tvWorktime1.setText(timeHour1 + " | " + timeTemp1 + "℃");
        tvWorktime2.setText(timeHour2 + " | " + timeTemp2 + "℃");
        tvWorktime3.setText(timeHour3 + " | " + timeTemp3 + "℃");
        tvWorktime4.setText(timeHour4 + " | " + timeTemp4 + "℃");
        tvWorktime5.setText(timeHour5 + " | " + timeTemp5 + "℃");
        tvWorktime6.setText(timeHour6 + " | " + timeTemp6 + "℃");
        tvSleeptime1.setText(timeHour7 + " | " + timeTemp7 + "℃");
        tvSleeptime2.setText(timeHour8 + " | " + timeTemp8 + "℃");

        // The mode must be between 0 and 3, or this index fails.
        tvWorkmode.setText(days[workmodeValue]);

    }

    /**
     * Handles the save button in the title bar and the rows registered in initView.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {

            case R.id.title_right:
                //保存数据
                int settime = toHex(TimeUtil.getTimeHms(), TimeUtil.getWeekInt(), 1);
                // The current time is packed through toHex's three-part branch with isHfour 1, so
                // no padded temperature hex is added.
                LogUtils.d("settime===" + settime);
                fhtDevparamsConfig.setSettime(settime);//设置当前的时间

                fhtDevparamsConfig.setWorkmode(workmodeValue);//设置工作模式

                // The list is cleared in place and refilled in slot order 1 to 8, which is the
                // order tranFormHex expects when it reads the list back.
                fhtDevparamsConfig.getPeriodtemp().clear();//清除上次设置的模式

                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour1, timeTemp1, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour2, timeTemp2, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour3, timeTemp3, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour4, timeTemp4, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour5, timeTemp5, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour6, timeTemp6, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour7, timeTemp7, 0));
                fhtDevparamsConfig.getPeriodtemp().add(toHex(timeHour8, timeTemp8, 0));

                // devParams is itself a JSON string nested inside the outer request JSON.
                Map<String, String> map = new HashMap<>();
                map.put("devNo", databean.getDevNo());
                map.put("id", "" + databean.getId());
                map.put("homeId", "" + databean.getHomeId());
                map.put("devParams", JsonUtils.parseBeantojson(fhtDevparamsConfig));
                // The result comes back through onSuccess or onfailed.
                myPresenter.setConfigParams(JsonUtils.parseBeantojson(map));
                break;
            case R.id.lt_startmode://选择模式
                // Moves the picker to the current mode before showing the popup.
                pickerDay.setValue(workmodeValue);
                dayPopupWindow.showAtLocation(ltStartmode, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                break;
            // Each row opens the shared time popup with its own hour list and its slot index.
            case R.id.lt_time1:
                setSelectTimePopupWindow(hours1, temps, 1);
                break;
            case R.id.lt_time2:
                setSelectTimePopupWindow(hours2, temps, 2);
                break;
            case R.id.lt_time3:
                setSelectTimePopupWindow(hours3, temps, 3);
                break;
            case R.id.lt_time4:
                setSelectTimePopupWindow(hours4, temps, 4);
                break;
            case R.id.lt_time5:
                setSelectTimePopupWindow(hours5, temps, 5);
                break;
            case R.id.lt_time6:
                setSelectTimePopupWindow(hours6, temps, 6);
                break;
            case R.id.lt_time1_sleep:
                setSelectTimePopupWindow(hoursSleep1, temps, 7);
                break;
            case R.id.lt_time2_sleep:
                setSelectTimePopupWindow(hoursSleep2, temps, 8);
                break;


        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("时段设置");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText("保存");

        // The rows registered here are the same rows handled in onChildClick2.
        ViewUtils.setOnClickListeners(this, ltStartmode, ltTime1, ltTime2,
                ltTime3, ltTime4, ltTime5, ltTime6, ltTime1Sleep, ltTime2Sleep);


        //小时
        hours1 = getResources().getStringArray(R.array.timeNo1);
        // These arrays are read only when a row is clicked, to fill the pickers.
        hours2 = getResources().getStringArray(R.array.timeNo2);
        hours3 = getResources().getStringArray(R.array.timeNo3);
        hours4 = getResources().getStringArray(R.array.timeNo4);
        hours5 = getResources().getStringArray(R.array.timeNo5);
        hours6 = getResources().getStringArray(R.array.timeNo6);
        //温度
        temps = getResources().getStringArray(R.array.tempArray);

        //睡眠的时间设置
        hoursSleep1 = getResources().getStringArray(R.array.timeSleepNo1);
        hoursSleep2 = getResources().getStringArray(R.array.timeSleepNo2);


    }


    /**
     * Only tag 55 is handled. It shows a toast, returns the saved config JSON under "devParams"
     * with RESULT_OK, and closes the screen.
     */
    @Override
    public void onSuccess(int tag, Object params) {
        if (tag == 55) {
            UIUtils.showToast(UIUtils.getString(this, R.string.savesuccess));
            Intent intent = new Intent();
            intent.putExtra("devParams",JsonUtils.parseBeantojson(fhtDevparamsConfig));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onfailed(int tag, String msg) {

    }

    @Override
    public void showLoading() {
        // Delegates to the base activity's loading dialog.
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        // Closes that same dialog.
        hideLoaddialog();
    }
}
