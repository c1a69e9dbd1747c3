package com.tuya.smart.panel.base.event;

/**
 * A scene was created from a panel (status true) or its creation failed.
 */
public class ScenEvent {
    public boolean status;

    public ScenEvent(boolean status) {
        this.status = status;
    }
}
