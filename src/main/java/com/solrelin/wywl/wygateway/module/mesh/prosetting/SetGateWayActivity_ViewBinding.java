/*
 * Binds four TextViews from a SetGateWayActivity layout into the activity's fields, and clears
 * those fields again. A constructor looks each view up by id and fails if any is missing. unbind
 * nulls the fields and may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SetGateWayActivity_ViewBinding implements Unbinder {
  private SetGateWayActivity target;

  @UiThread
  public SetGateWayActivity_ViewBinding(SetGateWayActivity target) {
    // With no source view given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGateWayActivity_ViewBinding(SetGateWayActivity target, View source) {
    this.target = target;

    target.tvUnlink = Utils.findRequiredViewAsType(source, R.id.tv_unlink, "field 'tvUnlink'", TextView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
    target.tvGatewayDevno = Utils.findRequiredViewAsType(source, R.id.tv_gateway_devno, "field 'tvGatewayDevno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGateWayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnlink = null;
    target.titleMiddle = null;
    target.tvGatewayName = null;
    target.tvGatewayDevno = null;
  }
}
