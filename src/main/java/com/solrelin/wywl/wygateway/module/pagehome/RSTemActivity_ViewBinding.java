/*
 * Wires RSTemActivity's annotated view fields to views found by id, and clears them on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class RSTemActivity_ViewBinding implements Unbinder {
  private RSTemActivity target;

  @UiThread
  public RSTemActivity_ViewBinding(RSTemActivity target) {
    // With no explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RSTemActivity_ViewBinding(RSTemActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; the quoted field name labels the exception
    // thrown otherwise.
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The offline overlay is bound as a plain View, so no type cast is checked for it.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RSTemActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbind.
    target.tvWendu = null;
    target.tvShidu = null;
    target.tvHistory = null;
    target.tvTime = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
