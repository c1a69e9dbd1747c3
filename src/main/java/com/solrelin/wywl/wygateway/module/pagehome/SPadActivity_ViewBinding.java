/*
 * Binds the three view fields of SPadActivity by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as root, and each
 * lookup fails if its view is missing or of the wrong type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SPadActivity_ViewBinding implements Unbinder {
  private SPadActivity target;

  @UiThread
  public SPadActivity_ViewBinding(SPadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPadActivity_ViewBinding(SPadActivity target, View source) {
    this.target = target;

    target.recyclerviewDevice = Utils.findRequiredViewAsType(source, R.id.recyclerview_device, "field 'recyclerviewDevice'", RecyclerView.class);
    target.ltAdddevice = Utils.findRequiredViewAsType(source, R.id.lt_adddevice, "field 'ltAdddevice'", LinearLayout.class);
    target.recyclerviewKey = Utils.findRequiredViewAsType(source, R.id.recyclerview_key, "field 'recyclerviewKey'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SPadActivity target = this.target;
    // A second unbind throws, since the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewDevice = null;
    target.ltAdddevice = null;
    target.recyclerviewKey = null;
  }
}
