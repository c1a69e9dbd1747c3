// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class CommonUtil {
    /**
     * True for an http or https address.
     */
    public static boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Two digits, e.g. 5 gives "05".
     */
    public static String formatTimer(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * True when the phone shows 12-hour time.
     */
    public static boolean isTimeMode12Hour(Activity activity) {
        return !DateFormat.is24HourFormat(activity);
    }

    /**
     * Colours the status bar; bgColor is "#RRGGBB" (an unparsable colour leaves it as it is).
     */
    public static void initSystemBarColor(Activity activity, String bgColor, boolean lightIcons) {
        if (activity == null || TextUtils.isEmpty(bgColor)) {
            return;
        }
        try {
            initSystemBarColor(activity, Color.parseColor(bgColor), lightIcons, false);
        } catch (IllegalArgumentException e) {
            // not a colour
        }
    }

    /**
     * Colours the status bar; darkIcons asks for dark status icons on a light bar, fullScreen lets
     * the content run under the bar.
     */
    public static void initSystemBarColor(Activity activity, int color, boolean darkIcons, boolean fullScreen) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Status bar colour of a script panel.
     */
    public static void initSystemBarColorForRN(Activity activity, int color) {
        initSystemBarColor(activity, color, false, false);
    }
}
