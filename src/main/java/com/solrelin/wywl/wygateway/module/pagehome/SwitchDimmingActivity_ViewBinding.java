/*
 * Binds SwitchDimmingActivity's view fields to views in a layout and clears them again. The
 * constructor looks up each id under a root view and assigns the typed result straight into the
 * activity's package-visible fields. unbind may run once and nulls every field the constructor
 * set.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tuya.smart.uispecs.component.colorpicker.ColorPicker;
import com.solrelin.wywl.wygateway.R;

public class SwitchDimmingActivity_ViewBinding implements Unbinder {
  private SwitchDimmingActivity target;

  @UiThread
  public SwitchDimmingActivity_ViewBinding(SwitchDimmingActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchDimmingActivity_ViewBinding(SwitchDimmingActivity target, View source) {
    this.target = target;

    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.seekbarLight = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'seekbarLight'", SeekBar.class);
    target.tvNumlight = Utils.findRequiredViewAsType(source, R.id.tv_numlight, "field 'tvNumlight'", TextView.class);
    target.lt4 = Utils.findRequiredViewAsType(source, R.id.lt4, "field 'lt4'", LinearLayout.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPicker'", ColorPicker.class);
    // includeOutline is kept as a plain View, so no type check is made for it.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDimmingActivity target = this.target;
    // A second unbind fails here, because the first one clears the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch = null;
    target.ivLight = null;
    target.seekbarLight = null;
    target.tvNumlight = null;
    target.lt4 = null;
    target.colorPicker = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
