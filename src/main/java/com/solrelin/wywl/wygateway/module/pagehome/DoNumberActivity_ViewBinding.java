/*
 * Binds DoNumberActivity's list view by id, from the window's decor view or a given root, and
 * clears it in unbind. A missing view, or one that is not a ListView, throws IllegalStateException
 * during construction.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class DoNumberActivity_ViewBinding implements Unbinder {
  private DoNumberActivity target;

  @UiThread
  public DoNumberActivity_ViewBinding(DoNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoNumberActivity_ViewBinding(DoNumberActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'listView'", ListView.class);
  }

  /**
   * Can run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
