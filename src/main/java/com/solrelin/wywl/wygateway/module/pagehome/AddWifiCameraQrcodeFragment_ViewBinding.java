/*
 * Connects the confirm text, step image and content text of the AddWifiCameraQrcodeFragment layout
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
 * Binds the AddWifiCameraQrcodeFragment view fields to their layout views and clears them again on unbind.
 */
public class AddWifiCameraQrcodeFragment_ViewBinding implements Unbinder {
  private AddWifiCameraQrcodeFragment target;

  @UiThread
  public AddWifiCameraQrcodeFragment_ViewBinding(AddWifiCameraQrcodeFragment target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWifiCameraQrcodeFragment target = this.target;
    // Because target is set to null right after this check, unbind works once and throws on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.ivStepwifi = null;
    target.tvContent = null;
  }
}
