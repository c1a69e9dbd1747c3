package com.solrelin.wywl.wygateway.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time on the application context: a new message replaces the one showing. Must
 * be called on the main thread (UIUtils.showToastSafe posts there).
 */
public class ToastUtils {

    private static Toast toast;

    public static void showNormal(String msg) {
        Context context = UIUtils.getContext();
        if (context == null || msg == null) return;
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
