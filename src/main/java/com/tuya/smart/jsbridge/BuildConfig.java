package com.tuya.smart.jsbridge;

/**
 * Build settings of the web container module; isOpen marks the build made for outside apps (this
 * app), which reads no settings of the vendor's own app.
 */
public final class BuildConfig {
    public static final boolean isOpen = true;

    private BuildConfig() {
    }
}
