// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

/**
 * Makes the engine scripts run in; the stand-in runs no scripts.
 */
public interface JavaScriptExecutorFactory {
}
