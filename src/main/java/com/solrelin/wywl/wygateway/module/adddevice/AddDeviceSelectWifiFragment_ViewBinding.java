package com.solrelin.wywl.wygateway.module.adddevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.EyeEditText;

/**
 * Binds the five annotated view fields of the Wi-Fi selection fragment, including the password
 * editor, and clears them on unbind.
 */
public class AddDeviceSelectWifiFragment_ViewBinding implements Unbinder {
  private AddDeviceSelectWifiFragment target;

  @UiThread
  public AddDeviceSelectWifiFragment_ViewBinding(AddDeviceSelectWifiFragment target, View source) {
    this.target = target;

    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvWifiname = Utils.findRequiredViewAsType(source, R.id.tv_wifiname, "field 'tvWifiname'", TextView.class);
    target.ivResetwifi = Utils.findRequiredViewAsType(source, R.id.iv_resetwifi, "field 'ivResetwifi'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EyeEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null. Otherwise the fields are nulled so
    // the fragment releases the views of its destroyed layout.
    AddDeviceSelectWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMiddle = null;
    target.tvConfirm = null;
    target.tvWifiname = null;
    target.ivResetwifi = null;
    target.etPassword = null;
  }
}
