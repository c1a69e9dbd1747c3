/*
 * Holds the per-host settings that panel hosts read: UI bundle path, debug flag and camera flag.
 * Setters return this for chaining, and unset values default to null and false.
 */
package com.tuya.smart.panel.reactnative.nativehost;

public class NativeHostBuilder {
    private String mUIPath;
    private boolean mDebug;
    private boolean mNeedCamera;

    /**
     * Package-private, so code outside this package gets instances through build().
     */
    NativeHostBuilder() {

    }

    public static NativeHostBuilder build() {
        return new NativeHostBuilder();
    }

    public String getUIPath() {
        return mUIPath;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public NativeHostBuilder setDebug(boolean debug) {
        this.mDebug = debug;
        return this;
    }

    public NativeHostBuilder setNeedCamera(boolean needCamera) {
        this.mNeedCamera = needCamera;
        return this;
    }

    public NativeHostBuilder setUIPath(String UIPath) {
        this.mUIPath = UIPath;
        return this;
    }
}
