/*
 * Copies the confirm button, content text and step image from the inflated layout into
 * AddDeviceGuideFragment's bound fields. On unbind it clears them again, so the fragment keeps no
 * views once its layout is gone.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddDeviceGuideFragment_ViewBinding implements Unbinder {
  private AddDeviceGuideFragment target;

  @UiThread
  public AddDeviceGuideFragment_ViewBinding(AddDeviceGuideFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a change to these
    // ids or widgets in the layout must be matched here.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceGuideFragment target = this.target;
    // The first unbind sets target to null, so any later call fails here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvContent = null;
    target.ivStepwifi = null;
  }
}
