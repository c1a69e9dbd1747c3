package com.solrelin.wywl.wygateway.view.colorpickerview;

/**
 * Listener of a colour picker. fromUser is true for touches and for setColor(color, true);
 * shouldPropagate is true when the value is final (finger lifted, or set on the user's behalf) and
 * may be sent on to a device.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
