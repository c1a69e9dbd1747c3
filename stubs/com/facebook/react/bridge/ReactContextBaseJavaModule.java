// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/**
 * A native module scripts call, living in one panel's context.
 */
public abstract class ReactContextBaseJavaModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    /**
     * The name scripts know the module by.
     */
    public abstract String getName();

    /**
     * Values handed to scripts when the module loads; none by default.
     */
    public Map<String, Object> getConstants() {
        return null;
    }

    /**
     * Called once the module is set up in its context.
     */
    public void initialize() {
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
