/*
 * Finds the thirteen widgets of MeshRGBCLightFragment by view ID in the inflated layout and stores
 * each one in its matching field. unbind clears all of them. The quoted field description
 * identifies which binding failed when a required view is missing.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;

public class MeshRGBCLightFragment_ViewBinding implements Unbinder {
    private MeshRGBCLightFragment target;

    @UiThread
    public MeshRGBCLightFragment_ViewBinding(MeshRGBCLightFragment target, View source) {
        this.target = target;

        // Each typed lookup casts the view to the field's class, so the layout must use SeekBar,
        // TextView, ColorRectView, RadioGroup or ImageView at these IDs as listed.
        target.lightCLightness = Utils.findRequiredViewAsType(source, R.id.lightCLightness, "field 'lightCLightness'", SeekBar.class);
        target.mLightnessText = Utils.findRequiredViewAsType(source, R.id.mLightnessText, "field 'mLightnessText'", TextView.class);
        target.meshColorPick = Utils.findRequiredViewAsType(source, R.id.meshColorPick, "field 'meshColorPick'", ColorRectView.class);
        target.meshColorLightness = Utils.findRequiredViewAsType(source, R.id.meshColorLightness, "field 'meshColorLightness'", SeekBar.class);
        target.meshColorLightnessText = Utils.findRequiredViewAsType(source, R.id.meshColorLightnessText, "field 'meshColorLightnessText'", TextView.class);
        target.meshColorSave = Utils.findRequiredViewAsType(source, R.id.meshColorSave, "field 'meshColorSave'", RadioGroup.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        // The off screen and both mode containers are plain View fields. They are looked up
        // without a type check, and the fragment only changes their visibility.
        target.meshRgbScreen = Utils.findRequiredView(source, R.id.meshRgbScreen, "field 'meshRgbScreen'");
        target.meshRgbSwitchContainer = Utils.findRequiredView(source, R.id.meshRgbSwitchContainer, "field 'meshRgbSwitchContainer'");
        target.meshRgbSwitchContainer2 = Utils.findRequiredView(source, R.id.meshRgbSwitchContainer2, "field 'meshRgbSwitchContainer2'");
        target.tvWhitecolor = Utils.findRequiredViewAsType(source, R.id.tv_whitecolor, "field 'tvWhitecolor'", TextView.class);
        target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
        target.tvDeviceNums = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvDeviceNums'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeshRGBCLightFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every widget field is null, so no listener or refresh in the fragment
        // may run.
        target.lightCLightness = null;
        target.mLightnessText = null;
        target.meshColorPick = null;
        target.meshColorLightness = null;
        target.meshColorLightnessText = null;
        target.meshColorSave = null;
        target.ivSwitch = null;
        target.meshRgbScreen = null;
        target.meshRgbSwitchContainer = null;
        target.meshRgbSwitchContainer2 = null;
        target.tvWhitecolor = null;
        target.tvColor = null;
        target.tvDeviceNums = null;
    }
}
