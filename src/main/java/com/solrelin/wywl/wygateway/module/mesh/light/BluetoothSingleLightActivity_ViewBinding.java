/*
 * Attaches the single-light screen's overlay, switch and cover views by id, from the decor view or
 * a given root. unbind nulls them and permits only one call.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BluetoothSingleLightActivity_ViewBinding implements Unbinder {
  private BluetoothSingleLightActivity target;

  @UiThread
  public BluetoothSingleLightActivity_ViewBinding(BluetoothSingleLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothSingleLightActivity_ViewBinding(BluetoothSingleLightActivity target,
      View source) {
    // target is stored first so that unbind can later reach the same fields.
    this.target = target;

    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.meshRgbScreen = Utils.findRequiredView(source, R.id.meshRgbScreen, "field 'meshRgbScreen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothSingleLightActivity target = this.target;
    // The first unbind clears target, so any second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeOutline = null;
    target.ivSwitch = null;
    target.meshRgbScreen = null;
  }
}
