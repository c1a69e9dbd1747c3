/*
 * One screen state drives everything here. onResume asks the presenter for the current countdown,
 * and onSuccess turns the reply into a CountdownTimeItem and a remaining-seconds figure.
 * showRunning then switches the layout between the running view and the picker view. The running
 * field alone decides whether bt_ok stops or starts a countdown, so it must stay in step with what
 * showRunning displays. A local CountDownTimer ticks the shown time, and start or stop replies
 * only trigger a fresh detail request.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CountDownTime;
import com.solrelin.wywl.wygateway.bean.CountdownTimeItem;
import com.solrelin.wywl.wygateway.bean.ZelpCountdownTime;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

/**
 * Countdown of a device: after 1, 3, 5 minutes or a custom time the device is switched on or off.
 * <p>
 * Extras: "category", "devno" and, from a multi-switch panel's list, "positionkey" (the row whose
 * countdown is shown; -1 or absent for a single device). The running countdown is read on every
 * resume (countdown/detail; a panel's reply is one entry per key) and shown in fl_countdown with its
 * remaining time, and bt_ok then stops it (countdown/stop with its eventId). Otherwise bt_ok starts
 * one (countdown/start with the current time in seconds, the chosen seconds and the action).
 * No result is returned: the device screens read the countdown again in onResume.
 */
