/*
 * Connects AddDevicesActivity to its layout by looking up the container and the expandable list by
 * id and storing them in the activity's bound fields. The one-argument constructor searches the
 * window's decor view. unbind clears both fields, and a second call throws IllegalStateException.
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

public class AddDevicesActivity_ViewBinding implements Unbinder {
  private AddDevicesActivity target;

  @UiThread
  public AddDevicesActivity_ViewBinding(AddDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevicesActivity_ViewBinding(AddDevicesActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id makes binding fail at once instead of leaving a null field.
    target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableLv, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtContainer = null;
    target.expandableListView = null;
  }
}
