/*
 * Keeps one app-wide set of guide overlay masks, shown through a single MaskFragment. addMask
 * creates the fragment when needed and queues masks, skipping duplicates. show then displays them.
 * Either dismiss or the fragment's dismiss callback resets the shared state: the display flag, the
 * pending layout ids and the fragment reference. show relies on an earlier addMask having created
 * the fragment.
 */
package com.tuya.smart.uispecs.component;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;

import com.tuya.smart.uispecs.component.mask.bean.MaskBean;
import com.tuya.smart.uispecs.component.mask.fragment.MaskFragment;
import com.tuya.smart.uispecs.component.mask.listener.DismissListener;
import com.tuya.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 引导页功能管理类
 */
final public class GuideMaskManager {

    private static final GuideMaskManager instance = new GuideMaskManager();
    /**
     * Held weakly, so get() can return null after clear() or collection; checkFragment then builds
     * a fresh fragment.
     */
    private WeakReference<MaskFragment> maskFragment = null;
    /**
     * Layout ids added and not yet dismissed; addMask uses this set to reject repeats.
     */
    private HashSet<Integer> layoutIds = new HashSet<>();
    private boolean display = false;

    private void checkFragment(FragmentActivity activity) {
        if (maskFragment == null || maskFragment.get() == null) {
            maskFragment = new WeakReference<>(new MaskFragment(activity));
            maskFragment.get().setOwnerActivity(activity);
            // Each dismissed mask removes its id; once none remain, the flag resets and the
            // fragment reference is dropped, so the next addMask starts a new fragment.
            maskFragment.get().addMaskDismissCallback(new MaskDismissCallback() {
                @Override
                public void onMaskDismiss(@LayoutRes int layoutId) {
                    layoutIds.remove(layoutId);
                    if(layoutIds.size() == 0) {
                        display = false;
                        maskFragment.clear();
                    }
                }
            });
        }
    }

    public static GuideMaskManager getInstance() {
        return instance;
    }

    /**
     * 增加一个引导遮罩
     */
    public GuideMaskManager addMask(FragmentActivity activity, MaskBean maskBean, DismissListener dismissListener) {
        checkFragment(activity);
        // While masks are on screen, new ones are silently ignored.
        if (maskFragment.get().isShowing()){
            return this;
        }

        // A layout id of 0 counts as no mask.
        if (maskBean == null || maskBean.getLayoutId() == 0) {
            return this;
        }

        if (layoutIds.contains(maskBean.getLayoutId())) {
            return this;
        }

        layoutIds.add(maskBean.getLayoutId());
        maskFragment.get().addMask(maskBean, dismissListener);
        return this;
    }

    /**
     * 要隐藏所有的引导页
     */
    public void dismiss() {
        dismiss(null);
    }

    public void dismiss(@LayoutRes int layoutId) {
        // Wraps the id in a MaskBean so one path handles single removal.
        dismiss(new MaskBean(layoutId, "", true));
    }

    /**
     * 要隐藏指定的引导页
     */
    public void dismiss(MaskBean maskBean) {
        if (maskFragment != null && maskFragment.get() != null) {
            try {
                if (maskFragment.get().isShowing()) {
                    maskFragment.get().dismiss();
                }
                // The fragment reference is cleared whichever mask was named, so remaining ids
                // stay recorded but the next addMask builds a new fragment.
                display = false;
                maskFragment.clear();

                if (maskBean == null) {
                    layoutIds.clear();
                } else {
                    if (layoutIds.contains(maskBean.getLayoutId())) {
                        layoutIds.remove(maskBean.getLayoutId());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                display = false;
                maskFragment.clear();
                if (maskBean == null) {
                    layoutIds.clear();
                } else {
                    layoutIds.remove(maskBean.getLayoutId());
                }
            }
        } else {
            display = false;
        }
    }

    public void show() {
        // A second show is ignored until a dismiss or the callback clears the flag.
        if (display) {
            return;
        }
        display = true;
        maskFragment.get().show();
    }

    @Deprecated
    public void show(FragmentActivity activity) {
        if (display) {
            return;
        }
        display = true;
        maskFragment.get().show();
    }


}
