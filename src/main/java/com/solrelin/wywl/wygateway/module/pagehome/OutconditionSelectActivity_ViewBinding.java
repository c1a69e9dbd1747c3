/*
 * Looks up lvListview of OutconditionSelectActivity by id under a root view, and throws if the
 * view is missing or has the wrong type. unbind nulls the field and the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class OutconditionSelectActivity_ViewBinding implements Unbinder {
  private OutconditionSelectActivity target;

  @UiThread
  public OutconditionSelectActivity_ViewBinding(OutconditionSelectActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutconditionSelectActivity_ViewBinding(OutconditionSelectActivity target, View source) {
    this.target = target;

    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutconditionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
