/*
 * Wires MyInvitationPeopelActivity's pull-to-refresh view and RecyclerView into its fields, and
 * clears them again through ButterKnife's Unbinder contract. The one-argument constructor searches
 * under the window's decor view. The two-argument constructor fails if either id is missing or has
 * the wrong type.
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

public class MyInvitationPeopelActivity_ViewBinding implements Unbinder {
  private MyInvitationPeopelActivity target;

  @UiThread
  public MyInvitationPeopelActivity_ViewBinding(MyInvitationPeopelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvitationPeopelActivity_ViewBinding(MyInvitationPeopelActivity target, View source) {
    this.target = target;

    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvitationPeopelActivity target = this.target;
    // unbind may run only once per binding, because this.target is nulled just below and a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
  }
}
