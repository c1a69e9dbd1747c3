/*
 * HomeDataPresenter sends each request, and results come back through onSuccess with a code: 71
 * after create or edit and 69 after delete, both of which close the screen. Failures only show the
 * message. initData chooses the mode from "data": a parsed timer fills the wheels, week boxes and
 * action and shows delete, while without one the defaults stay. save fills either the edited bean
 * or a new one and chooses create or edit from the same null check on editTimes.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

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
import com.solrelin.wywl.wygateway.bean.ItemsBeanTimes;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;

/**
 * Adds or edits one timer of a device: time of day, weekdays and the action (TurnOn/TurnOff).
 * <p>
 * Extras: "category" and "devno" of the device and, when editing, "data": the timer as
 * ItemsBeanTimes JSON. The callers also pass "positionkey" (the panel key whose list was open); the
 * timer API has no place for a key, so it is not read. Save sends the timer as the body of
 * POST create-point/{category}/{devno}/{todo} (new) or PUT edit-point/{devno}/{uid}/{todo}
 * (edit); tv_delete (editing only) calls timer/delete/{devno}/{uid}. Nothing is returned: the
 * timer lists reload in onResume.
 * Days are digits joined by commas, 0 = Sunday … 6 = Saturday; no day means a single run.
 */
public class AddTimingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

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
     * Wheel index 0 is TurnOn and index 1 is TurnOff, matching the popup labels and showTodo.
     */
    private static final String[] TODOS = {"TurnOn", "TurnOff"};

    private CheckBox[] weekBoxes;
    private String category;
    private String devno;
    /**
     * The timer being edited, or null when adding.
     */
    private ItemsBeanTimes editTimes;
    /**
     * The default action for a new timer. It is also kept when an edited timer has an empty
     * action.
     */
    private String todo = "TurnOn";
    private CommonPopupWindow todoPopupWindow;
    /**
     * Kept in a field so the button listeners, which are built before create returns, can dismiss
     * the dialog.
     */
    private SignDialog signDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_timing;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        weekBoxes = new CheckBox[]{cbWeek0, cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6};
        for (int i = 0; i < weekBoxes.length; i++) {
            weekBoxes[i].setText(dayName(i));
        }
        ltDo.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        // The wheels are filled before any edited time is applied, so setValue has its range.
        pickerHour.refreshByNewDisplayedValues(numbers(24));
        pickerMinute.refreshByNewDisplayedValues(numbers(60));

        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // If parsing gives null, editTimes stays null and the screen falls back to adding.
            editTimes = JsonUtils.parseJsonToBean(data, ItemsBeanTimes.class);
        }
        if (editTimes != null) {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.settimeclock));
            tvDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(editTimes.getActionBegin())) {
                todo = editTimes.getActionBegin();
            }
            String time = editTimes.getTimeOfBegin();
            if (!TextUtils.isEmpty(time)) {
                String[] hm = time.split(":");
                // Parts after the minutes are ignored, so "07:30:00" opens at 07:30. Values past
                // the range are clamped, so "24:75" gives 23:59. Non-digit parts leave the wheels
                // unset.
                if (hm.length >= 2 && isNumber(hm[0]) && isNumber(hm[1])) {
                    pickerHour.setValue(Math.min(23, Integer.parseInt(hm[0])));
                    pickerMinute.setValue(Math.min(59, Integer.parseInt(hm[1])));
                }
            }
            String days = editTimes.getDaysOfWeek();
            if (days != null) {
                for (String day : days.split(",")) {
                    String d = day.trim();
                    // Only single digits 0 to 6 count, so "1,3,9" checks Monday and Wednesday.
                    if (d.length() == 1 && d.charAt(0) >= '0' && d.charAt(0) <= '6') {
                        weekBoxes[d.charAt(0) - '0'].setChecked(true);
                    }
                }
            }
        } else {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_timeclock));
            tvDelete.setVisibility(View.GONE);
        }
        showTodo();
    }

    private String dayName(int day) {
        int[] names = {R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat};
        return UIUtils.getString(this, names[day]);
    }

    private void showTodo() {
        // Any action other than "TurnOn" is shown as close.
        tvTodo.setText(UIUtils.getString(this, "TurnOn".equals(todo) ? R.string.open : R.string.close));
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_do:
                showTodoPopupWindow();
                break;
            case R.id.tv_delete:
                // The delete row is hidden when adding; this check also keeps a click from
                // reaching the null timer below.
                if (editTimes == null) {
                    return;
                }
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                        .setContentText(UIUtils.getString(this, R.string.confirm_deletetimes))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                            }
                        }).setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                                // Deleting starts only after the right button is pressed; result
                                // 69 in onSuccess then closes the screen.
                                myPresenter.timerDelete(devno, editTimes.getUid());
                            }
                        }).create();
                signDialog.show();
                break;
            case R.id.title_right:
                save();
                break;
        }
    }

    private void save() {
        StringBuilder days = new StringBuilder();
        StringBuilder weekDetail = new StringBuilder();
        // Days are collected in ascending order twice: digits joined by commas for the API, and
        // localized names joined by spaces for the label. Monday and Wednesday give "1,3" and
        // their two names.
        for (int i = 0; i < weekBoxes.length; i++) {
            if (weekBoxes[i].isChecked()) {
                if (days.length() > 0) {
                    days.append(",");
                    weekDetail.append(" ");
                }
                days.append(i);
                weekDetail.append(dayName(i));
            }
        }
        String daysOfWeek = days.toString();
        String detail;
        // Three patterns get a word: no day is a single run, all seven days is every day, and
        // Monday to Friday is workdays. Any other set shows the day names. Exact string matching
        // works because the list is always built in ascending order.
        if (daysOfWeek.isEmpty()) {
            detail = UIUtils.getString(this, R.string.do_once);
        } else if (daysOfWeek.equals("0,1,2,3,4,5,6")) {
            detail = UIUtils.getString(this, R.string.do_everyday);
        } else if (daysOfWeek.equals("1,2,3,4,5")) {
            detail = UIUtils.getString(this, R.string.do_workday);
        } else {
            detail = weekDetail.toString();
        }

        // Editing changes the parsed bean in place, so its uid and other fields go back unchanged.
        // If the request fails, the screen keeps the edited values.
        ItemsBeanTimes times = editTimes != null ? editTimes : new ItemsBeanTimes();
        times.setActionBegin(todo);
        // The wheel text is zero-padded, e.g. "07:05".
        times.setTimeOfBegin(pickerHour.getContentByCurrValue() + ":" + pickerMinute.getContentByCurrValue());
        times.setDaysOfWeek(daysOfWeek);
        times.setWeekDetail(detail);
        if (editTimes == null) {
            // New timers start enabled; edited timers keep their own enabled value.
            times.setEnabled(1);
            myPresenter.timerCreate(category, devno, todo, JsonUtils.parseBeantojson(times));
        } else {
            myPresenter.timerEdit(devno, times.getUid(), todo, JsonUtils.parseBeantojson(times));
        }
    }

    private void showTodoPopupWindow() {
        if (todoPopupWindow == null) {
            todoPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_one3);
            todoPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            todoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        View popupview = todoPopupWindow.getMenuView();
        TextView tvCancle = (TextView) popupview.findViewById(R.id.tv_cancle);
        ImageView ivClose = (ImageView) popupview.findViewById(R.id.iv_close);
        TextView btStart = (TextView) popupview.findViewById(R.id.bt_start);
        final NumberPickerView pickerTodo = (NumberPickerView) popupview.findViewById(R.id.picker_number);
        tvCancle.setText("执行动作");
        pickerTodo.refreshByNewDisplayedValues(new String[]{
                UIUtils.getString(this, R.string.open), UIUtils.getString(this, R.string.close)});
        // Any action other than "TurnOn" opens the wheel on index 1.
        pickerTodo.setValue("TurnOn".equals(todo) ? 0 : 1);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todoPopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todo = TODOS[pickerTodo.getValue()];
                showTodo();
                todoPopupWindow.dismiss();
            }
        });
        todoPopupWindow.showAtLocation(ltDo, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            // The same code arrives after both create and edit.
            case 71://创建、修改定时
                UIUtils.showToast(UIUtils.getString(this, R.string.savesuccess));
                finish();
                break;
            case 69://删除定时
                finish();
                break;
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // Any failure shows its message and leaves the screen open with the current values.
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
     * isDigitsOnly is true for empty text, so the empty check keeps Integer.parseInt away from
     * cases like ":30", which splits into "" and "30".
     */
    private static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * "00", "01" … up to count - 1.
     */
    private static String[] numbers(int count) {
        // Wheel index equals the number shown, so index 9 shows "09".
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format("%02d", i);
        }
        return values;
    }
}
