/*
 * Butter Knife binding for AddScenseDevicesActivity. It assigns the container and the expandable
 * list from the view tree by id, and clears both fields on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddScenseDevicesActivity_ViewBinding implements Unbinder {
  private AddScenseDevicesActivity target;

  @UiThread
  public AddScenseDevicesActivity_ViewBinding(AddScenseDevicesActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScenseDevicesActivity_ViewBinding(AddScenseDevicesActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected type.
    target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableLv, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddScenseDevicesActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtContainer = null;
    target.expandableListView = null;
  }
}
