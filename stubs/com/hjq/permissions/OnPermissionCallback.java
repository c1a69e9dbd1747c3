// Stand-in for the unserved XXPermissions library: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/** The answer to a permission request. */
public interface OnPermissionCallback {

    /**
     * @param permissions the permissions that are granted
     * @param all         whether every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions that were denied
     * @param never       whether one of them was denied for good ("don't ask again"), so only the
     *                    settings page can grant it now
     */
    void onDenied(List<String> permissions, boolean never);
}
