// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.framework.util;

/**
 * Where the framework loads module classes named in configuration from.
 */
public class AppUtils {
    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }
}
