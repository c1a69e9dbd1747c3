/*
 * Butter Knife view binding for AddDelayActivity that assigns the hour and minute number pickers
 * from a root view and clears them on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;

public class AddDelayActivity_ViewBinding implements Unbinder {
  private AddDelayActivity target;

  @UiThread
  public AddDelayActivity_ViewBinding(AddDelayActivity target) {
    // The decor view is the root when only the activity is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDelayActivity_ViewBinding(AddDelayActivity target, View source) {
    this.target = target;

    // Both ids must hold NumberPickerView instances in the layout, or the lookup throws.
    target.pickerHour = Utils.findRequiredViewAsType(source, R.id.picker_hour, "field 'pickerHour'", NumberPickerView.class);
    target.pickerMinute = Utils.findRequiredViewAsType(source, R.id.picker_minute, "field 'pickerMinute'", NumberPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDelayActivity target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerHour = null;
    target.pickerMinute = null;
  }
}
