// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.BatteryEventModel;

/**
 * Implemented by objects registered on the SDK event bus that hear BatteryEventModel events.
 */
public interface BatteryChangedEvent {
    void onEvent(BatteryEventModel event);
}
