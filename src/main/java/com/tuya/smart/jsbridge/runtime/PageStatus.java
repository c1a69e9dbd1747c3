package com.tuya.smart.jsbridge.runtime;

/**
 * The web page's state: loading, shown, hidden.
 */
public enum PageStatus {
    ON_LOAD,
    ON_SHOW,
    ON_HIDE
}
