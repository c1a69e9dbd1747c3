/*
 * Connects SelectHomeBgActivity's viewpager and llDots fields to the views with matching ids in a
 * source view, and clears them again on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SelectHomeBgActivity_ViewBinding implements Unbinder {
  private SelectHomeBgActivity target;

  @UiThread
  public SelectHomeBgActivity_ViewBinding(SelectHomeBgActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHomeBgActivity_ViewBinding(SelectHomeBgActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHomeBgActivity target = this.target;
    // A second unbind throws, because the first one drops the reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.llDots = null;
  }
}
