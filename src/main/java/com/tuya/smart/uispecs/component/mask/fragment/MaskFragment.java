/*
 * Shows queued guide layouts one at a time in a transparent full-screen dialog. mMasks and
 * mListeners are parallel lists: addMask appends to both and closeTop removes index 0 from both,
 * so a mask and its listener always share an index. show opens only with a mask queued, and each
 * allowed tap moves on to the next until none are left.
 */
package com.tuya.smart.uispecs.component.mask.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.mask.bean.MaskBean;
import com.tuya.smart.uispecs.component.mask.listener.DismissListener;
import com.tuya.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen layer showing guide masks one after another, in the order added: a tap on a mask
 * that allows it closes it (its listener and the callbacks hear it) and shows the next; after the
 * last one the layer closes.
 */
public class MaskFragment extends Dialog {
    private final List<MaskBean> mMasks = new ArrayList<>();
    private final List<DismissListener> mListeners = new ArrayList<>();
    private final List<MaskDismissCallback> mCallbacks = new ArrayList<>();
    private final FrameLayout mRoot;

    public MaskFragment(FragmentActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = new FrameLayout(activity);
        setContentView(mRoot);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clear background at full size, so only the inflated mask covers the page.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void addMask(MaskBean maskBean, DismissListener listener) {
        mMasks.add(maskBean);
        mListeners.add(listener);
        // A mask added while the layer is open with nothing else queued is shown at once;
        // otherwise it waits its turn.
        if (isShowing() && mMasks.size() == 1) {
            showTop();
        }
    }

    public void addMaskDismissCallback(MaskDismissCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void show() {
        // With no mask queued, the dialog isn't opened at all.
        if (mMasks.isEmpty()) {
            return;
        }
        super.show();
        showTop();
    }

    private void showTop() {
        mRoot.removeAllViews();
        final MaskBean mask = mMasks.get(0);
        // Inflated against mRoot without attaching, so the layout's own size attributes apply; it
        // is then added in place of the old view.
        View view = LayoutInflater.from(getContext()).inflate(mask.getLayoutId(), mRoot, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mask without dismissOnTouch ignores taps and stays until the dialog is closed
                // some other way.
                if (mask.isDismissOnTouch()) {
                    closeTop();
                }
            }
        });
        mRoot.addView(view);
    }

    private void closeTop() {
        MaskBean mask = mMasks.remove(0);
        DismissListener listener = mListeners.remove(0);
        if (listener != null) {
            listener.onDismiss();
        }
        // Loops over a copy, so a callback may add callbacks without upsetting the loop.
        for (MaskDismissCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onMaskDismiss(mask.getLayoutId());
        }
        if (mMasks.isEmpty()) {
            dismiss();
        } else {
            showTop();
        }
    }
}
