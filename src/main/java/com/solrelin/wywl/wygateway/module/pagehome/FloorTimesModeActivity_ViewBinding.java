/*
 * Binds 23 view fields of FloorTimesModeActivity to views looked up by id, and later clears them.
 * The one-argument constructor uses the activity window's decor view as the root and passes it to
 * the two-argument constructor, which does every lookup. unbind sets the same 23 fields back to
 * null. The stored target is the only state: it is non-null from construction until the first
 * unbind, and a null target means the bindings were already cleared.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FloorTimesModeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null on the first unbind, so this field also marks whether
   * unbind may still run.
   */
  private FloorTimesModeActivity target;

  @UiThread
  public FloorTimesModeActivity_ViewBinding(FloorTimesModeActivity target) {
    // The decor view is the top of the whole window, so ids from the activity's layout are found
    // under it. The content view must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorTimesModeActivity_ViewBinding(FloorTimesModeActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted
    // field name goes into ButterKnife's error when a required view is missing or has another
    // type.
    target.tvWorkmode = Utils.findRequiredViewAsType(source, R.id.tv_workmode, "field 'tvWorkmode'", TextView.class);
    target.ltStartmode = Utils.findRequiredViewAsType(source, R.id.lt_startmode, "field 'ltStartmode'", LinearLayout.class);
    target.tvWorktime = Utils.findRequiredViewAsType(source, R.id.tv_worktime, "field 'tvWorktime'", TextView.class);
    target.tvWorktime1 = Utils.findRequiredViewAsType(source, R.id.tv_worktime1, "field 'tvWorktime1'", TextView.class);
    // Work times come in six pairs: tvWorktimeN is the text and ltTimeN its row layout, for N from
    // 1 to 6.
    target.ltTime1 = Utils.findRequiredViewAsType(source, R.id.lt_time1, "field 'ltTime1'", LinearLayout.class);
    target.tvWorktime2 = Utils.findRequiredViewAsType(source, R.id.tv_worktime2, "field 'tvWorktime2'", TextView.class);
    target.ltTime2 = Utils.findRequiredViewAsType(source, R.id.lt_time2, "field 'ltTime2'", LinearLayout.class);
    target.tvWorktime3 = Utils.findRequiredViewAsType(source, R.id.tv_worktime3, "field 'tvWorktime3'", TextView.class);
    target.ltTime3 = Utils.findRequiredViewAsType(source, R.id.lt_time3, "field 'ltTime3'", LinearLayout.class);
    target.tvWorktime4 = Utils.findRequiredViewAsType(source, R.id.tv_worktime4, "field 'tvWorktime4'", TextView.class);
    target.ltTime4 = Utils.findRequiredViewAsType(source, R.id.lt_time4, "field 'ltTime4'", LinearLayout.class);
    target.tvWorktime5 = Utils.findRequiredViewAsType(source, R.id.tv_worktime5, "field 'tvWorktime5'", TextView.class);
    target.ltTime5 = Utils.findRequiredViewAsType(source, R.id.lt_time5, "field 'ltTime5'", LinearLayout.class);
    target.tvWorktime6 = Utils.findRequiredViewAsType(source, R.id.tv_worktime6, "field 'tvWorktime6'", TextView.class);
    target.ltTime6 = Utils.findRequiredViewAsType(source, R.id.lt_time6, "field 'ltTime6'", LinearLayout.class);
    target.ltWorktime = Utils.findRequiredViewAsType(source, R.id.lt_worktime, "field 'ltWorktime'", LinearLayout.class);
    target.tvSleeptime = Utils.findRequiredViewAsType(source, R.id.tv_sleeptime, "field 'tvSleeptime'", TextView.class);
    target.tvSleeptime1 = Utils.findRequiredViewAsType(source, R.id.tv_sleeptime1, "field 'tvSleeptime1'", TextView.class);
    // The sleep section has only two text and row pairs, plus its own layout and an outer
    // container.
    target.ltTime1Sleep = Utils.findRequiredViewAsType(source, R.id.lt_time1_sleep, "field 'ltTime1Sleep'", LinearLayout.class);
    target.tvSleeptime2 = Utils.findRequiredViewAsType(source, R.id.tv_sleeptime2, "field 'tvSleeptime2'", TextView.class);
    target.ltTime2Sleep = Utils.findRequiredViewAsType(source, R.id.lt_time2_sleep, "field 'ltTime2Sleep'", LinearLayout.class);
    target.ltSleeptime = Utils.findRequiredViewAsType(source, R.id.lt_sleeptime, "field 'ltSleeptime'", LinearLayout.class);
    target.ltSleeptimecontainer = Utils.findRequiredViewAsType(source, R.id.lt_sleeptimecontainer, "field 'ltSleeptimecontainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets it be cleared before the views are, while the
    // activity can still be reached through the local.
    FloorTimesModeActivity target = this.target;
    // A second call finds the null left by the first call and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity keeps no views after unbind: each field the constructor set is set back to
    // null.
    target.tvWorkmode = null;
    target.ltStartmode = null;
    target.tvWorktime = null;
    target.tvWorktime1 = null;
    target.ltTime1 = null;
    target.tvWorktime2 = null;
    target.ltTime2 = null;
    target.tvWorktime3 = null;
    target.ltTime3 = null;
    target.tvWorktime4 = null;
    target.ltTime4 = null;
    target.tvWorktime5 = null;
    target.ltTime5 = null;
    target.tvWorktime6 = null;
    target.ltTime6 = null;
    target.ltWorktime = null;
    target.tvSleeptime = null;
    target.tvSleeptime1 = null;
    target.ltTime1Sleep = null;
    target.tvSleeptime2 = null;
    target.ltTime2Sleep = null;
    target.ltSleeptime = null;
    target.ltSleeptimecontainer = null;
  }
}
