/*
 * Looks up the fault, warning and delay views and the divider line of MeshPowerActivity, stores
 * them in its fields, and clears all four on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

public class MeshPowerActivity_ViewBinding implements Unbinder {
  private MeshPowerActivity target;

  @UiThread
  public MeshPowerActivity_ViewBinding(MeshPowerActivity target) {
    // With no root given, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshPowerActivity_ViewBinding(MeshPowerActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing, so the power layout must contain all four ids,
    // even on categories where the delay row stays hidden.
    target.fault = Utils.findRequiredViewAsType(source, R.id.fault, "field 'fault'", MeshDataSetView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", MeshDataSetView.class);
    target.delay = Utils.findRequiredViewAsType(source, R.id.delay, "field 'delay'", MeshDataSetView.class);
    // The divider is fetched as a plain View, without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshPowerActivity target = this.target;
    // unbind works once. A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fault = null;
    target.warning = null;
    target.delay = null;
    target.line = null;
  }
}
