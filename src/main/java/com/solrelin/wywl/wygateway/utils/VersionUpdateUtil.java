package com.solrelin.wywl.wygateway.utils;

/**
 * Callbacks for the Android 8 "install unknown apps" permission asked by
 * base/AndroidOPermissionActivity before an update APK is installed.
 */
public class VersionUpdateUtil {

    public interface AndroidOInstallPermissionListener {
        void permissionSuccess();

        void permissionFail();
    }
}
