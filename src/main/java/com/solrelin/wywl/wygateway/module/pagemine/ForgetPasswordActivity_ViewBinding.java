/*
 * Binds and releases the views of ForgetPasswordActivity. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor looks up each of the six ids under
 * that root and assigns each result to the matching activity field. findRequiredViewAsType throws,
 * naming the field, if a view is missing or has the wrong type. unbind nulls those fields and the
 * stored target.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButton;
import com.solrelin.wywl.wygateway.view.ResizeLayout;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhonecode = Utils.findRequiredViewAsType(source, R.id.et_phonecode, "field 'etPhonecode'", EditText.class);
    target.cbtTime = Utils.findRequiredViewAsType(source, R.id.cbt_time, "field 'cbtTime'", CountdownButton.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rz_login = Utils.findRequiredViewAsType(source, R.id.rz_login, "field 'rz_login'", ResizeLayout.class);
    target.mscrollview = Utils.findRequiredViewAsType(source, R.id.mscrollview, "field 'mscrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPhonecode = null;
    target.cbtTime = null;
    target.tvNext = null;
      target.rz_login = null;
      target.mscrollview = null;
  }
}
