/*
 * Connects the gateway-link screen's views, from the link button to the device list, to the
 * fragment's fields. It nulls them on unbind so the fragment no longer holds them.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshLinkGateWayFragment_ViewBinding implements Unbinder {
  private MeshLinkGateWayFragment target;

  @UiThread
  public MeshLinkGateWayFragment_ViewBinding(MeshLinkGateWayFragment target, View source) {
    this.target = target;

    target.btLinkDevice = Utils.findRequiredViewAsType(source, R.id.bt_link_device, "field 'btLinkDevice'", Button.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.ivGatewayImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivGatewayImage'", ImageView.class);
    target.tvGatewayDevNo = Utils.findRequiredViewAsType(source, R.id.tv_gateway_devno, "field 'tvGatewayDevNo'", TextView.class);
    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
    target.rlvLinkSuccess = Utils.findRequiredViewAsType(source, R.id.rlv_link_success, "field 'rlvLinkSuccess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshLinkGateWayFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLinkDevice = null;
    target.titleMiddle = null;
    target.ivGatewayImage = null;
    target.tvGatewayDevNo = null;
    target.tvGatewayName = null;
    target.rlvLinkSuccess = null;
  }
}
