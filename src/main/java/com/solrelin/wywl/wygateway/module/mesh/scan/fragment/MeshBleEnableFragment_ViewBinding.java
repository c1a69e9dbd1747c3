/*
 * Binds the Bluetooth-enable screen's setting button and title into the fragment's fields, and
 * releases them again on unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshBleEnableFragment_ViewBinding implements Unbinder {
  private MeshBleEnableFragment target;

  /**
   * Looks up each view in the inflated layout by ID and casts it. Utils.findRequiredViewAsType
   * throws if the ID is absent or the view has another type, and names the field in its message.
   */
  @UiThread
  public MeshBleEnableFragment_ViewBinding(MeshBleEnableFragment target, View source) {
    this.target = target;

    target.btSettingBle = Utils.findRequiredViewAsType(source, R.id.add_bluetooth_mesh_setting, "field 'btSettingBle'", Button.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshBleEnableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSettingBle = null;
    target.titleMiddle = null;
  }
}
