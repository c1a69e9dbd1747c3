/*
 * Binds the activity's view fields to the views with matching ids under a root view, by default
 * the window's decor view, and clears them on unbind. Each lookup uses findRequiredViewAsType,
 * which requires the view to exist with the stated type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.SwipRefreshViewCommon;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
  private GatewayDetailActivity target;

  @UiThread
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target, View source) {
    this.target = target;

    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
    target.swipContainer = Utils.findRequiredViewAsType(source, R.id.swip_container, "field 'swipContainer'", SwipRefreshViewCommon.class);
    target.ivGateway = Utils.findRequiredViewAsType(source, R.id.iv_gateway, "field 'ivGateway'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayDetailActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object lives on.
    target.ltContainer = null;
    target.swipContainer = null;
    target.ivGateway = null;
    target.tvName = null;
    target.tvName2 = null;
    target.listView = null;
  }
}
