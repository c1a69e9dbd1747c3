/*
 * Binds eleven view fields of a CountDownActivity to views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the activity's window as the
 * root. The two-argument constructor takes any root view. The instance keeps the activity until
 * unbind, which nulls every bound field and the stored target.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class CountDownActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value means the bindings are already cleared.
   */
  private CountDownActivity target;

  @UiThread
  public CountDownActivity_ViewBinding(CountDownActivity target) {
    // Uses the decor view so ids are searched across the whole window. The content view must
    // already be set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownActivity_ViewBinding(CountDownActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type. The quoted text names the field in
    // the error raised when it does not.
    target.flCountdown = Utils.findRequiredViewAsType(source, R.id.fl_countdown, "field 'flCountdown'", RelativeLayout.class);
    target.ltOnem = Utils.findRequiredViewAsType(source, R.id.lt_onem, "field 'ltOnem'", LinearLayout.class);
    target.ltThreem = Utils.findRequiredViewAsType(source, R.id.lt_threem, "field 'ltThreem'", LinearLayout.class);
    target.ltFivem = Utils.findRequiredViewAsType(source, R.id.lt_fivem, "field 'ltFivem'", LinearLayout.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.ltTimeselect = Utils.findRequiredViewAsType(source, R.id.lt_timeselect, "field 'ltTimeselect'", LinearLayout.class);
    target.ltDo = Utils.findRequiredViewAsType(source, R.id.lt_do, "field 'ltDo'", LinearLayout.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", TextView.class);
    target.tvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'tvTodo'", TextView.class);
    target.tvTimestop = Utils.findRequiredViewAsType(source, R.id.tv_timestop, "field 'tvTimestop'", TextView.class);
    target.tvStateCountdown = Utils.findRequiredViewAsType(source, R.id.tv_state_countdown, "field 'tvStateCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbinding.
    target.flCountdown = null;
    target.ltOnem = null;
    target.ltThreem = null;
    target.ltFivem = null;
    target.tvCustom = null;
    target.ltTimeselect = null;
    target.ltDo = null;
    target.btOk = null;
    target.tvTodo = null;
    target.tvTimestop = null;
    target.tvStateCountdown = null;
  }
}
