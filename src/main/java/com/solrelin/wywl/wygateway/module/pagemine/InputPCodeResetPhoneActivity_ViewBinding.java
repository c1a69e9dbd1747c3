/*
 * Binds the verification-code screen's four views, the code input, login button, phone label and
 * times label, to its activity's fields by looking each one up by id in a view tree. unbind()
 * clears those fields again. The binding belongs to one activity and can be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

public class InputPCodeResetPhoneActivity_ViewBinding implements Unbinder {
  private InputPCodeResetPhoneActivity target;

  @UiThread
  public InputPCodeResetPhoneActivity_ViewBinding(InputPCodeResetPhoneActivity target) {
    // Uses the window's decor view as the search root so the whole activity layout, not just one
    // child, is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPCodeResetPhoneActivity_ViewBinding(InputPCodeResetPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view is not of the requested type, so a layout change surfaces here rather than as a
    // later null field.
    target.scvEdittext = Utils.findRequiredViewAsType(source, R.id.scv_edittext, "field 'scvEdittext'", VerificationCodeView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPCodeResetPhoneActivity target = this.target;
    // Clearing target first makes a second unbind() fail loudly instead of silently nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scvEdittext = null;
    target.btLogin = null;
    target.tvPhone = null;
    target.tvTimes = null;
  }
}
