/*
 * Binds the views of a MeshDeviceActivity layout into that activity's fields and clears them
 * again. The constructor looks up each required view by resource id under a root view and assigns
 * it straight into the activity's package-visible fields. Fields with a concrete type are also
 * type-checked, while plain View fields only need the view to exist. unbind nulls the same fields
 * in the same order. The binding keeps the activity in target between the two calls, so the
 * constructor must come first and unbind may succeed only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.RippleLayout;
import com.solrelin.wywl.wygateway.view.TimeRunTextView;

public class MeshDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set to null in unbind, which is how a second
   * unbind call is detected.
   */
  private MeshDeviceActivity target;

  /**
   * Uses the window's decor view as the search root, so any id inside the activity's content view
   * can be found. The layout must already be set on the activity, or the required lookups below
   * fail.
   */
  @UiThread
  public MeshDeviceActivity_ViewBinding(MeshDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing under source, and typed lookups
   * also throw if the view is of another class. Assignments run top to bottom, so a failure leaves
   * the earlier fields set and the later ones untouched.
   */
  @UiThread
  public MeshDeviceActivity_ViewBinding(MeshDeviceActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.meshDeviceAn = Utils.findRequiredViewAsType(source, R.id.mesh_device_an, "field 'meshDeviceAn'", TextView.class);
    target.meshDeviceV = Utils.findRequiredViewAsType(source, R.id.mesh_device_v, "field 'meshDeviceV'", TextView.class);
    target.meshDeviceKw = Utils.findRequiredViewAsType(source, R.id.mesh_device_kw, "field 'meshDeviceKw'", TextView.class);
    target.meshDeviceQianYa = Utils.findRequiredViewAsType(source, R.id.meshDeviceQianYa, "field 'meshDeviceQianYa'", TextView.class);
    target.meshDeviceGuoYa = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoYa, "field 'meshDeviceGuoYa'", TextView.class);
    target.meshDeviceGuoWen = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoWen, "field 'meshDeviceGuoWen'", TextView.class);
    target.meshDeviceGuoZai = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoZai, "field 'meshDeviceGuoZai'", TextView.class);
    target.meshDeviceLouDian = Utils.findRequiredViewAsType(source, R.id.meshDeviceLouDian, "field 'meshDeviceLouDian'", TextView.class);
    target.meshDeviceGuoGongLv = Utils.findRequiredViewAsType(source, R.id.meshDeviceGuoGongLv, "field 'meshDeviceGuoGongLv'", TextView.class);
    target.meshDeviceDianLiang = Utils.findRequiredViewAsType(source, R.id.meshDeviceDianLiang, "field 'meshDeviceDianLiang'", TextView.class);
    // The view found under this id is cast to RippleLayout, so the layout must declare that class
    // here.
    target.meshDeviceSwitchContainer = Utils.findRequiredViewAsType(source, R.id.mesh_device_switch_container, "field 'meshDeviceSwitchContainer'", RippleLayout.class);
    target.meshDeviceSwitch = Utils.findRequiredViewAsType(source, R.id.mesh_device_switch, "field 'meshDeviceSwitch'", ImageView.class);
    // Untyped lookups only check that the view exists, so any View subclass is accepted for these
    // fields.
    target.meshDeviceFlagContainer = Utils.findRequiredView(source, R.id.mesh_device_flag_container, "field 'meshDeviceFlagContainer'");
    target.meshDeviceFlagListContainer = Utils.findRequiredView(source, R.id.mesh_device_flag_list_container, "field 'meshDeviceFlagListContainer'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.meshDevice4g = Utils.findRequiredView(source, R.id.mesh_device_4g, "field 'meshDevice4g'");
    target.meshDeviceLine1 = Utils.findRequiredView(source, R.id.mesh_device_line1, "field 'meshDeviceLine1'");
    target.meshDeviceBluetooth = Utils.findRequiredView(source, R.id.mesh_device_bluetooth, "field 'meshDeviceBluetooth'");
    target.meshDeviceOffline = Utils.findRequiredView(source, R.id.mesh_device_offline, "field 'meshDeviceOffline'");
    target.meshDeviceContainer = Utils.findRequiredView(source, R.id.mesh_device_container, "field 'meshDeviceContainer'");
    target.meshDeviceContainer2 = Utils.findRequiredView(source, R.id.mesh_device_container2, "field 'meshDeviceContainer2'");
    target.meshDeviceContainer3 = Utils.findRequiredView(source, R.id.mesh_device_container3, "field 'meshDeviceContainer3'");
    // This id must map to a TimeRunTextView, not just any TextView.
    target.countDownTextview = Utils.findRequiredViewAsType(source, R.id.countdown_textview, "field 'countDownTextview'", TimeRunTextView.class);
    target.meshDeviceDownTime = Utils.findRequiredViewAsType(source, R.id.mesh_device_down_time, "field 'meshDeviceDownTime'", TextView.class);
    target.meshDeviceCountDown = Utils.findRequiredViewAsType(source, R.id.mesh_device_count_down, "field 'meshDeviceCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released while the activity object lives on.
    // This list mirrors the constructor's list one to one, so a field added there must also be
    // added here.
    target.meshDeviceAn = null;
    target.meshDeviceV = null;
    target.meshDeviceKw = null;
    target.meshDeviceQianYa = null;
    target.meshDeviceGuoYa = null;
    target.meshDeviceGuoWen = null;
    target.meshDeviceGuoZai = null;
    target.meshDeviceLouDian = null;
    target.meshDeviceGuoGongLv = null;
    target.meshDeviceDianLiang = null;
    target.meshDeviceSwitchContainer = null;
    target.meshDeviceSwitch = null;
    target.meshDeviceFlagContainer = null;
    target.meshDeviceFlagListContainer = null;
    target.recyclerview = null;
    target.meshDevice4g = null;
    target.meshDeviceLine1 = null;
    target.meshDeviceBluetooth = null;
    target.meshDeviceOffline = null;
    target.meshDeviceContainer = null;
    target.meshDeviceContainer2 = null;
    target.meshDeviceContainer3 = null;
    target.countDownTextview = null;
    target.meshDeviceDownTime = null;
    target.meshDeviceCountDown = null;
  }
}
