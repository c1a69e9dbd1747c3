/*
 * Binds swip_refresh and lv_listview into HomeInvationActivity's fields, using the window's decor
 * view when no root is given; a missing or wrongly typed view throws with the field name. unbind
 * clears the stored target first, so a repeated call throws IllegalStateException, and then nulls
 * both fields.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class HomeInvationActivity_ViewBinding implements Unbinder {
  private HomeInvationActivity target;

  @UiThread
  public HomeInvationActivity_ViewBinding(HomeInvationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeInvationActivity_ViewBinding(HomeInvationActivity target, View source) {
    this.target = target;

    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInvationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
  }
}
