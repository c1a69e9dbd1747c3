// Stand-in for the unserved Telink BLE mesh SDK: an event the mesh service reports to the
// application (and that the application re-dispatches to its listeners by type).
package com.telink.ble.mesh.foundation;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Event<T> implements Parcelable {

    protected Object sender;
    protected T type;

    public Event() {
    }

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public T getType() {
        return type;
    }

    public Object getSender() {
        return sender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.toString());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + '}';
    }
}
