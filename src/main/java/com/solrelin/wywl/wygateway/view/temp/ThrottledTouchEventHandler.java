/*
 * Rate-limits touch events: an event reaches the Updatable only if more than minInterval
 * milliseconds have passed since the last one forwarded, and all others are dropped.
 */
package com.solrelin.wywl.wygateway.view.temp;

import android.view.MotionEvent;

import com.solrelin.wywl.wygateway.view.colorpickerview.Updatable;

/**
 * 节制触摸事件处理.
 */
public class ThrottledTouchEventHandler {
    private Updatable updatable;

    private int minInterval = 16;
    private long lastPassedEventTime = 0;

    private ThrottledTouchEventHandler(int refreshIntervalValue, Updatable updatable) {
        minInterval = refreshIntervalValue;
        this.updatable = updatable;
    }

    public ThrottledTouchEventHandler(Updatable updatable) {
        this(16, updatable);
    }

    public void onTouchEvent(MotionEvent event) {
        if (updatable == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // With 16 ms, after a pass at t=1000 an event at 1016 is dropped and one at 1017 passes;
        // the first event always passes because the stored time starts at 0.
        if (currentTimeMillis - lastPassedEventTime <= minInterval) {
            return;
        }

        lastPassedEventTime = currentTimeMillis;
        updatable.update(event);
    }
}
