/*
 * Finds the activity's two password fields by id under a source view, the window's decor view
 * unless another is given, stores them in the activity, and nulls them on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the SetVideoPasswordActivity view fields to their layout views and clears them again on unbind.
 */
public class SetVideoPasswordActivity_ViewBinding implements Unbinder {
  private SetVideoPasswordActivity target;

  @UiThread
  public SetVideoPasswordActivity_ViewBinding(SetVideoPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVideoPasswordActivity_ViewBinding(SetVideoPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not an
    // EditText, so a layout lacking either field fails here.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetVideoPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPassword2 = null;
  }
}
