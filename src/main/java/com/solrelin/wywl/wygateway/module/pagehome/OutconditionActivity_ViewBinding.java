/*
 * Looks up the two views OutconditionActivity uses, tvCity and lvListview, by id under a root view
 * and assigns them to its fields. findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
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

public class OutconditionActivity_ViewBinding implements Unbinder {
  private OutconditionActivity target;

  @UiThread
  public OutconditionActivity_ViewBinding(OutconditionActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutconditionActivity_ViewBinding(OutconditionActivity target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutconditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.lvListview = null;
  }
}
