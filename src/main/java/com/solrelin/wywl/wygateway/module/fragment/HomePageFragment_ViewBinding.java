/*
 * Binds twelve HomePageFragment fields to views inside a given root view, then clears them again.
 * The constructor looks up each view by resource id and casts it to the field's type. unbind nulls
 * those same fields and drops the target, so a binding can be undone only once. Each instance
 * supports one constructor call followed by at most one unbind.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that uses the quoted field description when
    // the id is absent from source or the view has another type.
    target.rtTitle = Utils.findRequiredViewAsType(source, R.id.rt_title, "field 'rtTitle'", RelativeLayout.class);
    target.tvHomename = Utils.findRequiredViewAsType(source, R.id.tv_homename, "field 'tvHomename'", TextView.class);
    target.tvGoodmoring = Utils.findRequiredViewAsType(source, R.id.tv_goodmoring, "field 'tvGoodmoring'", TextView.class);
    target.ivAddwhite = Utils.findRequiredViewAsType(source, R.id.iv_addwhite, "field 'ivAddwhite'", ImageView.class);
    // Field names do not always follow ids, as tablayout comes from home_tablayout and
    // appBarLayout from appbar, so a renamed layout id must be changed here too.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewpager'", ViewPager.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.ltRoom = Utils.findRequiredViewAsType(source, R.id.lt_room, "field 'ltRoom'", LinearLayout.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", PulltoRefreshview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields are still reachable.
    HomePageFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's references to a view hierarchy that may
    // already be destroyed.
    target.rtTitle = null;
    target.tvHomename = null;
    target.tvGoodmoring = null;
    target.ivAddwhite = null;
    target.tablayout = null;
    target.viewpager = null;
    target.ivSetting = null;
    target.coordinator = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.ltRoom = null;
    target.swiprefresh = null;
  }
}
