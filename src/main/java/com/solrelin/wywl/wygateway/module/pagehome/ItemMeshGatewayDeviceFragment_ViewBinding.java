/*
 * ButterKnife binding for the fragment: the constructor finds the recycler view and the
 * pull-to-refresh view in the inflated layout and stores them in the fragment's fields, failing if
 * either view is missing or of the wrong type. unbind clears those fields.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class ItemMeshGatewayDeviceFragment_ViewBinding implements Unbinder {
  private ItemMeshGatewayDeviceFragment target;

  @UiThread
  public ItemMeshGatewayDeviceFragment_ViewBinding(ItemMeshGatewayDeviceFragment target,
      View source) {
    this.target = target;

    target.homeRecycleview = Utils.findRequiredViewAsType(source, R.id.home_recycleview, "field 'homeRecycleview'", RecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", PulltoRefreshview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMeshGatewayDeviceFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycleview = null;
    target.swiprefresh = null;
  }
}
