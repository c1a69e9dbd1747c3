package com.tuya.smart.api.tab;

/**
 * Implemented by a tab that wants to hear when it is entered and left.
 */
public interface ITabChangeListener {
    void onEnter();

    void onLeave();
}
