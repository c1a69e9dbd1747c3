/*
 * Finds each widget that MeshCWLightFragment declares by view ID in the inflated layout and stores
 * it in the matching fragment field. unbind clears those fields again. The quoted field
 * description identifies which binding failed when a required view cannot be found.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

public class MeshCWLightFragment_ViewBinding implements Unbinder {
    private MeshCWLightFragment target;

    @UiThread
    public MeshCWLightFragment_ViewBinding(MeshCWLightFragment target, View source) {
        this.target = target;

        // The looked-up view is cast to the field's class, here TempWheelView, so the layout must
        // use that type at this ID.
        target.cwWhitePick = Utils.findRequiredViewAsType(source, R.id.meshWhitePick, "field 'cwWhitePick'", TempWheelView.class);
        target.lightCLightness = Utils.findRequiredViewAsType(source, R.id.meshWhiteLightness, "field 'lightCLightness'", SeekBar.class);
        target.mLightnessText = Utils.findRequiredViewAsType(source, R.id.meshWhiteLightnessText, "field 'mLightnessText'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        // viewOffScreen is a plain View field, so it is looked up without a type check.
        target.viewOffScreen = Utils.findRequiredView(source, R.id.viewOffScreen, "field 'viewOffScreen'");
        target.tvDeviceNums = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvDeviceNums'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeshCWLightFragment target = this.target;
        // unbind may be called only once. target is cleared before the fields, so a second call
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding these fields are null, so fragment code must not touch the widgets past
        // this point.
        target.cwWhitePick = null;
        target.lightCLightness = null;
        target.mLightnessText = null;
        target.ivSwitch = null;
        target.viewOffScreen = null;
        target.tvDeviceNums = null;
    }
}
