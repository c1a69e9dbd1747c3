/*
 * Binds the settings activity's view fields to the views in its layout. Each field is looked up by
 * id in the source view and cast to its declared type. The one-argument constructor uses the
 * window's decor view as the source. unbind sets every bound field back to null and refuses a
 * second call.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshPadSettingActivity_ViewBinding implements Unbinder {
  private MeshPadSettingActivity target;

  @UiThread
  public MeshPadSettingActivity_ViewBinding(MeshPadSettingActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshPadSettingActivity_ViewBinding(MeshPadSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or has
    // the wrong view type.
    target.meshSettingDelete = Utils.findRequiredViewAsType(source, R.id.meshSettingDelete,
        "field 'meshSettingDelete'", TextView.class);
    target.meshSettingAddressContent = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressContent, "field 'meshSettingAddressContent'", TextView.class);
    target.meshSettingNameContent = Utils.findRequiredViewAsType(source, R.id.meshSettingNameContent, "field 'meshSettingNameContent'", TextView.class);
    target.meshSettingPositionContent = Utils.findRequiredViewAsType(source, R.id.meshSettingPositionContent, "field 'meshSettingPositionContent'", TextView.class);
    target.meshSettingClassIcon = Utils.findRequiredViewAsType(source, R.id.meshSettingClassIcon, "field 'meshSettingClassIcon'", ImageView.class);
    target.meshSettingNameTitle = Utils.findRequiredViewAsType(source, R.id.meshSettingNameTitle, "field 'meshSettingNameTitle'", TextView.class);
    target.meshSettingPosition = Utils.findRequiredViewAsType(source, R.id.meshSettingPosition, "field 'meshSettingPosition'", TextView.class);
    target.meshSettingAddressDevno = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressDevno, "field 'meshSettingAddressDevno'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    target.tvMeshLink = Utils.findRequiredViewAsType(source, R.id.tv_mesh_link, "field 'tvMeshLink'", TextView.class);
    target.tvGateWayLinks = Utils.findRequiredViewAsType(source, R.id.tv_gateway_links, "field 'tvGateWayLinks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshPadSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meshSettingDelete = null;
    target.meshSettingAddressContent = null;
    target.meshSettingNameContent = null;
    target.meshSettingPositionContent = null;
    target.meshSettingClassIcon = null;
    target.meshSettingNameTitle = null;
    target.meshSettingPosition = null;
    target.meshSettingAddressDevno = null;
    target.tvCopy = null;
    target.tvMeshLink = null;
    target.tvGateWayLinks = null;
  }
}
