/*
 * Connects AddDoDevicesActivity to its layout by finding five views by id and storing them in the
 * activity's bound fields. The one-argument constructor searches the window's decor view. unbind
 * nulls all five fields and drops the activity reference, so a second call throws
 * IllegalStateException.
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

public class AddDoDevicesActivity_ViewBinding implements Unbinder {
  private AddDoDevicesActivity target;

  @UiThread
  public AddDoDevicesActivity_ViewBinding(AddDoDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDoDevicesActivity_ViewBinding(AddDoDevicesActivity target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvAllscene = Utils.findRequiredViewAsType(source, R.id.tv_allscene, "field 'tvAllscene'", TextView.class);
    // Here check_view is read as a CheckBox, while the item rows use the same id as an ImageView
    // inside their own layouts.
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", CheckBox.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDoDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled after the target reference is dropped, so this binding cannot reach the
    // activity again.
    target.tv1 = null;
    target.tvAllscene = null;
    target.checkView = null;
    target.lvListview = null;
    target.ltContainer = null;
  }
}
