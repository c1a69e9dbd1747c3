package com.tuya.smart.jsbridge.base.component;

/**
 * A native part of the web container, found by its id; actions are asked of it by id with a
 * parameter and may give a result.
 */
public interface INativeComponent<T> {
    int getId();

    Object doAction(T context, int actionId, Object params);
}
