package com.tuya.smart.jsbridge.base;

/**
 * Lets the hosting app open a url itself; true when it did.
 */
public interface URLInterceptor {
    boolean routeExecute(String url);
}
