/*
 * Binds ManageRoomsActivity's container layout and swipe list by id into its fields, searching the
 * window's decor view when no root is given. unbind sets both fields back to null and throws when
 * it is called twice.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;

public class ManageRoomsActivity_ViewBinding implements Unbinder {
  private ManageRoomsActivity target;

  @UiThread
  public ManageRoomsActivity_ViewBinding(ManageRoomsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageRoomsActivity_ViewBinding(ManageRoomsActivity target, View source) {
    this.target = target;

    target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
    // The view must be a SwipeMenuListView, because the activity sets swipe menus on it; a view of
    // any other type with this id fails the lookup.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageRoomsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtContainer = null;
    target.listView = null;
  }
}
