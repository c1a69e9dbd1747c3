// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.base;

import com.tuya.smart.sdk.SdkEventBus;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Older entry of the SDK; its event bus is the same as TuyaSdk's.
 */
public class TuyaSmartSdk {
    public static SdkEventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
