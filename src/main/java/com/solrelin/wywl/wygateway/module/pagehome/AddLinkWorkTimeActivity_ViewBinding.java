/*
 * Connects the add-link-work-time screen's views to its activity: the start and stop time labels
 * with their containers, and seven checkboxes cb_week0 to cb_week6. The two constructors fill all
 * eleven fields, and unbind sets the same eleven back to null, once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddLinkWorkTimeActivity_ViewBinding implements Unbinder {
  private AddLinkWorkTimeActivity target;

  @UiThread
  public AddLinkWorkTimeActivity_ViewBinding(AddLinkWorkTimeActivity target) {
    // Searches from the window's decor view, so this must run after the activity's layout is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkWorkTimeActivity_ViewBinding(AddLinkWorkTimeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw and name the quoted field, so
    // a layout lacking any of these ids cannot be bound.
    target.tvTimestart = Utils.findRequiredViewAsType(source, R.id.tv_timestart, "field 'tvTimestart'", TextView.class);
    target.ltStart = Utils.findRequiredViewAsType(source, R.id.lt_start, "field 'ltStart'", LinearLayout.class);
    target.tvTimestop = Utils.findRequiredViewAsType(source, R.id.tv_timestop, "field 'tvTimestop'", TextView.class);
    target.ltStop = Utils.findRequiredViewAsType(source, R.id.lt_stop, "field 'ltStop'", LinearLayout.class);
    // Each field takes the box whose id carries the same digit, cbWeek0 from cb_week0 up to
    // cbWeek6 from cb_week6.
    target.cbWeek0 = Utils.findRequiredViewAsType(source, R.id.cb_week0, "field 'cbWeek0'", CheckBox.class);
    target.cbWeek1 = Utils.findRequiredViewAsType(source, R.id.cb_week1, "field 'cbWeek1'", CheckBox.class);
    target.cbWeek2 = Utils.findRequiredViewAsType(source, R.id.cb_week2, "field 'cbWeek2'", CheckBox.class);
    target.cbWeek3 = Utils.findRequiredViewAsType(source, R.id.cb_week3, "field 'cbWeek3'", CheckBox.class);
    target.cbWeek4 = Utils.findRequiredViewAsType(source, R.id.cb_week4, "field 'cbWeek4'", CheckBox.class);
    target.cbWeek5 = Utils.findRequiredViewAsType(source, R.id.cb_week5, "field 'cbWeek5'", CheckBox.class);
    target.cbWeek6 = Utils.findRequiredViewAsType(source, R.id.cb_week6, "field 'cbWeek6'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLinkWorkTimeActivity target = this.target;
    // Repeating unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimestart = null;
    target.ltStart = null;
    target.tvTimestop = null;
    target.ltStop = null;
    target.cbWeek0 = null;
    target.cbWeek1 = null;
    target.cbWeek2 = null;
    target.cbWeek3 = null;
    target.cbWeek4 = null;
    target.cbWeek5 = null;
    target.cbWeek6 = null;
  }
}
