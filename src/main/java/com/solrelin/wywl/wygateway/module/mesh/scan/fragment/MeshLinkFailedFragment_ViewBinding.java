/*
 * Fills the retry text and title fields of the link-failure screen from its layout, and clears
 * them on unbind so the fragment stops holding the views.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshLinkFailedFragment_ViewBinding implements Unbinder {
  private MeshLinkFailedFragment target;

  @UiThread
  public MeshLinkFailedFragment_ViewBinding(MeshLinkFailedFragment target, View source) {
    this.target = target;

    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvRetry'", TextView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshLinkFailedFragment target = this.target;
    // Target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRetry = null;
    target.titleMiddle = null;
  }
}
