/*
 * Binds GatewayTuyaActivity's @BindView fields: the constructor finds each view by id in the
 * activity's layout and assigns it to the matching field, and unbind() clears them. The activity's
 * fields must be bound before its code touches them, and unbind() may run only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class GatewayTuyaActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind(), which marks the bindings as cleared.
   */
  private GatewayTuyaActivity target;

  @UiThread
  public GatewayTuyaActivity_ViewBinding(GatewayTuyaActivity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayTuyaActivity_ViewBinding(GatewayTuyaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class, naming the field in
    // the message; there are eight required views in all.
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.smartTablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTablayout'", CommonTabLayout.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", PulltoRefreshview.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayTuyaActivity target = this.target;
    // A second unbind() throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's view references once bindings are no longer
    // needed.
    target.tvOnline = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvContent = null;
    target.smartTablayout = null;
    target.homeViewpager = null;
    target.swiprefresh = null;
    target.appBarLayout = null;
  }
}
