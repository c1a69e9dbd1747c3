package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get code" button: start() disables it and counts down 60 seconds on its face ("59s"...), then
 * restores its text and enables it again, so a code cannot be requested twice in a minute.
 */
public class CountdownButton extends Button {
    private static final int LENGTH_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence idleText;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                stop();
            } else {
                setText(remaining + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (remaining > 0) {
            return;
        }
        idleText = getText();
        remaining = LENGTH_SECONDS;
        setEnabled(false);
        setText(remaining + "s");
        handler.postDelayed(tick, 1000);
    }

    private void stop() {
        handler.removeCallbacks(tick);
        remaining = 0;
        setText(idleText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (remaining > 0) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
