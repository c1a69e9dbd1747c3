// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.event.type;

/**
 * The phone's battery: charge level in percent and whether it is charging.
 */
public class BatteryEventModel {
    private int percent;
    private boolean charge;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }
}
