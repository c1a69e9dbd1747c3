package com.tuya.smart.commonbiz.api.family;

/**
 * Hears the current home being switched. (The family service names the type only.)
 */
public interface OnFamilyChangeObserver {
}
