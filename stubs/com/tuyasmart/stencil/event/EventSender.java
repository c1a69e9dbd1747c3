// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.event;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;

/**
 * Announces timer changes on the SDK event bus, so open timer lists reload.
 */
public class EventSender {
    public static void addTimer(AlarmTimerBean timer) {
        TuyaSdk.getEventBus().post(new AlarmTimerEventModel());
    }

    public static void deleteTimer(AlarmTimerBean timer) {
        TuyaSdk.getEventBus().post(new AlarmTimerEventModel());
    }

    public static void modifyTimer(AlarmTimerBean timer) {
        TuyaSdk.getEventBus().post(new AlarmTimerEventModel());
    }
}
