// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.mvp.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * A model posts its outcomes as messages to its presenter's handler.
 */
public abstract class BaseModel {
    protected final Context mContext;
    protected final SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public abstract void onDestroy();
}
