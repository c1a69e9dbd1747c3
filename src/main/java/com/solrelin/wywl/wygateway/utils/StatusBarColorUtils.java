/*
 * Adjusts the status bar by Android version: translucent on 4.4 only, fully transparent with
 * content drawn beneath it from 5.0, and dark icons from 6.0. getStatusHeight gives the offset the
 * layout then needs.
 */
package com.solrelin.wywl.wygateway.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers used by BaseActivity: the content is laid out under a transparent status bar,
 * and the title bar is pushed down by getStatusHeight.
 */
public class StatusBarColorUtils {

    /**
     * 获取状态栏高度，取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        if (context == null) return 0;
        // Looks up the platform's own dimension by name. An id of 0 means the name was not found,
        // hence the fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 状态栏半透明（4.4 起）
     */
    public static void setTranslucent(Activity activity) {
        // The upper bound stops this running on 5.0 and later, where setTransparencyBar clears
        // this same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下面（5.0 起）
     */
    public static void setTransparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared because it overrides setStatusBarColor.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colour to apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The new flags are OR-ed onto the current visibility, so flags set earlier, such as
            // the light status bar, are kept.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 状态栏文字图标为深色（6.0 起），配合浅色标题栏
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR keeps the layout flags from setTransparencyBar, so the two calls work in either
            // order.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
