// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.utils;

import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;

/**
 * Where script panels, their language files and the icon font are kept, under files/panel/ of
 * the app. A panel lives in rn/uiId_uiVersion_appRnVersion/ with its bundle main.jsbundle.
 */
public class TYRCTFileUtil {

    private static String panelRoot() {
        return TuyaSdk.getApplication().getFilesDir().getAbsolutePath() + File.separator + "panel" + File.separator;
    }

    public static String RNUIStoragePath() {
        return panelRoot() + "rn" + File.separator;
    }

    public static String RNUIStoragePath(String sub) {
        return RNUIStoragePath() + sub;
    }

    /**
     * The bundle file of an unpacked panel folder.
     */
    public static String RNUIMainPath(String uiDirName) {
        return RNUIStoragePath() + uiDirName + File.separator + "main.jsbundle";
    }

    public static String generateRNFileDirName(String uiId, String uiVersion, String appRnVersion) {
        return uiId + "_" + uiVersion + "_" + appRnVersion;
    }

    public static boolean isRNUIExists(String uiId, String uiVersion, String appRnVersion) {
        return new File(RNUIMainPath(generateRNFileDirName(uiId, uiVersion, appRnVersion))).exists();
    }

    /**
     * Drops half-unpacked folders ("...temp") of this panel left by an interrupted download.
     */
    public static void checkRNsUI(String uiId) {
        File[] dirs = new File(RNUIStoragePath()).listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (dir.getName().startsWith(uiId + "_") && dir.getName().endsWith("temp")) {
                delete(dir);
            }
        }
    }

    public static String getI18nPath(String productId) {
        return panelRoot() + "i18n" + File.separator + productId + File.separator;
    }

    public static String getI18nFileName(String productId, long i18nTime) {
        return getI18nPath(productId) + i18nTime + ".json";
    }

    public static boolean isI18nExists(String productId, long i18nTime) {
        return new File(getI18nFileName(productId, i18nTime)).exists();
    }

    public static String getFontsPath() {
        return panelRoot() + "fonts" + File.separator;
    }

    public static String getFontsFileName() {
        return getFontsPath() + "iconfont.ttf";
    }

    public static void deleteFontsFile() {
        delete(new File(getFontsFileName()));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
