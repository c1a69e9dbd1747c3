/*
 * Connects SelectRoomsActivity's listView field to the lv_listview view when bound, and clears
 * that field on unbind. The one-argument constructor searches the window's decor view. Unbind
 * throws if the binding was already cleared.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SelectRoomsActivity_ViewBinding implements Unbinder {
  private SelectRoomsActivity target;

  @UiThread
  public SelectRoomsActivity_ViewBinding(SelectRoomsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoomsActivity_ViewBinding(SelectRoomsActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoomsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a second unbind call fails at the check above.
    this.target = null;

    target.listView = null;
  }
}
