// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

/**
 * Marks a native module whose methods follow a declared spec.
 */
public interface ReactModuleWithSpec {
}
