/*
 * Connects the widget fields of a GroupLightSettingActivity to views in its layout, and later
 * releases them. The two-argument constructor looks up each widget by resource id under a root
 * view and writes it into the activity's field; unbind reverses this by nulling the same fields.
 * Binding must happen after the activity's content view exists, and unbind works only once per
 * instance.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class GroupLightSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private GroupLightSettingActivity target;

  @UiThread
  public GroupLightSettingActivity_ViewBinding(GroupLightSettingActivity target) {
    // Searches from the window's decor view, so any widget in the activity's window can be found.
    // The content view must already be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupLightSettingActivity_ViewBinding(GroupLightSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view is not a TextView. The
    // quoted field text is used in that error message.
    target.meshSettingDelete = Utils.findRequiredViewAsType(source, R.id.meshSettingDelete, "field 'meshSettingDelete'", TextView.class);
    target.meshSettingNameContent = Utils.findRequiredViewAsType(source, R.id.meshSettingNameContent, "field 'meshSettingNameContent'", TextView.class);
    target.meshSettingPositionContent = Utils.findRequiredViewAsType(source, R.id.meshSettingPositionContent, "field 'meshSettingPositionContent'", TextView.class);
    target.meshSettingNameTitle = Utils.findRequiredViewAsType(source, R.id.meshSettingNameTitle, "field 'meshSettingNameTitle'", TextView.class);
    target.meshSettingAddressDevno = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressDevno, "field 'meshSettingAddressDevno'", TextView.class);
    target.meshSettingPosition = Utils.findRequiredViewAsType(source, R.id.meshSettingPosition, "field 'meshSettingPosition'", TextView.class);
    target.tvLightManager = Utils.findRequiredViewAsType(source, R.id.tv_lightgroup_manager, "field 'tvLightManager'", TextView.class);
    target.tvMeshLink = Utils.findRequiredViewAsType(source, R.id.tv_mesh_link, "field 'tvMeshLink'", TextView.class);
    target.tvGateWayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGateWayName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupLightSettingActivity target = this.target;
    // A second call finds target already null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls must cover exactly the fields the constructor assigned, so any field added there
    // needs a matching line here.
    target.meshSettingDelete = null;
    target.meshSettingNameContent = null;
    target.meshSettingPositionContent = null;
    target.meshSettingNameTitle = null;
    target.meshSettingAddressDevno = null;
    target.meshSettingPosition = null;
    target.tvLightManager = null;
    target.tvMeshLink = null;
    target.tvGateWayName = null;
  }
}