public class CountDownActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.fl_countdown)
    RelativeLayout flCountdown;
    @BindView(R.id.lt_onem)
    LinearLayout ltOnem;
    @BindView(R.id.lt_threem)
    LinearLayout ltThreem;
    @BindView(R.id.lt_fivem)
    LinearLayout ltFivem;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.lt_timeselect)
    LinearLayout ltTimeselect;
    @BindView(R.id.lt_do)
    LinearLayout ltDo;
    @BindView(R.id.bt_ok)
    TextView btOk;
    @BindView(R.id.tv_todo)
    TextView tvTodo;
    @BindView(R.id.tv_timestop)
    TextView tvTimestop;
    @BindView(R.id.tv_state_countdown)
    TextView tvStateCountdown;

    /**
     * Index 0 means turn on and 1 turn off, matching the order of the two labels the action picker
     * shows, so a picker value maps straight to the action sent.
     */
    private static final String[] TODOS = {"TurnOn", "TurnOff"};

    private String category;
    private String devno;
    /**
     * Row of a multi-switch panel, or -1 for a single device; it decides both which detail request
     * is made and which reply entry is read.
     */
    private int positionkey;
    /**
     * Seconds picked for a new countdown; 0 until one is picked.
     */
    private int seconds;
    private String todo = "TurnOn";
    /**
     * The running countdown, or null when none runs.
     */
    private CountdownTimeItem running;
    /**
     * Null whenever no countdown is shown; at most one exists because showRunning cancels the old
     * one before making another.
     */
    private CountDownTimer timer;
    /**
     * Both popups are built on first use and then reused; their button listeners are attached
     * again on each show.
     */
    private CommonPopupWindow timePopupWindow;
    private CommonPopupWindow todoPopupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_count_down;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("倒计时");
        ltOnem.setOnClickListener(this);
        ltThreem.setOnClickListener(this);
        ltFivem.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        ltDo.setOnClickListener(this);
        btOk.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        positionkey = getIntent().getIntExtra("positionkey", -1);
        showTodo();
        // Starts in the picker view until the detail reply arrives.
        showRunning(null, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData keeps the view current after returning from
        // another screen, and it also covers the first show.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ticking timer so its callbacks no longer write to this screen's views after
        // it is destroyed.
        stopTimer();
    }

    private void loadDetail() {
        // A row index means the countdown belongs to one key of a panel, whose reply comes back as
        // code 109 instead of 72.
        if (positionkey >= 0) {
            myPresenter.countdownDetailZelp(category, devno);
        } else {
            myPresenter.countdownDetail(category, devno);
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.lt_onem:
                selectSeconds(60, ltOnem);
                break;
            case R.id.lt_threem:
                selectSeconds(180, ltThreem);
                break;
            case R.id.lt_fivem:
                selectSeconds(300, ltFivem);
                break;
            case R.id.tv_custom:
                showTimePopupWindow();
                break;
            case R.id.lt_do:
                showTodoPopupWindow();
                break;
            case R.id.bt_ok:
                // While a countdown runs, the button stops it by its event id, and the chosen
                // seconds and action are ignored.
                if (running != null) {
                    myPresenter.countdownStop(category, devno, running.getEventId());
                } else if (seconds <= 0) {
                    UIUtils.showToast("请选择倒计时时间");
                } else {
                    // The server gets the start as whole seconds since the epoch; for example,
                    // 12345678 ms becomes "12345".
                    String starttime = String.valueOf(System.currentTimeMillis() / 1000);
                    myPresenter.countdownStart(category, devno, starttime, String.valueOf(seconds), todo);
                }
                break;
        }
    }

    /**
     * Marks the picked preset (selected state) and clears the custom text.
     */
    private void selectSeconds(int value, View selected) {
        seconds = value;
        ltOnem.setSelected(selected == ltOnem);
        ltThreem.setSelected(selected == ltThreem);
        ltFivem.setSelected(selected == ltFivem);
        tvCustom.setSelected(selected == tvCustom);
        // A preset clears any earlier custom label; the custom path sets its own text after
        // calling this.
        if (selected != tvCustom) {
            tvCustom.setText(UIUtils.getString(this, R.string.do_custom));
        }
    }

    private void showTodo() {
        tvTodo.setText(UIUtils.getString(this, "TurnOn".equals(todo) ? R.string.open : R.string.close));
    }

    /**
     * Shows the running countdown with its remaining seconds, or the choice of a new one when item
     * is null.
     */
    private void showRunning(CountdownTimeItem item, long remaining) {
        // Cancelling first stops a second detail reply from leaving two timers writing to the same
        // label.
        stopTimer();
        // A countdown with zero or negative time left, such as one already past its timespan, is
        // shown as none.
        if (item == null || remaining <= 0) {
            running = null;
            flCountdown.setVisibility(View.GONE);
            tvStateCountdown.setVisibility(View.GONE);
            tvTimestop.setVisibility(View.GONE);
            ltTimeselect.setVisibility(View.VISIBLE);
            ltOnem.setVisibility(View.VISIBLE);
            ltThreem.setVisibility(View.VISIBLE);
            ltFivem.setVisibility(View.VISIBLE);
            tvCustom.setVisibility(View.VISIBLE);
            ltDo.setVisibility(View.VISIBLE);
            tvTodo.setVisibility(View.VISIBLE);
            btOk.setText(UIUtils.getString(this, R.string.confirm));
            return;
        }
        running = item;
        flCountdown.setVisibility(View.VISIBLE);
        tvStateCountdown.setVisibility(View.VISIBLE);
        tvTimestop.setVisibility(View.VISIBLE);
        ltTimeselect.setVisibility(View.GONE);
        ltOnem.setVisibility(View.GONE);
        ltThreem.setVisibility(View.GONE);
        ltFivem.setVisibility(View.GONE);
        tvCustom.setVisibility(View.GONE);
        ltDo.setVisibility(View.GONE);
        tvTodo.setVisibility(View.GONE);
        btOk.setText(UIUtils.getString(this, R.string.stop));
        tvStateCountdown.setText(UIUtils.getString(this, "TurnOn".equals(item.getTodo()) ? R.string.lateropen : R.string.laterclose));
        tvTimestop.setText(formatSeconds(remaining));
        // Counts down in one-second steps from the remaining time; 200 s gives a 200000 ms timer.
        timer = new CountDownTimer(remaining * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never reaches zero early: 59001 ms left shows 60 and
                // 58999 ms shows 59.
                tvTimestop.setText(formatSeconds((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                UIUtils.showToast(UIUtils.getString(CountDownActivity.this, R.string.countdown_timeend));
                // Returns to the picker view locally, without asking the server again.
                showRunning(null, 0);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 3725 seconds gives "01:02:05".
     */
    private static String formatSeconds(long total) {
        // Hours are not wrapped at 24, so 90000 seconds gives "25:00:00".
        return String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case 72://倒计时详情
                CountDownTime countDownTime = (CountDownTime) object;
                // A null reply and a reply without data both lead to the picker view.
                CountdownTimeItem item = countDownTime != null ? countDownTime.getData() : null;
                long remaining = 0;
                // Same rule as the device screens: a "userStart" countdown that has not passed
                // its timespan is running.
                if (item != null && "userStart".equals(item.getStatus())) {
                    // Remaining is timespan minus elapsed: started at 1000 s with a 300 s
                    // timespan, at 1100 s this gives 300 - 100 = 200 seconds.
                    remaining = item.getTimespan() - (System.currentTimeMillis() / 1000 - item.getStarttime());
                }
                showRunning(item, remaining);
                break;
            case 109://面板各键倒计时
                ZelpCountdownTime zelp = (ZelpCountdownTime) object;
                // The reply holds one entry per key, read by position; a position past the list's
                // end is treated as no countdown.
                if (zelp != null && zelp.getData() != null && positionkey < zelp.getData().size()) {
                    ZelpCountdownTime.DataBean bean = zelp.getData().get(positionkey);
                    titleBar.titleMiddle.setText(bean.getTitle());
                    // content is the seconds left, 0 when none runs.
                    showRunning(bean.getItem(), bean.getContent());
                } else {
                    showRunning(null, 0);
                }
                break;
            case 66://开始倒计时
            case 67://停止倒计时
                // After a start or stop the detail is fetched again, so the view shows the
                // server's state rather than a local guess.
                loadDetail();
                break;
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // A failed request, including start and stop, only shows the message and leaves the view
        // as it was.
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
     * Hours (0-23) and minutes (0-59) of a custom countdown.
     */
    private void showTimePopupWindow() {
        if (timePopupWindow == null) {
            timePopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time_temp);
            timePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming done when the popup opens, however it is closed.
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
        tvCancle.setText("小时/分钟");
        // The labels follow picker positions, so position n stands for n hours or n minutes.
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = i + "小时";
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = i + "分钟";
        }
        pickerH.refreshByNewDisplayedValues(hours);
        pickerM.refreshByNewDisplayedValues(minutes);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For 1 hour and 30 minutes this gives 3600 + 1800 = 5400 seconds.
                int value = pickerH.getValue() * 3600 + pickerM.getValue() * 60;
                timePopupWindow.dismiss();
                // A zero pick leaves the earlier selection and seconds untouched.
                if (value == 0) {
                    UIUtils.showToast("请选择倒计时时间");
                    return;
                }
                selectSeconds(value, tvCustom);
                // The custom label becomes the two picked labels joined, such as "1小时30分钟".
                tvCustom.setText(pickerH.getContentByCurrValue() + pickerM.getContentByCurrValue());
            }
        });
        timePopupWindow.showAtLocation(tvCustom, Gravity.BOTTOM, 0, 0);
        // Dims the screen while the popup is open; the dismiss listener restores it.
        backgroundAlpha(0.5f);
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
        // Opens on the action already chosen: 0 for turn on, 1 for turn off.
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
                // Only this button changes the action; closing with the X keeps the old one.
                todo = TODOS[pickerTodo.getValue()];
                showTodo();
                todoPopupWindow.dismiss();
            }
        });
        todoPopupWindow.showAtLocation(ltDo, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }
}
