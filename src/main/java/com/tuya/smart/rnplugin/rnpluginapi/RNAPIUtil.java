package com.tuya.smart.rnplugin.rnpluginapi;

/**
 * Facts about the panel runtime the app carries.
 */
public class RNAPIUtil {
    /**
     * The version of the panel runtime; panel packages are made for a runtime version.
     */
    public static String getAPPRNVersion() {
        return "5.0";
    }
}
