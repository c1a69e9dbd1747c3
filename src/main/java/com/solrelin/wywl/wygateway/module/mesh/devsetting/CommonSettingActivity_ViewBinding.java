/*
 * Binds the view fields of CommonSettingActivity to views found under a layout root, and later
 * clears them. The two-argument constructor looks up each id under the given root and assigns the
 * result to the matching field on the target. The one-argument constructor uses the activity
 * window's decor view as that root, so the activity's content view must already be set when it
 * runs. unbind() drops the stored target before nulling the fields, so the object can be unbound
 * only once. Both constructors are marked for the UI thread.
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

public class CommonSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(). A null value marks the bindings as already cleared.
   */
  private CommonSettingActivity target;

  @UiThread
  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // Searching from the decor view covers the whole window. A view that has not been inflated yet
    // cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSettingActivity_ViewBinding(CommonSettingActivity target, View source) {
    this.target = target;

    // Each call finds the view by id and casts it to the given class. The quoted field text is
    // used in the error that ButterKnife raises when a required view is missing.
    target.meshSettingDelete = Utils.findRequiredViewAsType(source, R.id.meshSettingDelete, "field 'meshSettingDelete'", TextView.class);
    target.meshSettingAddressContent = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressContent, "field 'meshSettingAddressContent'", TextView.class);
    target.meshSettingNameContent = Utils.findRequiredViewAsType(source, R.id.meshSettingNameContent, "field 'meshSettingNameContent'", TextView.class);
    target.meshSettingPositionContent = Utils.findRequiredViewAsType(source, R.id.meshSettingPositionContent, "field 'meshSettingPositionContent'", TextView.class);
    target.meshSettingClassIcon = Utils.findRequiredViewAsType(source, R.id.meshSettingClassIcon, "field 'meshSettingClassIcon'", ImageView.class);
    target.meshSettingNameTitle = Utils.findRequiredViewAsType(source, R.id.meshSettingNameTitle, "field 'meshSettingNameTitle'", TextView.class);
    target.meshSettingPosition = Utils.findRequiredViewAsType(source, R.id.meshSettingPosition, "field 'meshSettingPosition'", TextView.class);
    target.meshSettingAddressDevno = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressDevno, "field 'meshSettingAddressDevno'", TextView.class);
    // Field names do not always follow the id names; here R.id.tv_copy fills tvCopy, and later
    // R.id.line5 fills lightManagerLine.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    // Looked up without a type, so this field and line3, lightManagerLine and linkPanelLine take
    // whatever View sits at that id.
    target.meshGatewayLink = Utils.findRequiredView(source, R.id.cl_gateway_link, "field 'meshGatewayLink'");
    target.tvMeshLink = Utils.findRequiredViewAsType(source, R.id.tv_mesh_link, "field 'tvMeshLink'", TextView.class);
    target.tvMeshFirm = Utils.findRequiredViewAsType(source, R.id.tv_mesh_firm, "field 'tvMeshFirm'", TextView.class);
    target.tvGateWayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGateWayName'", TextView.class);
    target.tvMeshFirmPoint = Utils.findRequiredViewAsType(source, R.id.tv_device_point, "field 'tvMeshFirmPoint'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.Line3, "field 'line3'");
    target.tvMeshInstallation = Utils.findRequiredViewAsType(source, R.id.tv_mesh_installation, "field 'tvMeshInstallation'", TextView.class);
    target.tvInstallationName = Utils.findRequiredViewAsType(source, R.id.tv_installation_name, "field 'tvInstallationName'", TextView.class);
    target.tvLightManager = Utils.findRequiredViewAsType(source, R.id.tv_lightgroup_manager, "field 'tvLightManager'", TextView.class);
    target.lightManagerLine = Utils.findRequiredView(source, R.id.line5, "field 'lightManagerLine'");
    target.tvLinkPanel = Utils.findRequiredViewAsType(source, R.id.tv_link_panel, "field 'tvLinkPanel'", TextView.class);
    target.tvConfigPanelTip = Utils.findRequiredViewAsType(source, R.id.tv_config_panel_tip, "field 'tvConfigPanelTip'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.linkPanelLine = Utils.findRequiredView(source, R.id.line6, "field 'linkPanelLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    // A second unbind() reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above holds even though the fields are nulled
    // afterwards.
    this.target = null;

    // Nulling every bound field means the activity no longer holds references to the views.
    target.meshSettingDelete = null;
    target.meshSettingAddressContent = null;
    target.meshSettingNameContent = null;
    target.meshSettingPositionContent = null;
    target.meshSettingClassIcon = null;
    target.meshSettingNameTitle = null;
    target.meshSettingPosition = null;
    target.meshSettingAddressDevno = null;
    target.tvCopy = null;
    target.meshGatewayLink = null;
    target.tvMeshLink = null;
    target.tvMeshFirm = null;
    target.tvGateWayName = null;
    target.tvMeshFirmPoint = null;
    target.line3 = null;
    target.tvMeshInstallation = null;
    target.tvInstallationName = null;
    target.tvLightManager = null;
    target.lightManagerLine = null;
    target.tvLinkPanel = null;
    target.tvConfigPanelTip = null;
    target.ivArrow = null;
    target.linkPanelLine = null;
  }
}
