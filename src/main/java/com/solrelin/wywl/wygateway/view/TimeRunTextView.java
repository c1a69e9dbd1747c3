/*
 * startTime shows the span at once. A Runnable on the main looper then takes one second off and
 * redraws each second until nothing remains. The handler and tick are shared by startTime and
 * onDetachedFromWindow, which both remove pending ticks.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a time span down on its face once a second. type "2" shows hours, minutes and seconds
 * (01:02:03); any other type minutes and seconds (62:03). OnTimeViewListener hears the start and
 * the end.
 */
public class TimeRunTextView extends TextView {

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private String type = "2";
    private OnTimeViewListener timeViewListener;
    /**
     * The tick decrements before showing, so from 3 the face reads 3, then 2, 1 and 0, with
     * onTimeEnd at 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            showTime();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else if (timeViewListener != null) {
                timeViewListener.onTimeEnd();
            }
        }
    };

    public TimeRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down from seconds, replacing any countdown already running.
     */
    public void startTime(long seconds, String type) {
        handler.removeCallbacks(tick);
        // Negative input counts as zero, in which case onTimeStart is followed at once by
        // onTimeEnd.
        this.remaining = Math.max(seconds, 0);
        this.type = type;
        showTime();
        if (timeViewListener != null) {
            timeViewListener.onTimeStart();
        }
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        } else if (timeViewListener != null) {
            timeViewListener.onTimeEnd();
        }
    }

    public void setTimeViewListener(OnTimeViewListener listener) {
        this.timeViewListener = listener;
    }

    private void showTime() {
        long seconds = Math.max(remaining, 0);
        if ("2".equals(type)) {
            // For 3723 seconds: 3723 / 3600 = 1, 3723 % 3600 / 60 = 2 and 3723 % 60 = 3, giving
            // 01:02:03.
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        } else {
            setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick stops the countdown once the view leaves the window, so onTimeEnd does
        // not fire afterwards.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
