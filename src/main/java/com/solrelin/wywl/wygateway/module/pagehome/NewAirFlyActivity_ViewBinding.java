/*
 * Binds the view fields of NewAirFlyActivity to the views in its layout by ID, and later clears
 * them. The constructor searches under a root view (the window's decor view by default) and casts
 * each match to its field's type. ButterKnife's Utils throws if a required ID is missing or has
 * the wrong type, and the quoted field name goes into that error message. unbind nulls every field
 * and drops the activity reference, so it works once per binding.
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
import com.solrelin.wywl.wygateway.view.CustomRotationView;

public class NewAirFlyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. Null here means the bindings have
   * already been cleared.
   */
  private NewAirFlyActivity target;

  @UiThread
  public NewAirFlyActivity_ViewBinding(NewAirFlyActivity target) {
    // Uses the window's decor view so the lookups cover the whole window. The activity's layout
    // must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAirFlyActivity_ViewBinding(NewAirFlyActivity target, View source) {
    this.target = target;

    // Unlike the other lookups, this one keeps the plain View type with no cast. Only ID presence
    // is checked.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.ivNeixunhuan = Utils.findRequiredViewAsType(source, R.id.iv_neixunhuan, "field 'ivNeixunhuan'", ImageView.class);
    target.tvNeixunhuan = Utils.findRequiredViewAsType(source, R.id.tv_neixunhuan, "field 'tvNeixunhuan'", TextView.class);
    target.ivFlynum = Utils.findRequiredViewAsType(source, R.id.iv_flynum, "field 'ivFlynum'", ImageView.class);
    target.tvFlynum = Utils.findRequiredViewAsType(source, R.id.tv_flynum, "field 'tvFlynum'", TextView.class);
    // A typed lookup, so the view under this ID must be a CustomRotationView. Any other view class
    // fails the binding at construction time.
    target.customRotation = Utils.findRequiredViewAsType(source, R.id.custom_rotation, "field 'customRotation'", CustomRotationView.class);
    target.tvAllreadyClose = Utils.findRequiredViewAsType(source, R.id.tv_allready_close, "field 'tvAllreadyClose'", TextView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
    target.tvPm25Room = Utils.findRequiredViewAsType(source, R.id.tv_pm25_room, "field 'tvPm25Room'", TextView.class);
    target.tvPm25num = Utils.findRequiredViewAsType(source, R.id.tv_pm25num, "field 'tvPm25num'", TextView.class);
    target.tvPm25RoomOut = Utils.findRequiredViewAsType(source, R.id.tv_pm25_room_out, "field 'tvPm25RoomOut'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    target.tvCarbon = Utils.findRequiredViewAsType(source, R.id.tv_carbon, "field 'tvCarbon'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvFly = Utils.findRequiredViewAsType(source, R.id.tv_fly, "field 'tvFly'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    // These three fields are constraint-layout Group helpers, not visible widgets. Setting a
    // Group's visibility applies to every view it references.
    target.groupAlarm = Utils.findRequiredViewAsType(source, R.id.group_alarm, "field 'groupAlarm'", Group.class);
    target.groupOnline = Utils.findRequiredViewAsType(source, R.id.group_online, "field 'groupOnline'", Group.class);
    target.groupSongxia = Utils.findRequiredViewAsType(source, R.id.group_songxia, "field 'groupSongxia'", Group.class);
    target.constraintContent = Utils.findRequiredViewAsType(source, R.id.constraint_content, "field 'constraintContent'", ConstraintLayout.class);
    target.tvAllreadyOpen = Utils.findRequiredViewAsType(source, R.id.tv_allready_open, "field 'tvAllreadyOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local before the field is cleared. The nulling below still needs
    // the activity after this.target is set to null.
    NewAirFlyActivity target = this.target;
    // A second unbind lands here and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference means any later use of these fields in the activity sees null, not a
    // view from a cleared binding.
    target.includeOutline = null;
    target.tvHelp = null;
    target.ivNeixunhuan = null;
    target.tvNeixunhuan = null;
    target.ivFlynum = null;
    target.tvFlynum = null;
    target.customRotation = null;
    target.tvAllreadyClose = null;
    target.tvPm25 = null;
    target.tvPm25Room = null;
    target.tvPm25num = null;
    target.tvPm25RoomOut = null;
    target.tvWendu = null;
    target.tvShidu = null;
    target.tvCarbon = null;
    target.tvSwitch = null;
    target.tvFly = null;
    target.tvMode = null;
    target.groupAlarm = null;
    target.groupOnline = null;
    target.groupSongxia = null;
    target.constraintContent = null;
    target.tvAllreadyOpen = null;
  }
}
