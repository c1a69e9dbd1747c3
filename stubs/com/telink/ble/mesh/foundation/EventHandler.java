// Stand-in for the unserved Telink BLE mesh SDK: where MeshService delivers its events (the
// application, see MeshApplication). Events are delivered on the main thread.
package com.telink.ble.mesh.foundation;

public interface EventHandler {
    void onEventHandle(Event<String> event);
}
