/*
 * Looks up the four views InputPCodeActivity uses by id under a root view and assigns them to its
 * fields. findRequiredViewAsType fails if a view is missing or has another type. unbind clears
 * those fields and may run only once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

public class InputPCodeActivity_ViewBinding implements Unbinder {
  private InputPCodeActivity target;

  @UiThread
  public InputPCodeActivity_ViewBinding(InputPCodeActivity target) {
    // The one-argument form uses the window's decor view as root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPCodeActivity_ViewBinding(InputPCodeActivity target, View source) {
    this.target = target;

    target.scvEdittext = Utils.findRequiredViewAsType(source, R.id.scv_edittext, "field 'scvEdittext'", VerificationCodeView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPCodeActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scvEdittext = null;
    target.btLogin = null;
    target.tvPhone = null;
    target.tvTimes = null;
  }
}
