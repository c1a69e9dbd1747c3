/*
 * Binds FirmDateActivity's list view field to the view with id lv_listview, searching the window's
 * decor view by default, and clears it on unbind. The lookup is required, so a layout without that
 * id fails at bind time, and a second unbind throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FirmDateActivity_ViewBinding implements Unbinder {
  private FirmDateActivity target;

  @UiThread
  public FirmDateActivity_ViewBinding(FirmDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmDateActivity_ViewBinding(FirmDateActivity target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
