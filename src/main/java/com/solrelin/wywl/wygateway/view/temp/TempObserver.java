/*
 * Callback that receives each dispatched temperature together with the emitter's drag and
 * touch-release flags.
 */
package com.solrelin.wywl.wygateway.view.temp;

public interface TempObserver {
    void onTemp(int Temp, boolean isDragging,boolean isTouchEventUp);
}
