package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a search ("30s"...). start() counts down from the length given to
 * setLength in milliseconds and calls OnTimeOutListener when it reaches zero; clearTimer() stops
 * it without calling.
 */
public class CountdownButton2 extends TextView {

    public interface OnTimeOutListener {
        void setOnTimeOutListener();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int length = 60;
    private int remaining;
    private OnTimeOutListener onTimeOutListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            setText(remaining + "s");
            if (remaining <= 0) {
                if (onTimeOutListener != null) {
                    onTimeOutListener.setOnTimeOutListener();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int millis) {
        this.length = millis / 1000;
    }

    /**
     * Starts again from the full length, also when a countdown is running.
     */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = length;
        setText(remaining + "s");
        handler.postDelayed(tick, 1000);
    }

    public void clearTimer() {
        handler.removeCallbacks(tick);
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        this.onTimeOutListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
