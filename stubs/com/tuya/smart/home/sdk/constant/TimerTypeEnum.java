// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.home.sdk.constant;

/**
 * What a timer drives: a device, a group, a mesh device or a mesh group.
 */
public enum TimerTypeEnum {
    DEVICE,
    DEVICE_GROUP,
    MESH,
    MESH_GROUP
}
