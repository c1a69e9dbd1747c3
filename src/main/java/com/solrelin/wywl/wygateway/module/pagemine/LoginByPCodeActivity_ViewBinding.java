/*
 * Binds LoginByPCodeActivity's phone field and button by id, from the decor view or from a given
 * root, and unbind sets them back to null.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class LoginByPCodeActivity_ViewBinding implements Unbinder {
  private LoginByPCodeActivity target;

  @UiThread
  public LoginByPCodeActivity_ViewBinding(LoginByPCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPCodeActivity_ViewBinding(LoginByPCodeActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPCodeActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btLogin = null;
  }
}
