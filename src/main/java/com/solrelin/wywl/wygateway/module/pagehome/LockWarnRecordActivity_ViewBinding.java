/*
 * Fills LockWarnRecordActivity's swipRefresh and lvListview fields by looking up their ids under a
 * root view, which is the window's decor view unless one is given. unbind sets both fields back to
 * null.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.SwipRefreshViewCommon;

public class LockWarnRecordActivity_ViewBinding implements Unbinder {
  private LockWarnRecordActivity target;

  @UiThread public LockWarnRecordActivity_ViewBinding(LockWarnRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public LockWarnRecordActivity_ViewBinding(LockWarnRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", SwipRefreshViewCommon.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    LockWarnRecordActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipRefresh = null;
    target.lvListview = null;
  }
}
