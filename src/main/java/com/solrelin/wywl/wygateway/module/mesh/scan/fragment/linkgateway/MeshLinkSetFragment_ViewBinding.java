/*
 * ButterKnife binder that assigns the four text views MeshLinkSetFragment needs from its inflated
 * layout and releases them in unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment.linkgateway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshLinkSetFragment_ViewBinding implements Unbinder {
  private MeshLinkSetFragment target;

  @UiThread
  public MeshLinkSetFragment_ViewBinding(MeshLinkSetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView.
    target.tvUnlink = Utils.findRequiredViewAsType(source, R.id.tv_unlink, "field 'tvUnlink'", TextView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
    target.tvGatewayDevno = Utils.findRequiredViewAsType(source, R.id.tv_gateway_devno, "field 'tvGatewayDevno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshLinkSetFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the fragment's view fields are nulled only once.
    this.target = null;

    target.tvUnlink = null;
    target.titleMiddle = null;
    target.tvGatewayName = null;
    target.tvGatewayDevno = null;
  }
}
