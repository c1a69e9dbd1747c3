// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.modules.core;

/**
 * Sends native events to the scripts.
 */
public class DeviceEventManagerModule {

    /**
     * The script-side receiver of native events.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
