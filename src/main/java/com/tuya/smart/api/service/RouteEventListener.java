package com.tuya.smart.api.service;

import android.os.Bundle;

/**
 * Hears the events sent through UrlRouter.sendEvent.
 */
public interface RouteEventListener {
    void onEvent(String event, Bundle bundle);
}
