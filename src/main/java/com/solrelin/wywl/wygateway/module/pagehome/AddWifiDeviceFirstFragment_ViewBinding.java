/*
 * Connects the step image, content text and confirm text of the AddWifiDeviceFirstFragment layout
 * to the fragment's fields, and nulls them again in unbind. A missing id or a view of the wrong
 * type makes construction throw.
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

/**
 * Binds the AddWifiDeviceFirstFragment view fields to their layout views and clears them again on unbind.
 */
public class AddWifiDeviceFirstFragment_ViewBinding implements Unbinder {
  private AddWifiDeviceFirstFragment target;

  @UiThread
  public AddWifiDeviceFirstFragment_ViewBinding(AddWifiDeviceFirstFragment target, View source) {
    this.target = target;

    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWifiDeviceFirstFragment target = this.target;
    // Because target is set to null right after this check, unbind works once and throws on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStepwifi = null;
    target.tvContent = null;
    target.tvConfirm = null;
  }
}
