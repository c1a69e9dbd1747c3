/*
 * Stores the activity's name field, found by id under the given source view or the window's decor
 * view, and clears it on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the MakeHomeActivity view fields to their layout views and clears them again on unbind.
 */
public class MakeHomeActivity_ViewBinding implements Unbinder {
  private MakeHomeActivity target;

  @UiThread
  public MakeHomeActivity_ViewBinding(MakeHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeHomeActivity_ViewBinding(MakeHomeActivity target, View source) {
    this.target = target;

    // Throws naming 'etName' if the layout has no such EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeHomeActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
  }
}
