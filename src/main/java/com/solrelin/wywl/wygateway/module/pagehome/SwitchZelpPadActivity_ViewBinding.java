/*
 * Connects the fields of a SwitchZelpPadActivity to the views of its layout and later releases
 * them, as a ButterKnife Unbinder. A constructor looks up each view by its resource id, checks its
 * type and stores it in the matching activity field. unbind then clears the target and sets each
 * of those fields back to null. Construction must come first, and unbind may run only once per
 * binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchZelpPadActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SwitchZelpPadActivity target;

  @UiThread
  public SwitchZelpPadActivity_ViewBinding(SwitchZelpPadActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // window. The layout must already be inflated into that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchZelpPadActivity_ViewBinding(SwitchZelpPadActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the given text, when the id is not found under
    // source or the view is not of the stated class. A layout change that drops or retypes one of
    // these ids therefore fails at bind time.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    target.bt1 = Utils.findRequiredViewAsType(source, R.id.bt_1, "field 'bt1'", ImageButton.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.rt1 = Utils.findRequiredViewAsType(source, R.id.rt_1, "field 'rt1'", ConstraintLayout.class);
    target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt_2, "field 'bt2'", ImageButton.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.rt2 = Utils.findRequiredViewAsType(source, R.id.rt_2, "field 'rt2'", ConstraintLayout.class);
    target.bt3 = Utils.findRequiredViewAsType(source, R.id.bt_3, "field 'bt3'", ImageButton.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.rt3 = Utils.findRequiredViewAsType(source, R.id.rt_3, "field 'rt3'", ConstraintLayout.class);
    target.bt4 = Utils.findRequiredViewAsType(source, R.id.bt_4, "field 'bt4'", ImageButton.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tvName4'", TextView.class);
    target.rt4 = Utils.findRequiredViewAsType(source, R.id.rt_4, "field 'rt4'", ConstraintLayout.class);
    target.tvSwitchOpen = Utils.findRequiredViewAsType(source, R.id.tv_switch_open, "field 'tvSwitchOpen'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvSwitchClose = Utils.findRequiredViewAsType(source, R.id.tv_switch_close, "field 'tvSwitchClose'", TextView.class);
    target.tvName11 = Utils.findRequiredViewAsType(source, R.id.tv_name11, "field 'tvName11'", TextView.class);
    target.tvName22 = Utils.findRequiredViewAsType(source, R.id.tv_name22, "field 'tvName22'", TextView.class);
    target.tvName33 = Utils.findRequiredViewAsType(source, R.id.tv_name33, "field 'tvName33'", TextView.class);
    target.tvName44 = Utils.findRequiredViewAsType(source, R.id.tv_name44, "field 'tvName44'", TextView.class);
    // Bound as a plain View, so it is only required to be present, with no type check.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchZelpPadActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer refers to the activity.
    this.target = null;

    // With every view field set to null the activity stops holding its views, and code that reads
    // these fields after unbind sees null.
    target.tvHelp = null;
    target.tvDis = null;
    target.bt1 = null;
    target.tvName1 = null;
    target.rt1 = null;
    target.bt2 = null;
    target.tvName2 = null;
    target.rt2 = null;
    target.bt3 = null;
    target.tvName3 = null;
    target.rt3 = null;
    target.bt4 = null;
    target.tvName4 = null;
    target.rt4 = null;
    target.tvSwitchOpen = null;
    target.tvTimes = null;
    target.tvCountdown = null;
    target.tvSwitchClose = null;
    target.tvName11 = null;
    target.tvName22 = null;
    target.tvName33 = null;
    target.tvName44 = null;
    target.includeOutline = null;
  }
}
