/*
 * Copies two views from a fragment's layout into its fields and later clears them; the constructor
 * looks each up by id under source, and unbind nulls both and may run only once.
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

public class SmartScenesFragment_ViewBinding implements Unbinder {
  private SmartScenesFragment target;

  @UiThread
  public SmartScenesFragment_ViewBinding(SmartScenesFragment target, View source) {
    this.target = target;

      // Throws if the id is missing under source or the view has another type; the quoted text
      // names the field in that error message.
      target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
      target.listView = Utils.findRequiredViewAsType(source, R.id.swipeMenu_listView, "field 'listView'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartScenesFragment target = this.target;
    // A second call to unbind lands here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.swipRefresh = null;
      target.listView = null;
  }
}
