/*
 * Connects SmartLinkFragment's two @BindView fields to views in the inflated layout. The
 * constructor finds each view by id and type, and unbind() sets both fields back to null.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class SmartLinkFragment_ViewBinding implements Unbinder {
  private SmartLinkFragment target;

  @UiThread
  public SmartLinkFragment_ViewBinding(SmartLinkFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup fail, and the quoted field name
    // is used in the error message.
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipeMenu_listView, "field 'listView'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLinkFragment target = this.target;
    // A second unbind() throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.listView = null;
  }
}
