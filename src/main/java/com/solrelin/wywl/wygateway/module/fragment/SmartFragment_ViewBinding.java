/*
 * Connects SmartFragment's title bar, tab strip, add button and pager to its fields by id, and
 * clears them again in unbind. Each lookup fails with an IllegalStateException naming the field
 * when the view is missing or of another type. unbind throws if it is called a second time.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.NoScrollViewPager;

public class SmartFragment_ViewBinding implements Unbinder {
  private SmartFragment target;

  @UiThread
  public SmartFragment_ViewBinding(SmartFragment target, View source) {
    this.target = target;

    target.rtTitle = Utils.findRequiredViewAsType(source, R.id.rt_title, "field 'rtTitle'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.tvAddscense = Utils.findRequiredViewAsType(source, R.id.tv_addscense, "field 'tvAddscense'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.smart_viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the binding keeps no reference to the fragment, and a later
    // unbind sees null and throws.
    this.target = null;

    target.rtTitle = null;
    target.tablayout = null;
    target.tvAddscense = null;
    target.viewpager = null;
  }
}
