/*
 * Binds SwitchFanActivity's four image buttons and two layouts to views found under a root view,
 * and sets them back to null on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchFanActivity_ViewBinding implements Unbinder {
  private SwitchFanActivity target;

  @UiThread
  public SwitchFanActivity_ViewBinding(SwitchFanActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchFanActivity_ViewBinding(SwitchFanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.ivCurtainClose = Utils.findRequiredViewAsType(source, R.id.iv_curtain_close, "field 'ivCurtainClose'", ImageButton.class);
    target.ivCurtainMode = Utils.findRequiredViewAsType(source, R.id.iv_curtain_mode, "field 'ivCurtainMode'", ImageButton.class);
    target.ivCurtainFly = Utils.findRequiredViewAsType(source, R.id.iv_curtain_fly, "field 'ivCurtainFly'", ImageButton.class);
    target.ivCurtainDirecation = Utils.findRequiredViewAsType(source, R.id.iv_curtain_direcation, "field 'ivCurtainDirecation'", ImageButton.class);
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.ltSwitch = Utils.findRequiredViewAsType(source, R.id.lt_switch, "field 'ltSwitch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchFanActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCurtainClose = null;
    target.ivCurtainMode = null;
    target.ivCurtainFly = null;
    target.ivCurtainDirecation = null;
    target.ltBg = null;
    target.ltSwitch = null;
  }
}
