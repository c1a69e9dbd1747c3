/*
 * Wires the activity's container and expandable list fields to the views with the same ids in a
 * root view, and nulls them on unbind, in the Butter Knife binding pattern. It must be built after
 * the layout is set, since both lookups are required.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class PadTouchAddDevicesActivity_ViewBinding implements Unbinder {
    private PadTouchAddDevicesActivity target;

    @UiThread
    public PadTouchAddDevicesActivity_ViewBinding(PadTouchAddDevicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PadTouchAddDevicesActivity_ViewBinding(PadTouchAddDevicesActivity target, View source) {
        this.target = target;

        target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableLv, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PadTouchAddDevicesActivity target = this.target;
        // Taking the target and nulling it first makes a repeated unbind throw rather than clear
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtContainer = null;
        target.expandableListView = null;
    }
}
