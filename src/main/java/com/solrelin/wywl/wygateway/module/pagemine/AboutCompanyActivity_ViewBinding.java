/*
 * Binds AboutCompanyActivity's three clickable text views to the views in its window and clears
 * them on unbind. The one-argument constructor uses the window's decor view as the search root, so
 * it only finds the views once the activity's content has been set.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AboutCompanyActivity_ViewBinding implements Unbinder {
  private AboutCompanyActivity target;

  @UiThread
  public AboutCompanyActivity_ViewBinding(AboutCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCompanyActivity_ViewBinding(AboutCompanyActivity target, View source) {
    this.target = target;

    target.tvCallhelp = Utils.findRequiredViewAsType(source, R.id.tv_callhelp, "field 'tvCallhelp'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvSecret'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvCallhelp = null;
    target.tvAgreement = null;
    target.tvSecret = null;
  }
}
