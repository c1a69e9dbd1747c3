package com.tuya.smart.jsbridge.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the web container.
 */
public class StorageUtil {

    /**
     * A cache folder the system may clear, ending with a separator.
     */
    public static String getTuyaDeletableCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }
}
