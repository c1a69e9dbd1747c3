// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;

/**
 * Implemented by objects registered on the SDK event bus that hear AlarmTimerEventModel events.
 */
public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel event);
}
