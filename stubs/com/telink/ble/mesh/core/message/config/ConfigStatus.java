// Stand-in for the unserved Telink BLE mesh SDK: status codes of config status messages.
package com.telink.ble.mesh.core.message.config;

public enum ConfigStatus {

    SUCCESS(0x00, "Success"),
    INVALID_ADDRESS(0x01, "Invalid Address"),
    INVALID_MODEL(0x02, "Invalid Model"),
    INVALID_APPKEY_INDEX(0x03, "Invalid AppKey Index"),
    INVALID_PUBLISH_PARAMETERS(0x07, "Invalid Publish Parameters"),
    NOT_A_SUBSCRIBE_MODEL(0x08, "Not a Subscribe Model");

    public final int code;
    public final String desc;

    ConfigStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
