/*
 * Binds the fragment's RecyclerView from a given root view and clears it again on unbind; the
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ItemTuyaGatewayDeviceFragment_ViewBinding implements Unbinder {
  private ItemTuyaGatewayDeviceFragment target;

  @UiThread
  public ItemTuyaGatewayDeviceFragment_ViewBinding(ItemTuyaGatewayDeviceFragment target,
      View source) {
    this.target = target;

    target.homeRecycleview = Utils.findRequiredViewAsType(source, R.id.home_recycleview, "field 'homeRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTuyaGatewayDeviceFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of repeating the field
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycleview = null;
  }
}
