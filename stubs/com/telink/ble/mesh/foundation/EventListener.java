// Stand-in for the unserved Telink BLE mesh SDK: receives the events it was registered for.
package com.telink.ble.mesh.foundation;

public interface EventListener<T> {
    void performed(Event<T> event);
}
