/*
 * Inflates a title layout for the dialog and holds the context only weakly, so a kept title
 * doesn't stop that context from being collected; get() on the reference can return null.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The title part of a FamilyDialog, inflated from a layout.
 */
public abstract class ITitleManager {
    protected View mContentView;
    protected WeakReference<Context> activityWeakReference;

    public ITitleManager(Context context, int resId) {
        activityWeakReference = new WeakReference<>(context);
        mContentView = LayoutInflater.from(context).inflate(resId, null);
    }

    public View getContentView() {
        return mContentView;
    }
}
