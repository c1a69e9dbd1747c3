package com.tuya.smart.uispecs.component.mask.listener;

/**
 * Hears any guide mask close, by its layout.
 */
public interface MaskDismissCallback {
    void onMaskDismiss(int layoutId);
}
