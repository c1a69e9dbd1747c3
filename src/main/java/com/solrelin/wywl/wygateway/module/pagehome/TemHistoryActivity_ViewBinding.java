/*
 * Binds the five view fields of a TemHistoryActivity from its layout, and unbind clears them
 * again. Lookups throw when an id is missing or the view has another type, and unbind throws if
 * called twice.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class TemHistoryActivity_ViewBinding implements Unbinder {
  private TemHistoryActivity target;

  @UiThread
  public TemHistoryActivity_ViewBinding(TemHistoryActivity target) {
    // Searches the whole window's decor view for the ids, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemHistoryActivity_ViewBinding(TemHistoryActivity target, View source) {
    this.target = target;

    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
    target.ivBefor = Utils.findRequiredViewAsType(source, R.id.iv_befor, "field 'ivBefor'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
    target.ivBefor = null;
    target.ivNext = null;
    target.tvTime = null;
  }
}
