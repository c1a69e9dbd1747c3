/*
 * Connects the views of a MineFragment to its fields and later disconnects them. The constructor
 * looks each view up in the given root by id and stores it in the matching field of the target. It
 * keeps the target so that unbind can clear those same sixteen fields. The two calls are meant to
 * pair: one construction, then at most one unbind, since a second unbind finds the target already
 * cleared and throws.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    // The target is kept only so that unbind can reach the same fields; unbind sets it back to
    // null.
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from source or the view is not of the given class, so a layout lacking any of
    // these views fails here at binding time rather than later with a null field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvHomename = Utils.findRequiredViewAsType(source, R.id.tv_homename, "field 'tvHomename'", TextView.class);
    target.ltHomemanage = Utils.findRequiredViewAsType(source, R.id.lt_homemanage, "field 'ltHomemanage'", LinearLayout.class);
    target.ltDevicemanage = Utils.findRequiredViewAsType(source, R.id.lt_devicemanage, "field 'ltDevicemanage'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ltMessage = Utils.findRequiredViewAsType(source, R.id.lt_message, "field 'ltMessage'", LinearLayout.class);
    target.ltBluetooth = Utils.findRequiredViewAsType(source, R.id.lt_bluetooth, "field 'ltBluetooth'", LinearLayout.class);
    target.ltUpdate = Utils.findRequiredViewAsType(source, R.id.lt_update, "field 'ltUpdate'", LinearLayout.class);
    target.ltHelp = Utils.findRequiredViewAsType(source, R.id.lt_help, "field 'ltHelp'", LinearLayout.class);
    target.ltSet = Utils.findRequiredViewAsType(source, R.id.lt_set, "field 'ltSet'", LinearLayout.class);
    target.ivFinddevice = Utils.findRequiredViewAsType(source, R.id.iv_finddevice, "field 'ivFinddevice'", ImageView.class);
    target.ivFindmessage = Utils.findRequiredViewAsType(source, R.id.iv_findmessage, "field 'ivFindmessage'", ImageView.class);
    target.tvFindnew = Utils.findRequiredViewAsType(source, R.id.tv_findnew, "field 'tvFindnew'", TextView.class);
    target.rtMine = Utils.findRequiredViewAsType(source, R.id.rt_mine, "field 'rtMine'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so the binding holds no reference to
    // the fragment afterwards.
    this.target = null;

    // Clearing each view field lets the fragment outlive its views without keeping the old view
    // tree reachable through these fields.
    target.ivHead = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvHomename = null;
    target.ltHomemanage = null;
    target.ltDevicemanage = null;
    target.tvVersion = null;
    target.ltMessage = null;
    target.ltBluetooth = null;
    target.ltUpdate = null;
    target.ltHelp = null;
    target.ltSet = null;
    target.ivFinddevice = null;
    target.ivFindmessage = null;
    target.tvFindnew = null;
    target.rtMine = null;
  }
}
