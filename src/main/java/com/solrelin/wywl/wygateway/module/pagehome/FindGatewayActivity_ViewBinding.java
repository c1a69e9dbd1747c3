/*
 * Looks up the eight views that FindGatewayActivity marks with @BindView in a given root view and
 * stores them in its fields. unbind nulls all eight so the activity no longer holds them, and a
 * second unbind call throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FindGatewayActivity_ViewBinding implements Unbinder {
  private FindGatewayActivity target;

  @UiThread
  public FindGatewayActivity_ViewBinding(FindGatewayActivity target) {
    // Searches from the window's decor view, which holds the activity's views only once its
    // content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindGatewayActivity_ViewBinding(FindGatewayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or if the view has another type, so the
    // layout and field types must stay in step.
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'titleRight'", ImageView.class);
    target.rtFinddoing = Utils.findRequiredViewAsType(source, R.id.rt_finddoing, "field 'rtFinddoing'", RelativeLayout.class);
    target.scrollNofind = Utils.findRequiredViewAsType(source, R.id.scroll_nofind, "field 'scrollNofind'", ScrollView.class);
    target.tvAgainfind = Utils.findRequiredViewAsType(source, R.id.tv_againfind, "field 'tvAgainfind'", TextView.class);
    target.titleRight2 = Utils.findRequiredViewAsType(source, R.id.image_right2, "field 'titleRight2'", ImageView.class);
    target.tvGatewaysetting = Utils.findRequiredViewAsType(source, R.id.tv_gatewaysetting, "field 'tvGatewaysetting'", TextView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.titleRight = null;
    target.rtFinddoing = null;
    target.scrollNofind = null;
    target.tvAgainfind = null;
    target.titleRight2 = null;
    target.tvGatewaysetting = null;
    target.ivAnimation = null;
    target.lvListview = null;
  }
}
