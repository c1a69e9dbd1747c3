/*
 * Connects AddDeviceProgressFragment's bound view fields to the inflated layout and detaches them
 * again. The constructor finds each id in the source view and stores it, typed, in the matching
 * field; a missing or mistyped view fails with an error naming the field. unbind sets every field
 * back to null so the fragment holds no views afterwards.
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
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

public class AddDeviceProgressFragment_ViewBinding implements Unbinder {
  private AddDeviceProgressFragment target;

  @UiThread
  public AddDeviceProgressFragment_ViewBinding(AddDeviceProgressFragment target, View source) {
    this.target = target;

    target.arc = Utils.findRequiredViewAsType(source, R.id.arc, "field 'arc'", ArcProgressBar.class);
    target.tvTimecount = Utils.findRequiredViewAsType(source, R.id.tv_timecount, "field 'tvTimecount'", TextView.class);
    target.tvWifiwaitlink0 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink0, "field 'tvWifiwaitlink0'", TextView.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.tvWifiwaitlink1 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink1, "field 'tvWifiwaitlink1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvWifiwaitlink2 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink2, "field 'tvWifiwaitlink2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceProgressFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arc = null;
    target.tvTimecount = null;
    target.tvWifiwaitlink0 = null;
    target.iv0 = null;
    target.tvWifiwaitlink1 = null;
    target.iv1 = null;
    target.tvWifiwaitlink2 = null;
    target.iv2 = null;
  }
}
