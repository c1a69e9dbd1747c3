/*
 * Binds SmartRecommendFragment's two view fields to an inflated view and releases them. The
 * constructor looks up swip_refresh and swipeMenu_listView by id and type, and fails if either is
 * missing. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class SmartRecommendFragment_ViewBinding implements Unbinder {
  private SmartRecommendFragment target;

  @UiThread
  public SmartRecommendFragment_ViewBinding(SmartRecommendFragment target, View source) {
    this.target = target;

    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenu_listView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.mRecyclerView = null;
  }
}
