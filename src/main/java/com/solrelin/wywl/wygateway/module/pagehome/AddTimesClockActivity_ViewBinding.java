/*
 * Looks up the time text, time row, start text and start row of an AddTimesClockActivity by id and
 * stores them in its fields. unbind sets all four fields back to null and may run only once.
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

public class AddTimesClockActivity_ViewBinding implements Unbinder {
  private AddTimesClockActivity target;

  @UiThread
  public AddTimesClockActivity_ViewBinding(AddTimesClockActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTimesClockActivity_ViewBinding(AddTimesClockActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given type, and names
    // the field in the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ltTime = Utils.findRequiredViewAsType(source, R.id.lt_time, "field 'ltTime'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.ltStart = Utils.findRequiredViewAsType(source, R.id.lt_start, "field 'ltStart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimesClockActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ltTime = null;
    target.tvStart = null;
    target.ltStart = null;
  }
}
