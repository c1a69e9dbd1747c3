/*
 * Binds the air-conditioner screen's views onto the activity's fields and clears them again. The
 * one-argument constructor looks them up under the window's decor view, and the two-argument one
 * under any given root. unbind() nulls every field it set, so the activity no longer holds the
 * views.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchConditionerActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); a null value afterwards marks the bindings as
   * cleared.
   */
  private SwitchConditionerActivity target;

  @UiThread
  public SwitchConditionerActivity_ViewBinding(SwitchConditionerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchConditionerActivity_ViewBinding(SwitchConditionerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from the
    // layout or its view is not of the given class, so layout and field types must change
    // together; for example tv_switch here must stay a TextView.
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_current_wd, "field 'tvWendu'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode_moshi, "field 'tvMode'", TextView.class);
    target.tvWendunum = Utils.findRequiredViewAsType(source, R.id.tv_current_setwd, "field 'tvWendunum'", TextView.class);
    target.tvModefly = Utils.findRequiredViewAsType(source, R.id.tv_modefly, "field 'tvModefly'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCurtainClose = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'ivCurtainClose'", TextView.class);
    target.ivCurtainMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'ivCurtainMode'", TextView.class);
    target.ivCurtainFly = Utils.findRequiredViewAsType(source, R.id.tv_fly, "field 'ivCurtainFly'", TextView.class);
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", ConstraintLayout.class);
    target.groupOnline = Utils.findRequiredViewAsType(source, R.id.group_online, "field 'groupOnline'", Group.class);
    target.tvAllreadyClose = Utils.findRequiredViewAsType(source, R.id.tv_allready_close, "field 'tvAllreadyClose'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    // includeOutline is taken as a plain View, so any view type under include_outline is accepted.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchConditionerActivity target = this.target;
    // A second unbind() throws instead of doing nothing, so callers must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWendu = null;
    target.tvMode = null;
    target.tvWendunum = null;
    target.tvModefly = null;
    target.ivDelete = null;
    target.ivAdd = null;
    target.ivCurtainClose = null;
    target.ivCurtainMode = null;
    target.ivCurtainFly = null;
    target.ltBg = null;
    target.groupOnline = null;
    target.tvAllreadyClose = null;
    target.ivGif = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
