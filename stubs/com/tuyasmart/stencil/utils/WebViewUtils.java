// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.utils;

import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;

/**
 * Where web panels are kept: files/panel/h5/ of the app.
 */
public class WebViewUtils {
    public static String h5UIStoragePath() {
        return TuyaSdk.getApplication().getFilesDir().getAbsolutePath() + File.separator + "panel" + File.separator
                + "h5" + File.separator;
    }

    public static String h5UIStoragePath(String sub) {
        return h5UIStoragePath() + sub;
    }
}
