/*
 * Binds an AddSpadDevicesActivity's list view to its lvListview field when built and sets that
 * field back to null on unbind; a second unbind throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddSpadDevicesActivity_ViewBinding implements Unbinder {
  private AddSpadDevicesActivity target;

  @UiThread
  public AddSpadDevicesActivity_ViewBinding(AddSpadDevicesActivity target) {
    // Uses the decor view as the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpadDevicesActivity_ViewBinding(AddSpadDevicesActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view there is not a ListView.
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpadDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
