/*
 * Binds the view fields of AddWifiDeviceThreeFragment to views in a layout, and releases them
 * later. The constructor finds each field by resource id under the given source view and stores it
 * on the target. unbind sets the same fields back to null, and a binding can be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

public class AddWifiDeviceThreeFragment_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind runs; null after that means the binding is cleared.
     */
    private AddWifiDeviceThreeFragment target;

    @UiThread
    public AddWifiDeviceThreeFragment_ViewBinding(AddWifiDeviceThreeFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source, and the quoted field name describes
        // which view is missing.
        target.arc = Utils.findRequiredViewAsType(source, R.id.arc, "field 'arc'", ArcProgressBar.class);
        target.tvTimecount = Utils.findRequiredViewAsType(source, R.id.tv_timecount, "field 'tvTimecount'", TextView.class);
        target.tvWifiwaitlink0 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink0, "field 'tvWifiwaitlink0'", TextView.class);
        target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
        target.tvWifiwaitlink1 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink1, "field 'tvWifiwaitlink1'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.tvWifiwaitlink2 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink2, "field 'tvWifiwaitlink2'", TextView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        // viewStep is stored as a plain View, so no type is requested for it.
        target.viewStep = Utils.findRequiredView(source, R.id.view_step, "field 'viewStep'");
        target.ltStep = Utils.findRequiredViewAsType(source, R.id.lt_step, "field 'ltStep'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddWifiDeviceThreeFragment target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arc = null;
        target.tvTimecount = null;
        target.tvWifiwaitlink0 = null;
        target.iv0 = null;
        target.tvWifiwaitlink1 = null;
        target.iv1 = null;
        target.tvWifiwaitlink2 = null;
        target.iv2 = null;
        target.viewStep = null;
        target.ltStep = null;
    }
}
