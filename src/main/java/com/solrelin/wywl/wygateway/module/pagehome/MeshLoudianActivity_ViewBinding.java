/*
 * Looks up the fault and warning views of MeshLoudianActivity in its layout, stores them in its
 * fields, and clears those fields again on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

public class MeshLoudianActivity_ViewBinding implements Unbinder {
    private MeshLoudianActivity target;

    @UiThread
    public MeshLoudianActivity_ViewBinding(MeshLoudianActivity target) {
        // With no root given, views are searched under the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeshLoudianActivity_ViewBinding(MeshLoudianActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain both ids as MeshDataSetView.
        target.fault = Utils.findRequiredViewAsType(source, R.id.fault, "field 'fault'", MeshDataSetView.class);
        target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", MeshDataSetView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeshLoudianActivity target = this.target;
        // unbind works once. A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fault = null;
        target.warning = null;
    }
}
