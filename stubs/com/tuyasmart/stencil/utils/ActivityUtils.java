// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts pages with the app's transition; animType 0 is none, any other value slides in.
 */
public class ActivityUtils {
    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        activity.startActivity(intent);
        overrideTransition(activity, animType);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType,
                                              boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        overrideTransition(activity, animType);
        if (finish) {
            activity.finish();
        }
    }

    private static void overrideTransition(Activity activity, int animType) {
        if (animType != 0) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
