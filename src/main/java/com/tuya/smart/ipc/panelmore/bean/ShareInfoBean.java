package com.tuya.smart.ipc.panelmore.bean;

/**
 * Who shared a device with this account.
 */
public class ShareInfoBean {
}
