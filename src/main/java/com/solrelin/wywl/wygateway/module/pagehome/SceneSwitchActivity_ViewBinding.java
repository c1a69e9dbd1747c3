/*
 * Wires each @BindView field of SceneSwitchActivity to its view, found by id under a root view.
 * Lookup fails with an error naming the field when a required view is missing or has the wrong
 * type. unbind clears every field, and it can run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SceneSwitchActivity_ViewBinding implements Unbinder {
  private SceneSwitchActivity target;

  @UiThread
  public SceneSwitchActivity_ViewBinding(SceneSwitchActivity target) {
    // With no root given, the window's decor view is used, so all ids are looked up in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneSwitchActivity_ViewBinding(SceneSwitchActivity target, View source) {
    // The target is kept so that unbind can clear the same activity's fields later.
    this.target = target;

    // Each lookup both finds and casts the view; the quoted field name only appears in the error
    // raised on failure.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // The view_line and include_outline views are bound as plain View with no cast, because their
    // fields are declared as View.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'switch1'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'switch2'", LinearLayout.class);
    target.rt1 = Utils.findRequiredViewAsType(source, R.id.rt_1, "field 'rt1'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.switch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'switch3'", LinearLayout.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.switch4 = Utils.findRequiredViewAsType(source, R.id.switch_4, "field 'switch4'", LinearLayout.class);
    target.rt2 = Utils.findRequiredViewAsType(source, R.id.rt_2, "field 'rt2'", RelativeLayout.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
    target.switch5 = Utils.findRequiredViewAsType(source, R.id.switch_5, "field 'switch5'", LinearLayout.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv6'", ImageView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
    target.switch6 = Utils.findRequiredViewAsType(source, R.id.switch_6, "field 'switch6'", LinearLayout.class);
    target.rt3 = Utils.findRequiredViewAsType(source, R.id.rt_3, "field 'rt3'", RelativeLayout.class);
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneSwitchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity.
    this.target = null;

    // Every bound field is reset to null, so the activity keeps no view references after
    // unbinding.
    target.iv1 = null;
    target.tv1 = null;
    target.viewLine1 = null;
    target.switch1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.viewLine2 = null;
    target.switch2 = null;
    target.rt1 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.viewLine3 = null;
    target.switch3 = null;
    target.iv4 = null;
    target.tv4 = null;
    target.viewLine4 = null;
    target.switch4 = null;
    target.rt2 = null;
    target.iv5 = null;
    target.tv5 = null;
    target.viewLine5 = null;
    target.switch5 = null;
    target.iv6 = null;
    target.tv6 = null;
    target.viewLine6 = null;
    target.switch6 = null;
    target.rt3 = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
