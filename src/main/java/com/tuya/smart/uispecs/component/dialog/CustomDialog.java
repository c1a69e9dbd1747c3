/*
 * Shows a dialog's parts either centred at their natural width or stretched across the screen. It
 * ties the content's lifetime to the dialog, so the content's onDestroy runs when the dialog
 * closes.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The dialog a FamilyDialog shows in: centred or at the bottom across the screen; it releases its
 * content when it closes.
 */
public class CustomDialog extends Dialog {
    private IContentManager mContentManager;
    private boolean mIsCenter = true;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContentViewPagerManager(IContentManager contentManager) {
        mContentManager = contentManager;
    }

    /**
     * Width follows the flag: wrap when centred, full width otherwise. Height always wraps. With
     * no window yet, only the flag is kept.
     */
    public void setIsCenter(boolean isCenter) {
        mIsCenter = isCenter;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(isCenter ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isCenter() {
        return mIsCenter;
    }

    /**
     * The content is released after the dialog itself closes, then the field is cleared, so a
     * second dismiss doesn't release it again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mContentManager != null) {
            mContentManager.onDestroy();
            mContentManager = null;
        }
    }
}
