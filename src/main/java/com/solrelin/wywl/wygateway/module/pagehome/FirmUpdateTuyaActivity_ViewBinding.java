/*
 * Binds FirmUpdateTuyaActivity's loading image and three version and status text fields to their
 * views by id, and clears them on unbind. The one-argument constructor searches from the window's
 * decor view. Every lookup is required and cast to its widget type, so a layout missing any of the
 * four ids fails at bind time instead of leaving a field null.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FirmUpdateTuyaActivity_ViewBinding implements Unbinder {
  private FirmUpdateTuyaActivity target;

  @UiThread
  public FirmUpdateTuyaActivity_ViewBinding(FirmUpdateTuyaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmUpdateTuyaActivity_ViewBinding(FirmUpdateTuyaActivity target, View source) {
    this.target = target;

    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvVersionNow = Utils.findRequiredViewAsType(source, R.id.tv_version_now, "field 'tvVersionNow'", TextView.class);
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    target.tvUpdateing = Utils.findRequiredViewAsType(source, R.id.tv_updateing, "field 'tvUpdateing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmUpdateTuyaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.ivLoading = null;
    target.tvVersionNow = null;
    target.tvVersionNew = null;
    target.tvUpdateing = null;
  }
}
