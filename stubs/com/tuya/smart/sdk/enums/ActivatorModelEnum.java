// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.enums;

/**
 * Pairing modes; TY_EZ is the quick broadcast mode.
 */
public enum ActivatorModelEnum {
    TY_EZ
}
