// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

/**
 * A map handed over from a script.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    double getDouble(String name);
}
