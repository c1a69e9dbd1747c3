/*
 * Links LisHistoryActivity's refresh container, list, the two day arrows and the date label to
 * their layout ids, and sets them to null on unbind. Lookups search the activity's decor view
 * unless a root view is passed. Each lookup is required, so a view that is missing or of the wrong
 * type fails at construction.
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

public class LisHistoryActivity_ViewBinding implements Unbinder {
  private LisHistoryActivity target;

  @UiThread
  public LisHistoryActivity_ViewBinding(LisHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LisHistoryActivity_ViewBinding(LisHistoryActivity target, View source) {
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
    LisHistoryActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the field
    // resets; because of @CallSuper, subclasses must call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
    target.ivBefor = null;
    target.ivNext = null;
    target.tvTime = null;
  }
}
