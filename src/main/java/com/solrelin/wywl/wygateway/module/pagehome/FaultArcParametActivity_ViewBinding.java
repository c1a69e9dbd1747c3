/*
 * Binds the CheckBox with id cb_checkbox into FaultArcParametActivity.cbCheckbox and clears it
 * again through butterknife's Unbinder, so unbind may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FaultArcParametActivity_ViewBinding implements Unbinder {
  private FaultArcParametActivity target;

  @UiThread
  public FaultArcParametActivity_ViewBinding(FaultArcParametActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultArcParametActivity_ViewBinding(FaultArcParametActivity target, View source) {
    this.target = target;

    // Throws if source has no view with this id or if the view is not a CheckBox.
    target.cbCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cbCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultArcParametActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCheckbox = null;
  }
}
