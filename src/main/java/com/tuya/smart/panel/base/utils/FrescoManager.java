package com.tuya.smart.panel.base.utils;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts the image library the panel pages draw with, once per process.
 */
public class FrescoManager {

    public static void initFresco(Application application) {
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        try {
            Fresco.initialize(application);
        } catch (RuntimeException | LinkageError e) {
            Log.w("FrescoManager", "image library not started: " + e);
        }
    }
}
