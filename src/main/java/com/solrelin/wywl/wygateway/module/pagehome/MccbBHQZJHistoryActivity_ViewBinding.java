/*
 * Binds the five views of MccbBHQZJHistoryActivity's history screen into the activity's fields and
 * clears them again on unbind: the pull-to-refresh container, the list, the previous and next
 * arrows and the date label.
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

public class MccbBHQZJHistoryActivity_ViewBinding implements Unbinder {
  private MccbBHQZJHistoryActivity target;

  @UiThread
  public MccbBHQZJHistoryActivity_ViewBinding(MccbBHQZJHistoryActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MccbBHQZJHistoryActivity_ViewBinding(MccbBHQZJHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source tree or the view
    // found has a different type.
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
    target.ivBefor = Utils.findRequiredViewAsType(source, R.id.iv_befor, "field 'ivBefor'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MccbBHQZJHistoryActivity target = this.target;
    // The target reference is read and cleared before the fields are nulled, so a second unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
    target.ivBefor = null;
    target.ivNext = null;
    target.tvTime = null;
  }
}
