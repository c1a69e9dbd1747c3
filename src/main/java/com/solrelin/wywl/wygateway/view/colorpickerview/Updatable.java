package com.solrelin.wywl.wygateway.view.colorpickerview;

import android.view.MotionEvent;

/**
 * Receives the touch events a ThrottledTouchEventHandler lets through.
 */
public interface Updatable {
    void update(MotionEvent event);
}
