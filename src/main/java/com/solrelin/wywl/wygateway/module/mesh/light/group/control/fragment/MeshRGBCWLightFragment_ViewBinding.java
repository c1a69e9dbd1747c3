/*
 * Connects MeshRGBCWLightFragment's @BindView fields to the views of an inflated layout and clears
 * them on unbind, following Butter Knife's Unbinder contract. The constructor looks up each id in
 * the source view and assigns the view to the matching field. unbind nulls the same fields, so the
 * fragment holds no views once its layout is gone.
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
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

public class MeshRGBCWLightFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which also marks the binding as cleared.
   */
  private MeshRGBCWLightFragment target;

  @UiThread
  public MeshRGBCWLightFragment_ViewBinding(MeshRGBCWLightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has the wrong type, so a layout change fails at bind time rather than as
    // a null later.
    target.meshWhitePick = Utils.findRequiredViewAsType(source, R.id.meshWhitePick, "field 'meshWhitePick'", TempWheelView.class);
    target.meshWhiteLightness = Utils.findRequiredViewAsType(source, R.id.meshWhiteLightness, "field 'meshWhiteLightness'", SeekBar.class);
    target.meshWhiteLightnessText = Utils.findRequiredViewAsType(source, R.id.meshWhiteLightnessText, "field 'meshWhiteLightnessText'", TextView.class);
    target.meshColorPick = Utils.findRequiredViewAsType(source, R.id.meshColorPick, "field 'meshColorPick'", ColorRectView.class);
    target.meshColorLightness = Utils.findRequiredViewAsType(source, R.id.meshColorLightness, "field 'meshColorLightness'", SeekBar.class);
    target.meshColorLightnessText = Utils.findRequiredViewAsType(source, R.id.meshColorLightnessText, "field 'meshColorLightnessText'", TextView.class);
    target.meshColorSave = Utils.findRequiredViewAsType(source, R.id.meshColorSave, "field 'meshColorSave'", RadioGroup.class);
    // These three fields are plain View, so only the view's presence is checked, not its type.
    target.meshRgbSwitchContainer = Utils.findRequiredView(source, R.id.meshRgbSwitchContainer, "field 'meshRgbSwitchContainer'");
    target.meshRgbSwitchContainer2 = Utils.findRequiredView(source, R.id.meshRgbSwitchContainer2, "field 'meshRgbSwitchContainer2'");
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.meshRgbScreen = Utils.findRequiredView(source, R.id.meshRgbScreen, "field 'meshRgbScreen'");
    target.tvWhitecolor = Utils.findRequiredViewAsType(source, R.id.tv_whitecolor, "field 'tvWhitecolor'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvDeviceNums = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvDeviceNums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshRGBCWLightFragment target = this.target;
    // A second unbind throws instead of running again, because target was already set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a new @BindView field has to be
    // added in both places.
    target.meshWhitePick = null;
    target.meshWhiteLightness = null;
    target.meshWhiteLightnessText = null;
    target.meshColorPick = null;
    target.meshColorLightness = null;
    target.meshColorLightnessText = null;
    target.meshColorSave = null;
    target.meshRgbSwitchContainer = null;
    target.meshRgbSwitchContainer2 = null;
    target.ivSwitch = null;
    target.meshRgbScreen = null;
    target.tvWhitecolor = null;
    target.tvColor = null;
    target.tvDeviceNums = null;
  }
}
