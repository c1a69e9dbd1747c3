// Stand-in for the unserved XXPermissions library: only the members this app calls.
package com.hjq.permissions;

import android.Manifest;

/** Names of the Android permissions the app asks for, single or in groups. */
public final class Permission {

    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    private Permission() {
    }

    public static final class Group {

        public static final String[] CALENDAR = {
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR};

        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        private Group() {
        }
    }
}
