/*
 * Assigns ItemGatewayDeviceFragment's RecyclerView from a root view passed in by the caller, and
 * clears it again in unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ItemGatewayDeviceFragment_ViewBinding implements Unbinder {
  private ItemGatewayDeviceFragment target;

  @UiThread
  public ItemGatewayDeviceFragment_ViewBinding(ItemGatewayDeviceFragment target, View source) {
    this.target = target;

    // Throws when home_recycleview is absent from source or not a RecyclerView.
    target.homeRecycleview = Utils.findRequiredViewAsType(source, R.id.home_recycleview, "field 'homeRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemGatewayDeviceFragment target = this.target;
    // A repeated unbind throws since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycleview = null;
  }
}
