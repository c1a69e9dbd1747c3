/*
 * Finds the three widgets of MeshOnOffFragment by view ID in the inflated layout and stores them
 * in the fragment's fields. unbind clears those fields again.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.RippleLayout;

public class MeshOnOffFragment_ViewBinding implements Unbinder {
    private MeshOnOffFragment target;

    @UiThread
    public MeshOnOffFragment_ViewBinding(MeshOnOffFragment target, View source) {
        this.target = target;

        // The container is cast to RippleLayout, so the layout must use that view class at this
        // ID.
        target.rippleSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch_container, "field 'rippleSwitch'", RippleLayout.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_device_switch, "field 'ivSwitch'", ImageView.class);
        target.tvDeviceNums = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvDeviceNums'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeshOnOffFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment code must not use these widgets after this point.
        target.rippleSwitch = null;
        target.ivSwitch = null;
        target.tvDeviceNums = null;
    }
}
