/*
 * Binds the ListView with id lv_listview into ZelpTimingActivity's lvListview field and clears it
 * on unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ZelpTimingActivity_ViewBinding implements Unbinder {
  private ZelpTimingActivity target;

  @UiThread
  public ZelpTimingActivity_ViewBinding(ZelpTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZelpTimingActivity_ViewBinding(ZelpTimingActivity target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZelpTimingActivity target = this.target;
    // A second unbind() throws, because the target reference is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
