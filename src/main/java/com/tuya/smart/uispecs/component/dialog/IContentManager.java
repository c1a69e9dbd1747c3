/*
 * Base for a dialog content section: it holds the section's view, the dialog it is shown in and a
 * weak reference to the context. The view is the given rootView when that is non-null, otherwise
 * it is inflated from resId with no parent.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class IContentManager {

    protected View mContentView;
    protected Dialog mDialog;
    protected WeakReference<Context> activityWeakReference;

    public IContentManager(Context context, int resId, View rootView) {
        activityWeakReference = new WeakReference<Context>(context);
        if (null != rootView) {
            this.mContentView = rootView;
        } else {
            this.mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(resId, null);
        }
    }

    /**
     * Records the hosting dialog in mDialog as a side effect of handing out the view.
     */
    public View getContentView(Dialog dialog) {
        this.mDialog = dialog;
        return mContentView;
    }

    public Object getData() {
        return null;
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }
}
