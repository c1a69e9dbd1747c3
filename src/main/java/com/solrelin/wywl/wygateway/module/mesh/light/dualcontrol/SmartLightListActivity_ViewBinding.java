/*
 * Finds the light list activity's RecyclerView and link button in a view tree and assigns them to
 * its fields; the one-argument constructor searches the window's decor view. Unbinding nulls both
 * fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SmartLightListActivity_ViewBinding implements Unbinder {
  private SmartLightListActivity target;

  @UiThread
  public SmartLightListActivity_ViewBinding(SmartLightListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartLightListActivity_ViewBinding(SmartLightListActivity target, View source) {
    this.target = target;

    target.rlvLights = Utils.findRequiredViewAsType(source, R.id.rlv_light_list, "field 'rlvLights'", RecyclerView.class);
    target.btLinkLight = Utils.findRequiredViewAsType(source, R.id.bt_link_light, "field 'btLinkLight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLightListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLights = null;
    target.btLinkLight = null;
  }
}
