/*
 * Wires the widgets of a MeshDeviceSettingActivity's layout into that activity's fields, and
 * clears them again on unbind. The constructor resolves each resource id under a root view and
 * assigns the result to the activity. Most widgets are checked as TextView, two are checked as
 * ImageView, and three are plain views. unbind nulls the same fields and refuses to run twice,
 * because the stored target doubles as a "still bound" flag.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshDeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind, and null afterwards.
   */
  private MeshDeviceSettingActivity target;

  @UiThread
  public MeshDeviceSettingActivity_ViewBinding(MeshDeviceSettingActivity target) {
    // The decor view is the root of the whole window, so this form needs setContentView to have
    // run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshDeviceSettingActivity_ViewBinding(MeshDeviceSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws immediately, naming the quoted field, so
    // layout changes surface at bind time rather than later.
    target.meshSettingDelete = Utils.findRequiredViewAsType(source, R.id.meshSettingDelete, "field 'meshSettingDelete'", TextView.class);
    target.meshSettingAddressContent = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressContent, "field 'meshSettingAddressContent'", TextView.class);
    target.meshSettingNameContent = Utils.findRequiredViewAsType(source, R.id.meshSettingNameContent, "field 'meshSettingNameContent'", TextView.class);
    target.meshSettingPositionContent = Utils.findRequiredViewAsType(source, R.id.meshSettingPositionContent, "field 'meshSettingPositionContent'", TextView.class);
    // This is checked as an ImageView, not a TextView, so the layout must use an image widget for
    // this id.
    target.meshSettingClassIcon = Utils.findRequiredViewAsType(source, R.id.meshSettingClassIcon, "field 'meshSettingClassIcon'", ImageView.class);
    // findRequiredView only checks that the id exists and does no type check, so these containers
    // accept any view class.
    target.meshSettingContainer1 = Utils.findRequiredView(source, R.id.meshSettingContainer1, "field 'meshSettingContainer1'");
    target.meshSettingContainer2 = Utils.findRequiredView(source, R.id.meshSettingContainer2, "field 'meshSettingContainer2'");
    target.meshSettingNameTitle = Utils.findRequiredViewAsType(source, R.id.meshSettingNameTitle, "field 'meshSettingNameTitle'", TextView.class);
    target.meshSettingPosition = Utils.findRequiredViewAsType(source, R.id.meshSettingPosition, "field 'meshSettingPosition'", TextView.class);
    target.meshSettingAddressDevno = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressDevno, "field 'meshSettingAddressDevno'", TextView.class);
    // Despite its name, tvCopy must be an ImageView in the layout.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    // The field name does not follow the id cl_gateway_link. Renaming either one means updating
    // this line and the field.
    target.meshGatewayLink = Utils.findRequiredView(source, R.id.cl_gateway_link, "field 'meshGatewayLink'");
    target.tvMeshLink = Utils.findRequiredViewAsType(source, R.id.tv_mesh_link, "field 'tvMeshLink'", TextView.class);
    target.tvGateWayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGateWayName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshDeviceSettingActivity target = this.target;
    // This makes unbind single-use: it throws on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field assigned above stops the activity from holding widgets past unbind.
    // This list must stay in step with the constructor.
    target.meshSettingDelete = null;
    target.meshSettingAddressContent = null;
    target.meshSettingNameContent = null;
    target.meshSettingPositionContent = null;
    target.meshSettingClassIcon = null;
    target.meshSettingContainer1 = null;
    target.meshSettingContainer2 = null;
    target.meshSettingNameTitle = null;
    target.meshSettingPosition = null;
    target.meshSettingAddressDevno = null;
    target.tvCopy = null;
    target.meshGatewayLink = null;
    target.tvMeshLink = null;
    target.tvGateWayName = null;
  }
}
