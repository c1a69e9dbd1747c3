package com.tuya.smart.jsbridge.base;

import android.content.Intent;

/**
 * Starts pages for the web container from its hosting page, so their results come back to it.
 */
public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
