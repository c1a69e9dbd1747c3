/*
 * Assigns the fragment's title, rescan button and content text fields from the inflated layout.
 * Unbind clears them again so the fragment holds no views afterwards, and a second unbind throws.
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

/**
 * Binds the AddDeviceScanFailedFragment view fields to their layout views and clears them again on unbind.
 */
public class AddDeviceScanFailedFragment_ViewBinding implements Unbinder {
  private AddDeviceScanFailedFragment target;

  @UiThread
  public AddDeviceScanFailedFragment_ViewBinding(AddDeviceScanFailedFragment target, View source) {
    this.target = target;

    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    // The rescan button comes from R.id.add_bluetooth_mesh_scan. Each lookup throws when its view
    // is missing or of another type.
    target.btReScan = Utils.findRequiredViewAsType(source, R.id.add_bluetooth_mesh_scan, "field 'btReScan'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceScanFailedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails on the check above.
    this.target = null;

    target.titleMiddle = null;
    target.btReScan = null;
    target.tvContent = null;
  }
}
