/*
 * Connects BluetoothSwitchRGBActivity's five annotated view fields to views found by resource id
 * under a root view. Each lookup is required, so a missing id or a wrong type fails during
 * binding. unbind nulls every field and releases the activity, and a second unbind call throws.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BluetoothSwitchRGBActivity_ViewBinding implements Unbinder {
  private BluetoothSwitchRGBActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must be set before this
   * constructor runs.
   */
  @UiThread
  public BluetoothSwitchRGBActivity_ViewBinding(BluetoothSwitchRGBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothSwitchRGBActivity_ViewBinding(BluetoothSwitchRGBActivity target, View source) {
    this.target = target;

    target.tvWhitecolor = Utils.findRequiredViewAsType(source, R.id.tv_whitecolor, "field 'tvWhitecolor'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.meshRgbScreen = Utils.findRequiredView(source, R.id.meshRgbScreen, "field 'meshRgbScreen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothSwitchRGBActivity target = this.target;
    // Clearing target first is what lets a repeated call be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhitecolor = null;
    target.tvColor = null;
    target.includeOutline = null;
    target.ivSwitch = null;
    target.meshRgbScreen = null;
  }
}
