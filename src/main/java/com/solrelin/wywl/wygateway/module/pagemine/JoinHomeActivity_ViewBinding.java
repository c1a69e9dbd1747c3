/*
 * Binds the join-home screen's home-name label, background image, creator label and commit button
 * to its activity's fields by looking each up by id. unbind() nulls them and may run only once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class JoinHomeActivity_ViewBinding implements Unbinder {
  private JoinHomeActivity target;

  @UiThread
  public JoinHomeActivity_ViewBinding(JoinHomeActivity target) {
    // Searches from the window's decor view so any id in the activity layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinHomeActivity_ViewBinding(JoinHomeActivity target, View source) {
    this.target = target;

    target.tvHomename = Utils.findRequiredViewAsType(source, R.id.tv_homename, "field 'tvHomename'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvMake = Utils.findRequiredViewAsType(source, R.id.tv_make, "field 'tvMake'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinHomeActivity target = this.target;
    // A second unbind() throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomename = null;
    target.ivBg = null;
    target.tvMake = null;
    target.tvCommit = null;
  }
}
