/*
 * ButterKnife binding for AuthLoginSetingActivity: the constructor fills the two row layouts and
 * two name labels from the view tree, and unbind clears all four fields.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AuthLoginSetingActivity_ViewBinding implements Unbinder {
  private AuthLoginSetingActivity target;

  /**
   * Without an explicit root it searches the window's decor view, which covers the whole activity
   * layout.
   */
  @UiThread
  public AuthLoginSetingActivity_ViewBinding(AuthLoginSetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthLoginSetingActivity_ViewBinding(AuthLoginSetingActivity target, View source) {
    this.target = target;

    // Every field is required: a missing id or wrong view type makes findRequiredViewAsType throw,
    // naming the field.
    target.ltWx = Utils.findRequiredViewAsType(source, R.id.lt_wx, "field 'ltWx'", LinearLayout.class);
    target.ltSino = Utils.findRequiredViewAsType(source, R.id.lt_sino, "field 'ltSino'", LinearLayout.class);
    target.tvNameWx = Utils.findRequiredViewAsType(source, R.id.tv_name_wx, "field 'tvNameWx'", TextView.class);
    target.tvNameSino = Utils.findRequiredViewAsType(source, R.id.tv_name_sino, "field 'tvNameSino'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLoginSetingActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltWx = null;
    target.ltSino = null;
    target.tvNameWx = null;
    target.tvNameSino = null;
  }
}
