// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.hardware.bean;

/**
 * The hardware gateway module of a device; version is its firmware version, e.g. "3.4".
 */
public class HgwBean {
    public String version;
}
