package com.tuya.smart.panel.base.event;

/**
 * Implemented by objects on the SDK event bus that pass general events on to a panel.
 */
public interface IGeneralEvent {
    void onEvent(GeneralEventModel event);
}
