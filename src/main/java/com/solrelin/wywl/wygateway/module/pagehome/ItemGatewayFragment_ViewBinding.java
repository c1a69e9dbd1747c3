/*
 * Wires ItemGatewayFragment's homeRecycleview field to the home_recycleview view inside source,
 * throwing if that view is missing or is not a RecyclerView. unbind clears the field and the
 * stored target. The target is nulled first, so a second unbind throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ItemGatewayFragment_ViewBinding implements Unbinder {
  private ItemGatewayFragment target;

  @UiThread
  public ItemGatewayFragment_ViewBinding(ItemGatewayFragment target, View source) {
    this.target = target;

    target.homeRecycleview = Utils.findRequiredViewAsType(source, R.id.home_recycleview, "field 'homeRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemGatewayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycleview = null;
  }
}
