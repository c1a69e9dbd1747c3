// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.common.utils;

import java.io.File;

public class FileUtil {
    /**
     * Deletes a file or a whole folder; true when nothing is left.
     */
    public static boolean deleteFileSafely(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileSafely(child);
            }
        }
        return file.delete();
    }
}
