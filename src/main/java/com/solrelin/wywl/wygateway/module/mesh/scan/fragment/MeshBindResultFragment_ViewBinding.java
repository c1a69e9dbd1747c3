/*
 * Connects MeshBindResultFragment's buttons, title, two lists and two section layouts to their
 * views by id, and clears them on unbind. The constructor keeps the fragment as target so unbind
 * can later null the same eight fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshBindResultFragment_ViewBinding implements Unbinder {
  private MeshBindResultFragment target;

  @UiThread
  public MeshBindResultFragment_ViewBinding(MeshBindResultFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // is not the declared type, so a layout change that drops one of these ids fails here at bind
    // time.
    target.btBindResultSure = Utils.findRequiredViewAsType(source, R.id.bt_bind_success, "field 'btBindResultSure'", Button.class);
    target.btNotLink = Utils.findRequiredViewAsType(source, R.id.bt_not_link, "field 'btNotLink'", Button.class);
    target.btLink = Utils.findRequiredViewAsType(source, R.id.bt_link, "field 'btLink'", Button.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.rlvBindFailed = Utils.findRequiredViewAsType(source, R.id.rlv_bind_failed, "field 'rlvBindFailed'", RecyclerView.class);
    target.rlvBindSuccess = Utils.findRequiredViewAsType(source, R.id.rlv_bind_success, "field 'rlvBindSuccess'", RecyclerView.class);
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    // The rl_link_gateway id is cast to LinearLayout, so that view must be a LinearLayout in the
    // layout.
    target.linkGateway = Utils.findRequiredViewAsType(source, R.id.rl_link_gateway, "field 'linkGateway'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshBindResultFragment target = this.target;
    // Nulling target right after this check makes a second unbind throw, and the fields are then
    // cleared so the fragment no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBindResultSure = null;
    target.btNotLink = null;
    target.btLink = null;
    target.titleMiddle = null;
    target.rlvBindFailed = null;
    target.rlvBindSuccess = null;
    target.llFailed = null;
    target.linkGateway = null;
  }
}
