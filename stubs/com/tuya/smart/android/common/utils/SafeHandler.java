// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that passes its messages to a callback until destroy() drops it.
 */
public class SafeHandler extends Handler {
    private Handler.Callback mCallback;

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = mCallback;
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /**
     * Forgets the callback and drops the messages still queued.
     */
    public void destroy() {
        mCallback = null;
        removeCallbacksAndMessages(null);
    }
}
