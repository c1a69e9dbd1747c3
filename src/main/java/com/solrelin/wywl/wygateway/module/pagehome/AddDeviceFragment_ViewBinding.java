/*
 * Butter Knife view binding for AddDeviceFragment: it assigns the left category list, the recycler
 * view and the container from a root view, and unbind sets those fields to null.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddDeviceFragment_ViewBinding implements Unbinder {
  private AddDeviceFragment target;

  /**
   * This is the only constructor, so the caller must supply the inflated root view that is
   * searched.
   */
  @UiThread
  public AddDeviceFragment_ViewBinding(AddDeviceFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type.
    target.classLvleft = Utils.findRequiredViewAsType(source, R.id.class_lvleft, "field 'classLvleft'", ListView.class);
    target.classRecycleview = Utils.findRequiredViewAsType(source, R.id.class_recycleview, "field 'classRecycleview'", RecyclerView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classLvleft = null;
    target.classRecycleview = null;
    target.ltContainer = null;
  }
}
