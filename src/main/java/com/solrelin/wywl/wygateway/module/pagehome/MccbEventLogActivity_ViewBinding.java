/*
 * Connects the five tappable LinearLayout rows of MccbEventLogActivity's menu to its fields by id,
 * and releases them in unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MccbEventLogActivity_ViewBinding implements Unbinder {
  private MccbEventLogActivity target;

  @UiThread
  public MccbEventLogActivity_ViewBinding(MccbEventLogActivity target) {
    // When only the activity is given, its window's decor view is used as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MccbEventLogActivity_ViewBinding(MccbEventLogActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field.
    target.ltSydlcx = Utils.findRequiredViewAsType(source, R.id.lt_sydlcx, "field 'ltSydlcx'", LinearLayout.class);
    target.ltBhqzj = Utils.findRequiredViewAsType(source, R.id.lt_bhqzj, "field 'ltBhqzj'", LinearLayout.class);
    target.ltBhqtz = Utils.findRequiredViewAsType(source, R.id.lt_bhqtz, "field 'ltBhqtz'", LinearLayout.class);
    target.ltSydlbj = Utils.findRequiredViewAsType(source, R.id.lt_sydlbj, "field 'ltSydlbj'", LinearLayout.class);
    target.ltSydljl = Utils.findRequiredViewAsType(source, R.id.lt_sydljl, "field 'ltSydljl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MccbEventLogActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltSydlcx = null;
    target.ltBhqzj = null;
    target.ltBhqtz = null;
    target.ltSydlbj = null;
    target.ltSydljl = null;
  }
}
