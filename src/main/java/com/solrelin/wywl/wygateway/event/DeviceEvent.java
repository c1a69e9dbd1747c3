/*
 * Defines a device event for the Telink mesh event system, identified by a type string such as the
 * refresh constant below.
 */
package com.solrelin.wywl.wygateway.event;

import android.os.Parcel;

import com.telink.ble.mesh.foundation.Event;

public class DeviceEvent extends Event<String> {

    public static final String REFRESH_DEVICE = "com.wywl.REFRESH_DEVICE";

    public DeviceEvent(Object sender, String type) {
        super(sender, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so parcelling this event adds no fields of its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
