/*
 * Finds the device list and the complete button for a SelectLightDeviceActivity and stores them in
 * its fields, using the window's decor view unless another root view is given. unbind clears both
 * fields and may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SelectLightDeviceActivity_ViewBinding implements Unbinder {
    private SelectLightDeviceActivity target;

    @UiThread
    public SelectLightDeviceActivity_ViewBinding(SelectLightDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLightDeviceActivity_ViewBinding(SelectLightDeviceActivity target, View source) {
        this.target = target;

        target.rlvDevice = Utils.findRequiredViewAsType(source, R.id.rlv_device, "field 'rlvDevice'", RecyclerView.class);
        target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLightDeviceActivity target = this.target;
        // Nulling this.target first makes any second unbind call fail here instead of silently
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvDevice = null;
        target.btComplete = null;
    }
}
