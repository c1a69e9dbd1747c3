package com.tuya.smart.panel.base.event;

/**
 * Implemented by objects on the SDK event bus that hear automation changes.
 */
public interface SceneAutoEvent {
    void onEvent(SceneAutoEventModel event);
}
