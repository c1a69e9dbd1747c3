/*
 * Ties a BoxDevicesActivity to its container layout and expandable list by looking each view up by
 * id under a source view. unbind clears both fields and the target reference, and throws if it is
 * called a second time.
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

public class BoxDevicesActivity_ViewBinding implements Unbinder {
  private BoxDevicesActivity target;

  @UiThread
  public BoxDevicesActivity_ViewBinding(BoxDevicesActivity target) {
    // With no source given, the activity window's decor view is used as the root for the id
    // lookups, so the content layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxDevicesActivity_ViewBinding(BoxDevicesActivity target, View source) {
    this.target = target;

    target.rtContainer = Utils.findRequiredViewAsType(source, R.id.rt_container, "field 'rtContainer'", RelativeLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableLv, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtContainer = null;
    target.expandableListView = null;
  }
}
