/*
 * Builds a dialog body that either picks one stepped number or picks an hours/minutes/seconds
 * duration and then shows a live countdown. The constructor loads the font, binds the views in
 * initView, then initData branches on the content type. In number mode only npHour is shown, and
 * its index is mapped to a value through getShowValue. In countdown mode the three pickers are
 * bounded by the bean's min and max times, and the start button hands over to showCountDown, whose
 * ContentCountDownTimer writes the remaining time back into the pickers until hideCountDown
 * rebuilds them from the bean. The bean's counting flag is the shared state that show and hide
 * toggle, and getData reads the pickers as seconds or as the picked value.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.TimeTransferUtils;

import java.util.Locale;

/**
 * Relies on the inflated mContentView and on activityWeakReference inherited from IContentManager,
 * which is why the views are looked up only after the super call.
 */
public class ContentNumberPickerManager extends IContentManager {

    private NumberPicker npHour;
    private RelativeLayout rlHour;
    private RelativeLayout rlMinute;
    private RelativeLayout rlSecond;
    private TextView unitHour;
    private NumberPicker npMinute;
    private NumberPicker npSecond;

    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private LinearLayout llNumberpicker;
    private LinearLayout llCountDown;
    private TextView tvStart;

    /**
     * Cast to ContentTypeNumberPickerBean or ContentTypeCountDownBean depending on type, so a bean
     * that does not match the type fails with ClassCastException.
     */
    private AbsContentTypeViewBean mbean;
    private ContentTypeEnum type;
    private IDialogListener listener;

    private Typeface typeFace;

    /**
     * Stays null until a countdown starts and is set back to null by hideCountDown.
     */
    private CountDownTimer countDownTimer;


    private TextView mh1, mh2;

    public ContentNumberPickerManager(Context context, AbsContentTypeViewBean viewBean, ContentTypeEnum typeEnum, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_numberpicker, null);

        mbean = viewBean;
        this.listener = listener;
        type = typeEnum;

        // Loaded before initView because initView applies it to the digit views.
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/UispecsSansCondensed-Bold.ttf");

