/*
 * Binds the socket screen's annotated view fields by their resource ids and clears them again on
 * unbind. The single-argument constructor searches from the activity window's decor view. Each
 * required lookup fails if its view is missing or has the wrong type. unbind can succeed only
 * once, because it nulls target and throws on a second call.
 */
package com.solrelin.wywl.wygateway.module.mesh.socket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SocketActivity_ViewBinding implements Unbinder {
  private SocketActivity target;

  @UiThread
  public SocketActivity_ViewBinding(SocketActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocketActivity_ViewBinding(SocketActivity target, View source) {
    this.target = target;

    // The description strings name the field in the error Butter Knife raises when the id is
    // absent from the layout.
    target.meshDeviceAn = Utils.findRequiredViewAsType(source, R.id.mesh_device_current, "field 'meshDeviceAn'", TextView.class);
    target.meshDeviceV = Utils.findRequiredViewAsType(source, R.id.mesh_device_v, "field 'meshDeviceV'", TextView.class);
    target.meshDeviceKw = Utils.findRequiredViewAsType(source, R.id.mesh_device_kw, "field 'meshDeviceKw'", TextView.class);
    target.meshDeviceQianYa = Utils.findRequiredViewAsType(source, R.id.meshDeviceQianYa, "field 'meshDeviceQianYa'", TextView.class);
    target.meshDeviceGuoYa = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoYa, "field 'meshDeviceGuoYa'", TextView.class);
    target.meshDeviceGuoWen = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoWen, "field 'meshDeviceGuoWen'", TextView.class);
    target.meshDeviceGuoZai = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoZai, "field 'meshDeviceGuoZai'", TextView.class);
    target.meshDeviceLouDian = Utils.findRequiredViewAsType(source, R.id.meshDeviceLouDian, "field 'meshDeviceLouDian'", TextView.class);
    target.meshDeviceSwitch = Utils.findRequiredViewAsType(source, R.id.mesh_device_switch, "field 'meshDeviceSwitch'", ImageView.class);
    target.tvSwitchState = Utils.findRequiredViewAsType(source, R.id.tv_switch_state, "field 'tvSwitchState'", TextView.class);
    // These two containers are looked up as plain Views, so no type check is made.
    target.meshDeviceContainer = Utils.findRequiredView(source, R.id.mesh_device_container, "field 'meshDeviceContainer'");
    target.meshDeviceContainer3 = Utils.findRequiredView(source, R.id.mesh_device_container3, "field 'meshDeviceContainer3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SocketActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding references to views after
    // unbinding.
    target.meshDeviceAn = null;
    target.meshDeviceV = null;
    target.meshDeviceKw = null;
    target.meshDeviceQianYa = null;
    target.meshDeviceGuoYa = null;
    target.meshDeviceGuoWen = null;
    target.meshDeviceGuoZai = null;
    target.meshDeviceLouDian = null;
    target.meshDeviceSwitch = null;
    target.tvSwitchState = null;
    target.meshDeviceContainer = null;
    target.meshDeviceContainer3 = null;
  }
}
