// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

/**
 * An array built natively for a script.
 */
public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushBoolean(boolean value);

    void pushNull();

    void pushMap(WritableMap value);

    void pushArray(WritableArray value);
}
