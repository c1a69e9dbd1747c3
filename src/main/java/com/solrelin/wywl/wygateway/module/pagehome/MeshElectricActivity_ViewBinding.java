/*
 * Fills MeshElectricActivity's seven bound view fields from a root view and nulls them again on
 * unbind. The four MeshDataSetView fields are type-checked, while the three plain View fields only
 * need to exist. The constructor runs once, and unbind may succeed once after it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

public class MeshElectricActivity_ViewBinding implements Unbinder {
  private MeshElectricActivity target;

  @UiThread
  public MeshElectricActivity_ViewBinding(MeshElectricActivity target) {
    // The decor view is the root, so the content layout must already be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshElectricActivity_ViewBinding(MeshElectricActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is of another class.
    target.guozaiFault = Utils.findRequiredViewAsType(source, R.id.guozaiFault, "field 'guozaiFault'", MeshDataSetView.class);
    target.guozaiWarning = Utils.findRequiredViewAsType(source, R.id.guozaiWarning, "field 'guozaiWarning'", MeshDataSetView.class);
    target.shunshi = Utils.findRequiredViewAsType(source, R.id.shunshi, "field 'shunshi'", MeshDataSetView.class);
    target.delay = Utils.findRequiredViewAsType(source, R.id.delay, "field 'delay'", MeshDataSetView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.shunshiContainer = Utils.findRequiredView(source, R.id.shunshiContainer, "field 'shunshiContainer'");
    target.shunshiTitle = Utils.findRequiredView(source, R.id.shunshiTitle, "field 'shunshiTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshElectricActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guozaiFault = null;
    target.guozaiWarning = null;
    target.shunshi = null;
    target.delay = null;
    target.line = null;
    target.shunshiContainer = null;
    target.shunshiTitle = null;
  }
}
