package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a scan as a bare number. start() counts down from setLength seconds
 * and reports every second to CountdownTimeListener, last with 0; stopTimer() stops it.
 */
public class CountdownButtonNumber extends TextView {

    public interface CountdownTimeListener {
        void countdownTime(long time);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long length = 60;
    private long remaining;
    private CountdownTimeListener countdownTimeListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            setText(String.valueOf(Math.max(remaining, 0)));
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
            if (countdownTimeListener != null) {
                countdownTimeListener.countdownTime(Math.max(remaining, 0));
            }
        }
    };

    public CountdownButtonNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(long seconds) {
        this.length = seconds;
    }

    /**
     * Starts again from the full length, also when a countdown is running.
     */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = length;
        setText(String.valueOf(remaining));
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    public void setCountdownTimeListener(CountdownTimeListener listener) {
        this.countdownTimeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
