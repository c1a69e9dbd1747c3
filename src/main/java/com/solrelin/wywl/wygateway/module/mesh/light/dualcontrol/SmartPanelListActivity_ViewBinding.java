/*
 * Finds the panel list activity's RecyclerView in a view tree, by default the window's decor view,
 * and assigns it to rlvPanels; unbinding nulls it.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SmartPanelListActivity_ViewBinding implements Unbinder {
  private SmartPanelListActivity target;

  @UiThread
  public SmartPanelListActivity_ViewBinding(SmartPanelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartPanelListActivity_ViewBinding(SmartPanelListActivity target, View source) {
    this.target = target;

    target.rlvPanels = Utils.findRequiredViewAsType(source, R.id.rlv_panel_list, "field 'rlvPanels'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartPanelListActivity target = this.target;
    // Once target has been cleared, a repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvPanels = null;
  }
}
