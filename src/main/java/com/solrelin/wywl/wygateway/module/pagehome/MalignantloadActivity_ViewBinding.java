/*
 * Finds MalignantloadActivity's two checkboxes by id and assigns them to its fields, using the
 * window's decor view when no root is given. unbind sets them back to null and throws if it is
 * called a second time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MalignantloadActivity_ViewBinding implements Unbinder {
  private MalignantloadActivity target;

  @UiThread
  public MalignantloadActivity_ViewBinding(MalignantloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MalignantloadActivity_ViewBinding(MalignantloadActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the searched views or does not belong to a CheckBox.
    target.cbSelectBj = Utils.findRequiredViewAsType(source, R.id.cb_selectbj, "field 'cbSelectBj'", CheckBox.class);
    target.cbSelectGz = Utils.findRequiredViewAsType(source, R.id.cb_selectgz, "field 'cbSelectGz'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MalignantloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectBj = null;
    target.cbSelectGz = null;
  }
}
