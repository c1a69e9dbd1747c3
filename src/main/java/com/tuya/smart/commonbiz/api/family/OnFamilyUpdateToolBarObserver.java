package com.tuya.smart.commonbiz.api.family;

/**
 * Hears the home page's tool bar being shown or hidden. (The family service names the type only.)
 */
public interface OnFamilyUpdateToolBarObserver {
}
