// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * Makes the native view behind a script component of the given name.
 */
public abstract class SimpleViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);
}
