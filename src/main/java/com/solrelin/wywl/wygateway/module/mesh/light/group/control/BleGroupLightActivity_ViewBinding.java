/*
 * Binds the title view of BleGroupLightActivity from its window decor view and clears it again on
 * unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BleGroupLightActivity_ViewBinding implements Unbinder {
  private BleGroupLightActivity target;

  @UiThread
  public BleGroupLightActivity_ViewBinding(BleGroupLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleGroupLightActivity_ViewBinding(BleGroupLightActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the layout has no view with id title.
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BleGroupLightActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
