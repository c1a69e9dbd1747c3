package com.tuya.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

public class ViewUtil {
    private static final long MIN_INTERVAL = 500;

    /**
     * Sets the click listener so that taps closer than half a second to the last handled one are
     * ignored.
     */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long mLastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (mLastClick != 0 && now - mLastClick < MIN_INTERVAL) {
                    return;
                }
                mLastClick = now;
                listener.onClick(v);
            }
        });
    }
}
