/*
 * Butter Knife view binding for AddBluetoothMeshActivity: it finds six views under a root view and
 * writes them into the activity's fields, and unbind sets those fields back to null. The four
 * containers are bound as plain View, while the countdown button and the animation image are cast
 * to their own types.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

public class AddBluetoothMeshActivity_ViewBinding implements Unbinder {
  private AddBluetoothMeshActivity target;

  @UiThread
  public AddBluetoothMeshActivity_ViewBinding(AddBluetoothMeshActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBluetoothMeshActivity_ViewBinding(AddBluetoothMeshActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, so every one of these ids must exist in the
    // activity's layout.
    target.addBluetoothMeshContainer = Utils.findRequiredView(source, R.id.add_bluetooth_mesh_container, "field 'addBluetoothMeshContainer'");
    target.addBluetoothEmptyContainer = Utils.findRequiredView(source, R.id.add_bluetooth_empty_container, "field 'addBluetoothEmptyContainer'");
    target.addBluetoothOpenContainer = Utils.findRequiredView(source, R.id.add_bluetooth_open_container, "field 'addBluetoothOpenContainer'");
    target.addBluetoothFindContainer = Utils.findRequiredView(source, R.id.addBluetoothFindContainer, "field 'addBluetoothFindContainer'");
    // Typed lookups also throw if the view found is not of the named class.
    target.cbtTime = Utils.findRequiredViewAsType(source, R.id.cbt_time, "field 'cbtTime'", CountdownButtonNumber.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException
    // rather than run twice.
    AddBluetoothMeshActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBluetoothMeshContainer = null;
    target.addBluetoothEmptyContainer = null;
    target.addBluetoothOpenContainer = null;
    target.addBluetoothFindContainer = null;
    target.cbtTime = null;
    target.ivAnimation = null;
  }
}
