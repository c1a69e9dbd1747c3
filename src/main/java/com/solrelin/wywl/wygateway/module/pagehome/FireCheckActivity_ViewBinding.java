/*
 * Binds FireCheckActivity's two checkbox fields to views by their ids and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. Each lookup is
 * required and cast to CheckBox, so a layout missing either id fails at bind time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FireCheckActivity_ViewBinding implements Unbinder {
  private FireCheckActivity target;

  @UiThread
  public FireCheckActivity_ViewBinding(FireCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FireCheckActivity_ViewBinding(FireCheckActivity target, View source) {
    this.target = target;

    target.cbSelectBj = Utils.findRequiredViewAsType(source, R.id.cb_selectbj, "field 'cbSelectBj'", CheckBox.class);
    target.cbSelectGz = Utils.findRequiredViewAsType(source, R.id.cb_selectgz, "field 'cbSelectGz'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FireCheckActivity target = this.target;
    // Unbinding works once, and a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectBj = null;
    target.cbSelectGz = null;
  }
}
