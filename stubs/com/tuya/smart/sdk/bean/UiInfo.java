// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.sdk.bean;

/**
 * A product's panel: ui is "uiId_uiVersion", type "RN" (script panel) or "NA" (native panel).
 */
public class UiInfo {
    private String ui;
    private String type;
    private String appRnVersion;

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }
}
