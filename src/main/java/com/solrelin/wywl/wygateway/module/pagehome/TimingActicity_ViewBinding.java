/*
 * Binds TimingActicity's swipe layout and list view by id and clears them again on unbind. When no
 * source view is given, it searches the window's decor view. findRequiredViewAsType throws if
 * either id is missing or the view has the wrong type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.SimpleSwipeRefreshLayout;

public class TimingActicity_ViewBinding implements Unbinder {
  private TimingActicity target;

  @UiThread
  public TimingActicity_ViewBinding(TimingActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingActicity_ViewBinding(TimingActicity target, View source) {
    this.target = target;

    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SimpleSwipeRefreshLayout.class);
    target.lvlistview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvlistview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingActicity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiprefresh = null;
    target.lvlistview = null;
  }
}
