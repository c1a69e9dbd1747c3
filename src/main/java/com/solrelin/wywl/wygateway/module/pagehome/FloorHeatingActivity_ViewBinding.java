/*
 * Binds nineteen views of FloorHeatingActivity by resource id into its fields and nulls them all
 * on unbind. Most lookups check the view type. viewsdbg and includeOutline are fetched as plain
 * View, and groupOnline is a ConstraintLayout Group.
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

public class FloorHeatingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private FloorHeatingActivity target;

  @UiThread
  public FloorHeatingActivity_ViewBinding(FloorHeatingActivity target) {
    // The decor view of the activity's window is the root for every id lookup here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorHeatingActivity_ViewBinding(FloorHeatingActivity target, View source) {
    this.target = target;

    // Each typed lookup fails with the quoted field description if the id is absent or the view
    // has another type.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvAllreadyClose = Utils.findRequiredViewAsType(source, R.id.tv_allready_close, "field 'tvAllreadyClose'", TextView.class);
    target.tvModeShoudong = Utils.findRequiredViewAsType(source, R.id.tv_mode_shoudong, "field 'tvModeShoudong'", TextView.class);
    target.tvModeShiduan = Utils.findRequiredViewAsType(source, R.id.tv_mode_shiduan, "field 'tvModeShiduan'", TextView.class);
    // Only presence is checked here, so the field receives the view as a plain View.
    target.viewsdbg = Utils.findRequiredView(source, R.id.viewsdbg, "field 'viewsdbg'");
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvCurrentSetwd = Utils.findRequiredViewAsType(source, R.id.tv_current_setwd, "field 'tvCurrentSetwd'", TextView.class);
    target.tvCurrentWd = Utils.findRequiredViewAsType(source, R.id.tv_current_wd, "field 'tvCurrentWd'", TextView.class);
    target.ivShiduanEdit = Utils.findRequiredViewAsType(source, R.id.iv_shiduan_edit, "field 'ivShiduanEdit'", ImageView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvElectric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'tvElectric'", TextView.class);
    target.tvChildclock = Utils.findRequiredViewAsType(source, R.id.tv_childclock, "field 'tvChildclock'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivShoudongDelete = Utils.findRequiredViewAsType(source, R.id.iv_shoudong_delete, "field 'ivShoudongDelete'", ImageView.class);
    target.ivShoudongAdd = Utils.findRequiredViewAsType(source, R.id.iv_shoudong_add, "field 'ivShoudongAdd'", ImageView.class);
    target.tvNosetsdmode = Utils.findRequiredViewAsType(source, R.id.tv_nosetsdmode, "field 'tvNosetsdmode'", TextView.class);
    // The content ConstraintLayout and the Group below it are bound separately; a Group handles
    // visibility for the views it references.
    target.constraintContent = Utils.findRequiredViewAsType(source, R.id.constraint_content, "field 'constraintContent'", ConstraintLayout.class);
    target.groupOnline = Utils.findRequiredViewAsType(source, R.id.group_online, "field 'groupOnline'", Group.class);
    // Also bound untyped; the id names an included layout, whose root view is returned.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorHeatingActivity target = this.target;
    // Guards against a second unbind after the target was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then every bound field is nulled.
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind.
    target.tvHelp = null;
    target.tvAllreadyClose = null;
    target.tvModeShoudong = null;
    target.tvModeShiduan = null;
    target.viewsdbg = null;
    target.tvWeek = null;
    target.tvCurrentSetwd = null;
    target.tvCurrentWd = null;
    target.ivShiduanEdit = null;
    target.tvSwitch = null;
    target.tvElectric = null;
    target.tvChildclock = null;
    target.tvMode = null;
    target.ivShoudongDelete = null;
    target.ivShoudongAdd = null;
    target.tvNosetsdmode = null;
    target.constraintContent = null;
    target.groupOnline = null;
    target.includeOutline = null;
  }
}
