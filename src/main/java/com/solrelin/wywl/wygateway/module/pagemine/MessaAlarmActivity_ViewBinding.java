/*
 * Copies the three views of MessaAlarmActivity's layout into its fields, and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * looks each id up and casts it, and it throws if the view is missing or has another type. unbind
 * clears the target first, so a second call throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;

public class MessaAlarmActivity_ViewBinding implements Unbinder {
  private MessaAlarmActivity target;

  @UiThread
  public MessaAlarmActivity_ViewBinding(MessaAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessaAlarmActivity_ViewBinding(MessaAlarmActivity target, View source) {
    this.target = target;

    target.rbtBack = Utils.findRequiredViewAsType(source, R.id.rbt_back, "field 'rbtBack'", RadioButton.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessaAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbtBack = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
