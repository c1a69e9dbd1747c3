// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.device.api;

/**
 * Answers a request for a device's stored properties (the app names the type only).
 */
public interface IPropertyCallback<T> {
}
