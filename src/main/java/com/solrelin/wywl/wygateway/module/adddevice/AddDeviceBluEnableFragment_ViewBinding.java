/*
 * Copies the settings button and title view from the inflated layout into the fragment's bound
 * fields, and clears them again on unbind.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddDeviceBluEnableFragment_ViewBinding implements Unbinder {
  private AddDeviceBluEnableFragment target;

  @UiThread
  public AddDeviceBluEnableFragment_ViewBinding(AddDeviceBluEnableFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type, so a renamed id or changed
    // widget must be matched here.
    target.btSettingBle = Utils.findRequiredViewAsType(source, R.id.add_bluetooth_mesh_setting, "field 'btSettingBle'", Button.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceBluEnableFragment target = this.target;
    // Because target is cleared before the fields are cleared, a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSettingBle = null;
    target.titleMiddle = null;
  }
}
