/*
 * Links each annotated view field of DeviceManageActivity to its view by id, and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * does the lookups. Utils.findRequiredViewAsType fails if a view is missing or of another type.
 * unbind nulls target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class DeviceManageActivity_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; null means the bindings are already cleared.
     */
    private DeviceManageActivity target;

    @UiThread
    public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceManageActivity_ViewBinding(DeviceManageActivity target, View source) {
        this.target = target;
        // The quoted field description is used in the error message when this lookup fails.
        target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
        target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
        target.tvAlldevice = Utils.findRequiredViewAsType(source, R.id.tv_alldevice, "field 'tvAlldevice'", TextView.class);
        target.tvOnlinedevice = Utils.findRequiredViewAsType(source, R.id.tv_onlinedevice, "field 'tvOnlinedevice'", TextView.class);
        target.tvUnlinedevice = Utils.findRequiredViewAsType(source, R.id.tv_unlinedevice, "field 'tvUnlinedevice'", TextView.class);
        target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", ConstraintLayout.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", PulltoRefreshview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvGridview = null;
        target.rtContainer = null;
        target.tvAlldevice = null;
        target.tvOnlinedevice = null;
        target.tvUnlinedevice = null;
        target.ltContainer = null;
        target.swiprefresh = null;
    }
}
