/*
 * Binds an AddSelectLinkActivvity's list view to its lvListview field when built, and sets that
 * field back to null on unbind; unbind may run only once, and a second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddSelectLinkActivvity_ViewBinding implements Unbinder {
  private AddSelectLinkActivvity target;

  @UiThread
  public AddSelectLinkActivvity_ViewBinding(AddSelectLinkActivvity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSelectLinkActivvity_ViewBinding(AddSelectLinkActivvity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a ListView.
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSelectLinkActivvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
