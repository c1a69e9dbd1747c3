/*
 * Binds EditorClickEventActivity's RecyclerView and add button by id, from the window's decor view
 * or a given root, and nulls both in unbind. If either view is missing or of another type,
 * construction throws IllegalStateException. unbind can run only once, since it clears the stored
 * target and a second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class EditorClickEventActivity_ViewBinding implements Unbinder {
  private EditorClickEventActivity target;

  @UiThread
  public EditorClickEventActivity_ViewBinding(EditorClickEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorClickEventActivity_ViewBinding(EditorClickEventActivity target, View source) {
    this.target = target;

    target.mMyStationList = Utils.findRequiredViewAsType(source, R.id.my_station_list, "field 'mMyStationList'", RecyclerView.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorClickEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyStationList = null;
    target.btAdd = null;
  }
}
