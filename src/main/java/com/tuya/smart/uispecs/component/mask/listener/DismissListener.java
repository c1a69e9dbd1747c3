package com.tuya.smart.uispecs.component.mask.listener;

/**
 * Hears one guide mask close.
 */
public interface DismissListener {
    void onDismiss();
}
