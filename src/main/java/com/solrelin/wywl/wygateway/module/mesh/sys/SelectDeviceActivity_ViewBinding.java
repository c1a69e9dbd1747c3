/*
 * Binds SelectDeviceActivity's sysSelectDevice field to the RecyclerView with that id. The view is
 * looked up in the window's decor view unless another root is given, and binding fails if it is
 * missing or of another type. unbind nulls the field and drops the target, so a second unbind
 * throws.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  @UiThread
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    target.sysSelectDevice = Utils.findRequiredViewAsType(source, R.id.sysSelectDevice, "field 'sysSelectDevice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysSelectDevice = null;
  }
}
