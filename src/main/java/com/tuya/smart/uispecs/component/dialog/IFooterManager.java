package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The button part of a FamilyDialog, inflated from a layout; its buttons hand the content's data
 * to the listener and close the dialog.
 */
public abstract class IFooterManager {
    protected View mContentView;
    protected Dialog mDialog;
    protected IContentManager mContentManager;
    protected BooleanConfirmAndCancelListener mListener;

    public IFooterManager(Context context, int resId, BooleanConfirmAndCancelListener listener) {
        mListener = listener;
        mContentView = LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * Stores the dialog the buttons close.
     */
    public View getContentView(Dialog dialog) {
        mDialog = dialog;
        return mContentView;
    }

    /**
     * Stores the content whose data the buttons hand on; null when the dialog has none.
     */
    public void handleData(IContentManager contentManager) {
        mContentManager = contentManager;
    }
}
