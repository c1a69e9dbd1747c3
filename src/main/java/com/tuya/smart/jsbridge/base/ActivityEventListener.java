package com.tuya.smart.jsbridge.base;

import android.content.Intent;

/**
 * Hears the results of pages the web container started.
 */
public interface ActivityEventListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
