/*
 * Connects the list view and confirm text of AddZigbeeActivity to its fields, and nulls them again
 * in unbind. A missing id or a view of the wrong type makes construction throw, and unbind throws
 * when called a second time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the AddZigbeeActivity view fields to their layout views and clears them again on unbind.
 */
public class AddZigbeeActivity_ViewBinding implements Unbinder {
  private AddZigbeeActivity target;

  @UiThread
  public AddZigbeeActivity_ViewBinding(AddZigbeeActivity target) {
    // Uses the activity window's decor view as the root in which both ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZigbeeActivity_ViewBinding(AddZigbeeActivity target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZigbeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
    target.tvConfirm = null;
  }
}
