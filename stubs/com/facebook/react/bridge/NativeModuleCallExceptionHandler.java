// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

/**
 * Hears exceptions thrown by native modules while a panel runs.
 */
public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
