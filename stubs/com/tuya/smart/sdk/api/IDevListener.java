// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.api;

/**
 * Hears what happens to one device in the stand-in cloud: data point reports, online changes,
 * renames and removal.
 */
public interface IDevListener {
    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