        // initView must run before initData, because initData and the listeners it installs use
        // the bound views.
        initView();
        initData();
    }

    private void initView() {
        unitHour = (TextView) mContentView.findViewById(R.id.tv_unit_hour);

        npHour = (NumberPicker) mContentView.findViewById(R.id.np_hour);
        rlHour = (RelativeLayout) mContentView.findViewById(R.id.rl_hour);

        npMinute = (NumberPicker) mContentView.findViewById(R.id.tv_np_minute);
        rlMinute = (RelativeLayout) mContentView.findViewById(R.id.rl_minute);

        npSecond = (NumberPicker) mContentView.findViewById(R.id.np_second);
        rlSecond = (RelativeLayout) mContentView.findViewById(R.id.rl_second);

        tvHour = (TextView) mContentView.findViewById(R.id.tvHour);
        tvMinute = (TextView) mContentView.findViewById(R.id.tvMinute);
        tvSecond = (TextView) mContentView.findViewById(R.id.tvSecond);

        llNumberpicker = (LinearLayout) mContentView.findViewById(R.id.ll_numberpicker);
        llCountDown = (LinearLayout) mContentView.findViewById(R.id.ll_countdown);
        tvStart = (TextView) mContentView.findViewById(R.id.tvStart);

        mh1 = (TextView) mContentView.findViewById(R.id.tv_mh_1);
        mh2 = (TextView) mContentView.findViewById(R.id.tv_mh_2);

        tvHour.setTypeface(typeFace);
        mh1.setTypeface(typeFace);
        tvMinute.setTypeface(typeFace);
        mh2.setTypeface(typeFace);
        tvSecond.setTypeface(typeFace);
    }

    /**
     * Power of ten taken from the bean's decimal count, for example 1 decimal gives 10; only the
     * number-picker formatter divides by it.
     */
    private double scale;

    private void initData() {
        // Number mode reuses only the hour column and has no start button.
        if (type == ContentTypeEnum.TYPE_NUMBERPICKER) {
            final ContentTypeNumberPickerBean numberPickerBean = (ContentTypeNumberPickerBean) mbean;
            tvStart.setVisibility(View.GONE);

            rlMinute.setVisibility(View.GONE);
            rlSecond.setVisibility(View.GONE);
            initDpNumberPickData(numberPickerBean);

            unitHour.setText(numberPickerBean.getUnit());
        } else {
            final ContentTypeCountDownBean countDownBean = (ContentTypeCountDownBean) mbean;
            // Toggles between stopping a running countdown and starting a new one from the current
            // picker values.
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownBean.isCounting()) {
                        cancelCountDown(((ContentTypeCountDownBean) mbean));
                    } else {
                        // Stores the chosen seconds in the bean so hideCountDown can restore the
                        // pickers to this starting value later.
                        countDownBean.setTime((Integer) getData());
                        // A timeLeft of 0 makes initCountDown take the duration from the pickers.
                        showCountDown(0);
                        if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                            ((FamilyDialogUtils.ConfirmReturnListener) listener).onStartCount(countDownBean.getPosition(), getData());
                        }
                    }
                }
            });

            initCountDowData(countDownBean);

            // The seconds column is hidden here, and getData forces the seconds to zero for this
            // type.
            if (type == ContentTypeEnum.TYPE_COUNT_DOWN_HM) {
                rlSecond.setVisibility(View.GONE);
            }

            // When the dialog opens while the bean is already counting, the countdown view is
            // restored and a timer is started from the picker values.
            if (!countDownBean.isNeedStartCounting()) {
                tvStart.setVisibility(View.GONE);
            } else {
                tvStart.setVisibility(View.VISIBLE);
                if (countDownBean.isCounting()) {
                    showCountDown(0);
                }
            }

        }
    }

    private void initDpNumberPickData(final ContentTypeNumberPickerBean numberPickerBean) {

        // The picker works on indices rather than values: min 10, max 100, step 5 gives indices
        // 0..18, and current 35 gives index 5. Integer division truncates a current value that is
        // off the step grid, and a step of 0 throws ArithmeticException.
        int max = (numberPickerBean.getMax() - numberPickerBean.getMin()) / numberPickerBean.getStep();
        int min = 0;
        int current = (numberPickerBean.getCurrent() - numberPickerBean.getMin()) / numberPickerBean.getStep();


        scale = Math.pow(10, numberPickerBean.getScale());
        npHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // A scale of 1 (no decimals) shows an integer; otherwise the value is printed with
                // that many decimals. For example min 0, step 5, 1 decimal and index 3 gives 15 /
                // 10 = "1.5".
                if (scale == 1) {
                    return String.valueOf((int) getShowValue(numberPickerBean, value, scale));
                } else {
                    String temp = "%." + numberPickerBean.getScale() + "f";
                    return String.format(temp, getShowValue(numberPickerBean, value, scale));
                }
            }
        });
        npHour.setMaxValue(max);
        npHour.setMinValue(min);
        npHour.setValue(current);
        npHour.disableInput();
        npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // The current object becomes null when the picked value equals the bean's
                // getFirst(), and becomes the picked value otherwise.
                mbean.setCurrentObject(numberPickerBean.getFirst() == (Integer) getData() ? null : getData());
                // A divisor of 1 stores the unscaled value, so index 3 with min 0 and step 5
                // stores 15.
                numberPickerBean.setCurrent((int) getShowValue(numberPickerBean, npHour.getValue(), 1));
            }
        });
    }

    private void initCountDowData(ContentTypeCountDownBean countDownBean) {
        // A bean time of -1 or less means unset, so the limits default to 24:59:59 and 0:00:00.
        int[] maxTime = {24, 59, 59};
        if (countDownBean.getMaxTime() > -1) {
            maxTime = TimeTransferUtils.sToHms(countDownBean.getMaxTime());
        }

        int[] minTime = {MIN_HOUR_24, MIN_MINUTE, MIN_SECOND};
        if (countDownBean.getMinTime() > -1) {
            minTime = TimeTransferUtils.sToHms(countDownBean.getMinTime());
        }

        int[] currentTime = {MIN_HOUR_24, MIN_MINUTE, MIN_SECOND};
        if (countDownBean.getTime() > -1) {
            currentTime = TimeTransferUtils.sToHms(countDownBean.getTime());
        } else {
            // With no preset time, the pickers start at the minimum time.
            currentTime = minTime;
        }

        npHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        npMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        npSecond.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        // The limits cascade. Minutes are capped at the max minute only while the hour equals the
        // max hour, and seconds are capped only while both hour and minute are at their max; the
        // minimum side works the same way. For example, with max 1:30:45 and current 1:30:00, the
        // hour max is 1, the minute max is 30 and the second max is 45.
        npHour.setMaxValue(maxTime[0]);
        npHour.setMinValue(minTime[0]);
        npHour.setValue(currentTime[0]);

        if (currentTime[0] == maxTime[0]) {
            npMinute.setMaxValue(maxTime[1]);
        } else {
            npMinute.setMaxValue(MAX_MINUTE);
        }
        if (currentTime[0] == minTime[0]) {
            npMinute.setMinValue(minTime[1]);
        } else {
            npMinute.setMinValue(MIN_MINUTE);
        }
        npMinute.setValue(currentTime[1]);

        if (maxTime[0] != currentTime[0] || maxTime[1] != currentTime[1]) {
            npSecond.setMaxValue(MAX_SECOND);
        } else {
            npSecond.setMaxValue(maxTime[2]);
        }
        if (minTime[0] != currentTime[0] || minTime[1] != currentTime[1]) {
            npSecond.setMinValue(MIN_SECOND);
        } else {
            npSecond.setMinValue(minTime[2]);
        }
        npSecond.setValue(currentTime[2]);

        resetStartColor();

        // Final copies so the anonymous listeners below can capture the limits.
        final int[] max = maxTime;
        final int[] min = minTime;
        // Re-applies the cascading limits whenever the hour moves; MAX_MINUTE and MAX_SECOND are
        // both 59.
        npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == max[0]) {
                    npMinute.setMaxValue(max[1]);
                    npSecond.setMaxValue(npMinute.getValue() == max[1] ? max[2] : MAX_SECOND);
                } else {
                    npMinute.setMaxValue(MAX_MINUTE);
                    npSecond.setMaxValue(MAX_MINUTE);
                }
                if (newVal == min[0]) {
                    npMinute.setMinValue(min[1]);
                    npSecond.setMinValue(npMinute.getValue() == min[1] ? min[2] : MIN_SECOND);
                } else {
                    npMinute.setMinValue(MIN_MINUTE);
                    npSecond.setMinValue(MIN_SECOND);
                }
                resetStartColor();
            }
        });

        // Seconds are narrowed only when the hour and the new minute together sit on a limit.
        npMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (npHour.getValue() == max[0] && newVal == max[1]) {
                    npSecond.setMaxValue(max[2]);
                } else {
                    npSecond.setMaxValue(MAX_SECOND);
                }

                if (npHour.getValue() == min[0] && newVal == min[1]) {
                    npSecond.setMinValue(min[2]);
                } else {
                    npSecond.setMinValue(MIN_SECOND);
                }
                resetStartColor();
            }
        });

        npSecond.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                resetStartColor();
            }
        });

        // Hides columns that can only show zero, so a max of 0:00:45 leaves just the seconds
        // column.
        if (max[0] == MIN_HOUR_24) {
            rlHour.setVisibility(View.GONE);
            if (max[1] == MIN_MINUTE) {
                rlMinute.setVisibility(View.GONE);
            }
        }
    }


    private static final int MAX_HOUR_24 = 24;
    private static final int MIN_HOUR_24 = 0;

    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 0;

    private static final int MAX_SECOND = 59;
    private static final int MIN_SECOND = 0;

    /**
     * Greys out and disables the start button while all three pickers read zero, so a zero-length
     * countdown cannot be started. The seconds picker is checked even in hours-minutes mode, and
     * the weakly held context must still be alive because its resources are read directly.
     */
    private void resetStartColor() {
        if (npHour.getValue() == 0 && npMinute.getValue() == 0 && npSecond.getValue() == 0) {
            tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_disabled));
            tvStart.setClickable(false);
        } else {
            tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title_second));
            tvStart.setClickable(true);
        }

    }

    @Override
    public Object getData() {
        // Countdown types return whole seconds built from the picker columns, and number mode
        // returns the unscaled value for the current index.
        switch (type) {
            case TYPE_COUNT_DOWN_HM:
                return TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), MIN_SECOND});

            case TYPE_COUNT_DOWN:
                return TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), npSecond.getValue()});

            case TYPE_NUMBERPICKER:
                return (int) getShowValue((ContentTypeNumberPickerBean) mbean, npHour.getValue(), 1);
        }
        // Any other type yields null.
        return null;
    }

    /**
     * Computes min + step × index, divides it by divide, and caps the result at getMax. For
     * example min 10, step 5 and index 3 with divide 1 gives 25.
     */
    protected double getShowValue(ContentTypeNumberPickerBean numberPickerBean, double currentInex, double divide) {
        double x = numberPickerBean.getMin() + numberPickerBean.getStep() * currentInex;
        x = x / divide;

        if (x > numberPickerBean.getMax()) {
            x = numberPickerBean.getMax();
        }

        return x;
    }

    /**
     * Ends countdown mode. It clears the counting flag, stops and drops the timer, rebuilds the
     * pickers from the bean, and restores the start button before swapping the panels back.
     */
    public void hideCountDown() {
        ((ContentTypeCountDownBean) mbean).setIsCounting(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        // Re-applies the limits and listeners from the bean, so the pickers return to the bean's
        // stored time rather than the time left on the timer.
        initCountDowData((ContentTypeCountDownBean) mbean);
        tvStart.setText(activityWeakReference.get().getResources().getString(R.string.ty_countdown_start));
        tvStart.setBackground(activityWeakReference.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_start));
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title_second));
        // Runs after the colour is set so that pickers left at zero still end up disabled.
        resetStartColor();
        llCountDown.setVisibility(View.GONE);
        llNumberpicker.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the countdown display and cancel button without creating a timer, so the digit
     * views keep whatever they last showed.
     */
    public void reShowCountDown() {
        ((ContentTypeCountDownBean) mbean).setIsCounting(true);
        tvStart.setText(activityWeakReference.get().getResources().getString(R.string.ty_cancel));
        tvStart.setBackground(activityWeakReference.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_cancel));
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
        tvStart.setClickable(true);
        llNumberpicker.setVisibility(View.GONE);
        llCountDown.setVisibility(View.VISIBLE);
    }

    /**
     * A positive timeLeft replaces any running timer and restarts the countdown from that many
     * seconds; zero or less ends it.
     */
    public void resetCountDown(int timeLeft) {
        ContentTypeCountDownBean mBean = (ContentTypeCountDownBean) mbean;
        if (timeLeft > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            mBean.setTime(timeLeft);
            showCountDown(timeLeft);
        } else {
            hideCountDown();
        }
    }


    /**
     * A timeLeft of 0 or less means start from the current picker values. This method does not
     * cancel an existing timer itself, and resetCountDown does that before calling it.
     */
    public void showCountDown(long timeLeft) {
        ((ContentTypeCountDownBean) mbean).setIsCounting(true);
        tvStart.setText(activityWeakReference.get().getResources().getString(R.string.ty_cancel));
        tvStart.setBackground(activityWeakReference.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_cancel));
        tvStart.setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
        tvStart.setClickable(true);
        llNumberpicker.setVisibility(View.GONE);
        llCountDown.setVisibility(View.VISIBLE);
        initCountDown(timeLeft);
    }

    private void initCountDown(long timeLeft) {
        if (timeLeft <= 0) {
            // Fills the digits right away from the pickers and converts the same values to the
            // starting seconds.
            tvHour.setText(String.format(Locale.US, "%02d", npHour.getValue()));
            tvMinute.setText(String.format(Locale.US, "%02d", npMinute.getValue()));
            tvSecond.setText(String.format(Locale.US, "%02d", npSecond.getValue()));
            timeLeft = TimeTransferUtils.hmsToS(new int[]{npHour.getValue(), npMinute.getValue(), npSecond.getValue()});
        }
        // Lifts limits that were narrowed at the max hour, so onTick can write any remaining
        // minute or second into the pickers.
        npMinute.setMaxValue(59);
        npSecond.setMaxValue(59);
        // The countdown runs for the duration in milliseconds plus 100 and ticks every second. For
        // example, 90 s gives 90100 ms, so millisUntilFinished / 1000 in the first tick still
        // reads 90 instead of truncating to 89.
        countDownTimer = new ContentCountDownTimer(timeLeft * 1000 + 100, 1000).start();
    }

    private void cancelCountDown(ContentTypeCountDownBean countDownBean) {
        // onStop is sent, with a time of zero, only if the listener is a ConfirmReturnListener and
        // the bean is counting; the countdown view is hidden either way.
        if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            if (countDownBean.isCounting()) {
                int time = TimeTransferUtils.hmsToS(new int[]{0, 0, 0});
                ((FamilyDialogUtils.ConfirmReturnListener) listener).onStop(countDownBean.getPosition(), time);
            }
        }
        hideCountDown();
    }


    /**
     * Inner class so its callbacks can update the enclosing manager's views and end the countdown
     * through hideCountDown.
     */
    public class ContentCountDownTimer extends CountDownTimer {

        public ContentCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates the remaining time to whole seconds, then writes it both to the digit
            // views and to the pickers, so getData and resetStartColor see the time left.
            int[] count = TimeTransferUtils.sToHms((int) (millisUntilFinished / 1000));
            int hour = count[0];
            int minute = count[1];
            int second = count[2];
            tvHour.setText(String.format(Locale.US, "%02d", hour));
            tvMinute.setText(String.format(Locale.US, "%02d", minute));
            tvSecond.setText(String.format(Locale.US, "%02d", second));
            npHour.setValue(hour);
            npMinute.setValue(minute);
            npSecond.setValue(second);
        }
    }
}
