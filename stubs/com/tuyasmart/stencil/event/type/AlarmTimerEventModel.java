// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.event.type;

/**
 * A timer was added, changed or deleted.
 */
public class AlarmTimerEventModel {
}
