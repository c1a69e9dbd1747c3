/*
 * Looks up the success screen's single RecyclerView by id under a source view, by default the
 * window's decor view, and assigns it to rlvLinkSuccess. unbind nulls both that field and the held
 * activity reference.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ApadAddSuccessActivity_ViewBinding implements Unbinder {
  private ApadAddSuccessActivity target;

  @UiThread
  public ApadAddSuccessActivity_ViewBinding(ApadAddSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApadAddSuccessActivity_ViewBinding(ApadAddSuccessActivity target, View source) {
    this.target = target;

    target.rlvLinkSuccess = Utils.findRequiredViewAsType(source, R.id.rlv_link_success, "field 'rlvLinkSuccess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApadAddSuccessActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLinkSuccess = null;
  }
}
