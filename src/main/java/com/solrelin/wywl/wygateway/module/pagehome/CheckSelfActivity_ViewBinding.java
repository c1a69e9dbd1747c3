/*
 * Looks up six views of a CheckSelfActivity by id and stores them in its fields, then nulls those
 * fields again on unbind. Each lookup throws if the view is missing or has the wrong type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class CheckSelfActivity_ViewBinding implements Unbinder {
  private CheckSelfActivity target;

  @UiThread
  public CheckSelfActivity_ViewBinding(CheckSelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSelfActivity_ViewBinding(CheckSelfActivity target, View source) {
    this.target = target;

    target.cbCheckself = Utils.findRequiredViewAsType(source, R.id.cb_checkself, "field 'cbCheckself'", CheckBox.class);
    target.tvCheckselefday = Utils.findRequiredViewAsType(source, R.id.tv_checkselefday, "field 'tvCheckselefday'", TextView.class);
    target.tvCheckseleftime = Utils.findRequiredViewAsType(source, R.id.tv_checkseleftime, "field 'tvCheckseleftime'", TextView.class);
    target.ltCheckselftime = Utils.findRequiredViewAsType(source, R.id.lt_checkselftime, "field 'ltCheckselftime'", LinearLayout.class);
    target.ltDay = Utils.findRequiredViewAsType(source, R.id.lt_day, "field 'ltDay'", LinearLayout.class);
    target.ltTime = Utils.findRequiredViewAsType(source, R.id.lt_time, "field 'ltTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw IllegalStateException instead
    // of nulling the fields again.
    CheckSelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCheckself = null;
    target.tvCheckselefday = null;
    target.tvCheckseleftime = null;
    target.ltCheckselftime = null;
    target.ltDay = null;
    target.ltTime = null;
  }
}
