/*
 * Wires the add-launch-devices screen's views into its activity's fields by resource id and later
 * releases them. The constructors fill five fields, and unbind nulls the same five; each binding
 * can be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddLaunchDevicesActivity_ViewBinding implements Unbinder {
  private AddLaunchDevicesActivity target;

  @UiThread
  public AddLaunchDevicesActivity_ViewBinding(AddLaunchDevicesActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLaunchDevicesActivity_ViewBinding(AddLaunchDevicesActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvAllscene = Utils.findRequiredViewAsType(source, R.id.tv_allscene, "field 'tvAllscene'", TextView.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", CheckBox.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLaunchDevicesActivity target = this.target;
    // A second unbind arrives here with target already null and fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tvAllscene = null;
    target.checkView = null;
    target.lvListview = null;
    target.ltContainer = null;
  }
}
