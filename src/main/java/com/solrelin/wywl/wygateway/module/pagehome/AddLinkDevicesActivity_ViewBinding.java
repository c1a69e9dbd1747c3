/*
 * Binds the one list view of the add-link-devices screen into its activity by id and clears it
 * again on unbind; each binding can be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddLinkDevicesActivity_ViewBinding implements Unbinder {
  private AddLinkDevicesActivity target;

  @UiThread
  public AddLinkDevicesActivity_ViewBinding(AddLinkDevicesActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkDevicesActivity_ViewBinding(AddLinkDevicesActivity target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLinkDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the field means a repeated call hits the check above.
    this.target = null;

    target.lvListview = null;
  }
}
