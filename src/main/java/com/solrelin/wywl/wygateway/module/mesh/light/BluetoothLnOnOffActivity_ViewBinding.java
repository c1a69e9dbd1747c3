/*
 * Attaches the switch screen's title and container views, looked up by id in the decor view or a
 * given root. Any missing view makes the lookup fail with the quoted field name.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BluetoothLnOnOffActivity_ViewBinding implements Unbinder {
  private BluetoothLnOnOffActivity target;

  @UiThread
  public BluetoothLnOnOffActivity_ViewBinding(BluetoothLnOnOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothLnOnOffActivity_ViewBinding(BluetoothLnOnOffActivity target, View source) {
    this.target = target;

    target.lnTitle = Utils.findRequiredView(source, R.id.lnTitle, "field 'lnTitle'");
    target.lnOnOffContainer = Utils.findRequiredView(source, R.id.lnOnOffContainer, "field 'lnOnOffContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothLnOnOffActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases both view references so the activity no longer holds them.
    target.lnTitle = null;
    target.lnOnOffContainer = null;
  }
}
