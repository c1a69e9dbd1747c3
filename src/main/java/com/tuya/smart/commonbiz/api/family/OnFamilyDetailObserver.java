package com.tuya.smart.commonbiz.api.family;

/**
 * Hears the current home's details change. (The family service names the type only.)
 */
public interface OnFamilyDetailObserver {
}
