// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

/**
 * A script function handed to a native method; invoking it answers the script.
 */
public interface Callback {
    void invoke(Object... args);
}
