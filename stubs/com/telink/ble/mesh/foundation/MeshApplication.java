// Stand-in for the unserved Telink BLE mesh SDK: the Application base class that receives the
// mesh service's events and dispatches events to the app's listeners.
package com.telink.ble.mesh.foundation;

import android.app.Application;

public abstract class MeshApplication extends Application implements EventHandler {

    /**
     * Hands the event to every listener registered for its type.
     */
    public abstract void dispatchEvent(Event<String> event);
}
