/*
 * ButterKnife binding for AlarmItemFragment: the constructor fills its two view fields from the
 * inflated layout, and unbind clears them again.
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

public class AlarmItemFragment_ViewBinding implements Unbinder {
  private AlarmItemFragment target;

  @UiThread
  public AlarmItemFragment_ViewBinding(AlarmItemFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes findRequiredViewAsType throw, naming the field
    // in the message.
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmItemFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
  }
}
