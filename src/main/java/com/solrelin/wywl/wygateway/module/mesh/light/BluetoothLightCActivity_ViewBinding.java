/*
 * Attaches the light-C screen's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each findRequiredView(AsType) call
 * looks up one id and fails on a missing or wrongly typed view, using the quoted field name in the
 * message.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BluetoothLightCActivity_ViewBinding implements Unbinder {
  private BluetoothLightCActivity target;

  @UiThread
  public BluetoothLightCActivity_ViewBinding(BluetoothLightCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothLightCActivity_ViewBinding(BluetoothLightCActivity target, View source) {
    this.target = target;

    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.lightCSwitch = Utils.findRequiredViewAsType(source, R.id.lightCSwitch, "field 'lightCSwitch'", ImageView.class);
    target.meshLightCScreen = Utils.findRequiredView(source, R.id.meshLightCScreen, "field 'meshLightCScreen'");
    target.lightCLightness = Utils.findRequiredViewAsType(source, R.id.lightCLightness, "field 'lightCLightness'", SeekBar.class);
    target.mLightnessText = Utils.findRequiredViewAsType(source, R.id.mLightnessText, "field 'mLightnessText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothLightCActivity target = this.target;
    // Clearing target first means a second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.includeOutline = null;
    target.lightCSwitch = null;
    target.meshLightCScreen = null;
    target.lightCLightness = null;
    target.mLightnessText = null;
  }
}
