/*
 * Looks up the next-step TextView in the inflated layout and assigns it to the fragment's tvNext
 * field; unbind clears that reference again, and unbinding twice throws.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the AddDeviceFailerFragment view fields to their layout views and clears them again on unbind.
 */
public class AddDeviceFailerFragment_ViewBinding implements Unbinder {
  private AddDeviceFailerFragment target;

  @UiThread
  public AddDeviceFailerFragment_ViewBinding(AddDeviceFailerFragment target, View source) {
    this.target = target;

    // Throws when R.id.tv_next is missing or is not a TextView, with the quoted field name in the
    // message.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceFailerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
  }
}
