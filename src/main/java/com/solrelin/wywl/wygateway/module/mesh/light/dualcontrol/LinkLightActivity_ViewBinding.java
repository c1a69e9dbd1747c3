/*
 * Fills LinkLightActivity's two buttons and two text views from views looked up by id in a source
 * view, and nulls them again in unbind. The one-argument constructor uses the activity's decor
 * view as that source. findRequiredViewAsType throws if a view is missing or of the wrong type.
 * unbind works once; calling it again throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class LinkLightActivity_ViewBinding implements Unbinder {
  private LinkLightActivity target;

  @UiThread
  public LinkLightActivity_ViewBinding(LinkLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkLightActivity_ViewBinding(LinkLightActivity target, View source) {
    this.target = target;

    target.btSmartLink = Utils.findRequiredViewAsType(source, R.id.bt_smart_link, "field 'btSmartLink'", Button.class);
    target.btSelect = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'btSelect'", Button.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tvLinkTitle'", TextView.class);
    target.tvLinkLightTip = Utils.findRequiredViewAsType(source, R.id.string_link_light_tip, "field 'tvLinkLightTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSmartLink = null;
    target.btSelect = null;
    target.tvLinkTitle = null;
    target.tvLinkLightTip = null;
  }
}
