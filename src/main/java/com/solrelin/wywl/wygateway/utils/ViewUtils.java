/*
 * Attaches one click listener to many views in a single call.
 */
package com.solrelin.wywl.wygateway.utils;

import android.view.View;

public class ViewUtils {

    /**
     * 给多个控件设置同一个点击监听，null 的控件跳过
     */
    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }
}
