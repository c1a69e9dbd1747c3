// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.app;

/**
 * Build-wide settings of the host app.
 */
public class GlobalConfig {
    public static boolean DEBUG = false;

    /**
     * The product flavour the app was built as; this app has one, the empty flavour.
     */
    public static String getFlavor() {
        return "";
    }
}
