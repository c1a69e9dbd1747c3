/*
 * Assigns the success screen's finish button, title and device list to the fragment's fields from
 * its layout, and sets them back to null on unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshLinkSuccessFragment_ViewBinding implements Unbinder {
  private MeshLinkSuccessFragment target;

  @UiThread
  public MeshLinkSuccessFragment_ViewBinding(MeshLinkSuccessFragment target, View source) {
    this.target = target;

    target.btLinkSuccess = Utils.findRequiredViewAsType(source, R.id.bt_link_success, "field 'btLinkSuccess'", Button.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.rlvLinkSuccess = Utils.findRequiredViewAsType(source, R.id.rlv_link_success, "field 'rlvLinkSuccess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshLinkSuccessFragment target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLinkSuccess = null;
    target.titleMiddle = null;
    target.rlvLinkSuccess = null;
  }
}
