/*
 * Binds ZelpCountDownActivity's list view to R.id.lv_listview, searching the window decor view
 * when only the activity is given. unbind clears the field again and throws if it is called a
 * second time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ZelpCountDownActivity_ViewBinding implements Unbinder {
  private ZelpCountDownActivity target;

  @UiThread
  public ZelpCountDownActivity_ViewBinding(ZelpCountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZelpCountDownActivity_ViewBinding(ZelpCountDownActivity target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZelpCountDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
