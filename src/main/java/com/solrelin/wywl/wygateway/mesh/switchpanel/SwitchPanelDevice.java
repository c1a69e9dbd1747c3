/*
 * Serializable holder for a switch panel's mesh address and on/off status; the status reads -1
 * until setOnOffStatus stores a value.
 */
package com.solrelin.wywl.wygateway.mesh.switchpanel;

import java.io.Serializable;

public class SwitchPanelDevice implements Serializable {
    private int address;
    private int onOffStatus = -1;

    public int getAddress() {
        return address;
    }

    public int getOnOffStatus() {
        return onOffStatus;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setOnOffStatus(int onOffStatus) {
        this.onOffStatus = onOffStatus;
    }
}
