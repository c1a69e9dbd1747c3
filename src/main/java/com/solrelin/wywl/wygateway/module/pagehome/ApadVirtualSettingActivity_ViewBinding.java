/*
 * Connects the settings screen's four annotated view fields to views found by id in a root view,
 * which defaults to the window's decor view, and nulls them again on unbind.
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

public class ApadVirtualSettingActivity_ViewBinding implements Unbinder {
  private ApadVirtualSettingActivity target;

  @UiThread
  public ApadVirtualSettingActivity_ViewBinding(ApadVirtualSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApadVirtualSettingActivity_ViewBinding(ApadVirtualSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the stated type, and
    // the message names the field.
    target.apadVirtualSettingNameContent = Utils.findRequiredViewAsType(source, R.id.apadVirtualSettingNameContent, "field 'apadVirtualSettingNameContent'", TextView.class);
    target.apadVirtualSettingAddressDevno = Utils.findRequiredViewAsType(source, R.id.apadVirtualSettingAddressDevno, "field 'apadVirtualSettingAddressDevno'", TextView.class);
    target.apadVirtualSettingClassIcon = Utils.findRequiredViewAsType(source, R.id.apadVirtualSettingClassIcon, "field 'apadVirtualSettingClassIcon'", ImageView.class);
    target.apadVirtualSettingPositionContent = Utils.findRequiredViewAsType(source, R.id.apadVirtualSettingPositionContent, "field 'apadVirtualSettingPositionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApadVirtualSettingActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null and must not be touched.
    target.apadVirtualSettingNameContent = null;
    target.apadVirtualSettingAddressDevno = null;
    target.apadVirtualSettingClassIcon = null;
    target.apadVirtualSettingPositionContent = null;
  }
}
