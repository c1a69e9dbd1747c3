/*
 * Copies ModifyPasswordActivity's three edit boxes and its password layout from the layout into
 * the activity's fields, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view. Each findRequiredViewAsType call throws if the id is missing or the view
 * has another type. unbind sets the target to null before clearing the fields, so it works once,
 * and a second call throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.etOldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'etOldpassword'", EditText.class);
    target.etNewpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'etNewpassword'", EditText.class);
    target.etNewaginpassword = Utils.findRequiredViewAsType(source, R.id.et_newaginpassword, "field 'etNewaginpassword'", EditText.class);
    target.ltPassword = Utils.findRequiredViewAsType(source, R.id.lt_password, "field 'ltPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the null check above.
    this.target = null;

    target.etOldpassword = null;
    target.etNewpassword = null;
    target.etNewaginpassword = null;
    target.ltPassword = null;
  }
}
