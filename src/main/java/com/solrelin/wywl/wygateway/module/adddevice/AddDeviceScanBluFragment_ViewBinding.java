/*
 * Binds the seven annotated view fields of the BLE scan fragment from its inflated layout and
 * clears them again on unbind. The fragment's code depends on these fields being set before
 * initView runs.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

public class AddDeviceScanBluFragment_ViewBinding implements Unbinder {
  private AddDeviceScanBluFragment target;

  @UiThread
  public AddDeviceScanBluFragment_ViewBinding(AddDeviceScanBluFragment target, View source) {
    this.target = target;

    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.cbtTime = Utils.findRequiredViewAsType(source, R.id.cbt_time, "field 'cbtTime'", CountdownButtonNumber.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
    target.titleImageRight = Utils.findRequiredViewAsType(source, R.id.title_image_right, "field 'titleImageRight'", ImageView.class);
    target.rtFinding = Utils.findRequiredViewAsType(source, R.id.rt_finding, "field 'rtFinding'", RelativeLayout.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.rtLvContainer = Utils.findRequiredViewAsType(source, R.id.rt_lvContainer, "field 'rtLvContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already nulled. The reference is dropped first,
    // then each view field is set to null so the fragment no longer holds views from the destroyed
    // layout.
    AddDeviceScanBluFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMiddle = null;
    target.cbtTime = null;
    target.ivAnimation = null;
    target.titleImageRight = null;
    target.rtFinding = null;
    target.lvListview = null;
    target.rtLvContainer = null;
  }
}
