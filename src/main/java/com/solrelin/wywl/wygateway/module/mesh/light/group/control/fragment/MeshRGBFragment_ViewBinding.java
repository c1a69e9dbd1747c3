/*
 * Binds MeshRGBFragment's @BindView fields to views found by id in the inflated layout and nulls
 * them on unbind, following Butter Knife's Unbinder contract.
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

public class MeshRGBFragment_ViewBinding implements Unbinder {
  private MeshRGBFragment target;

  @UiThread
  public MeshRGBFragment_ViewBinding(MeshRGBFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. viewOffScreen is a plain View, so only its presence is checked.
    target.colorPick = Utils.findRequiredViewAsType(source, R.id.meshColorPick, "field 'colorPick'", ColorRectView.class);
    target.colorBar = Utils.findRequiredViewAsType(source, R.id.meshColorLightness, "field 'colorBar'", SeekBar.class);
    target.meshColorSave = Utils.findRequiredViewAsType(source, R.id.meshColorSave, "field 'meshColorSave'", RadioGroup.class);
    target.mLightnessText = Utils.findRequiredViewAsType(source, R.id.meshColorLightnessText, "field 'mLightnessText'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.viewOffScreen = Utils.findRequiredView(source, R.id.viewOffScreen, "field 'viewOffScreen'");
    target.tvDeviceNums = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvDeviceNums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshRGBFragment target = this.target;
    // Unbinding twice throws instead of running again. target is cleared straight after this
    // check, which is what lets the check catch a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must match the ones assigned in the constructor.
    target.colorPick = null;
    target.colorBar = null;
    target.meshColorSave = null;
    target.mLightnessText = null;
    target.ivSwitch = null;
    target.viewOffScreen = null;
    target.tvDeviceNums = null;
  }
}
