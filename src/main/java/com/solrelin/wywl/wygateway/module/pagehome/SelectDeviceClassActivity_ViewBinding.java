/*
 * Finds the container layout and the expandable list in SelectDeviceClassActivity's layout and
 * writes them into the activity's fields. unbind nulls those fields, and a second call throws.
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

public class SelectDeviceClassActivity_ViewBinding implements Unbinder {
    private SelectDeviceClassActivity target;

    @UiThread
    public SelectDeviceClassActivity_ViewBinding(SelectDeviceClassActivity target) {
        // The default root is the window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDeviceClassActivity_ViewBinding(SelectDeviceClassActivity target, View source) {
        this.target = target;

        // If a required id is missing or has another type, Butter Knife throws, naming the field
        // in the message.
        target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableLv, "field 'expandableListView'", ExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectDeviceClassActivity target = this.target;
        // A null target means bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtContainer = null;
        target.expandableListView = null;

    }
}
