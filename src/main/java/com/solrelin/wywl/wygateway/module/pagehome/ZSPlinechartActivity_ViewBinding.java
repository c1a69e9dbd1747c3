/*
 * Binds ZSPlinechartActivity's background layout, tab layout and view pager to their ids, by
 * default searching under the activity's window decor view. unbind clears the same three fields
 * and refuses a second call.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ZSPlinechartActivity_ViewBinding implements Unbinder {
  private ZSPlinechartActivity target;

  @UiThread
  public ZSPlinechartActivity_ViewBinding(ZSPlinechartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZSPlinechartActivity_ViewBinding(ZSPlinechartActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes these lookups throw while the activity is
    // being bound.
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tb_tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZSPlinechartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltBg = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
