// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * An array handed over from a script.
 */
public interface ReadableArray {
    int size();

    /**
     * The entries as plain Java values (String, Double, Boolean, null, nested lists and maps).
     */
    ArrayList<Object> toArrayList();
}
