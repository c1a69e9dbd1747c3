/*
 * Wires LinkPanelActivity's title, tip label, panel list and cancel button to views in its layout
 * through ButterKnife, and clears those fields again in unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class LinkPanelActivity_ViewBinding implements Unbinder {
  private LinkPanelActivity target;

  @UiThread
  public LinkPanelActivity_ViewBinding(LinkPanelActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkPanelActivity_ViewBinding(LinkPanelActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here at bind time rather than later when
    // the field is used.
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tvLinkTitle'", TextView.class);
    target.tvLinkLightTip = Utils.findRequiredViewAsType(source, R.id.string_link_light_tip, "field 'tvLinkLightTip'", TextView.class);
    target.rlvPanelList = Utils.findRequiredViewAsType(source, R.id.rlv_panel_list, "field 'rlvPanelList'", RecyclerView.class);
    target.btCancelLink = Utils.findRequiredViewAsType(source, R.id.bt_cancel_link, "field 'btCancelLink'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkPanelActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLinkTitle = null;
    target.tvLinkLightTip = null;
    target.rlvPanelList = null;
    target.btCancelLink = null;
  }
}
