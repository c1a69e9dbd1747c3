package com.tuya.smart.commonbiz.api.family;

/**
 * Waits for the current home's information. (The family service names the type only.)
 */
public interface OnCurrentFamilyGetter {
}
