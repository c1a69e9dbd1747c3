/*
 * Connects the lock screen's seven views to the activity's fields by id when constructed, and
 * nulls them in unbind. unbind may run once; a second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchLockActivity_ViewBinding implements Unbinder {
  private SwitchLockActivity target;

  @UiThread
  public SwitchLockActivity_ViewBinding(SwitchLockActivity target) {
    // Searching from the decor view requires the content view to be set already; otherwise a
    // required id is missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLockActivity_ViewBinding(SwitchLockActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong class throws, and the quoted field name
    // appears in the message.
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.ivLockimage = Utils.findRequiredViewAsType(source, R.id.iv_lockimage, "field 'ivLockimage'", ImageView.class);
    target.tvLostbattery = Utils.findRequiredViewAsType(source, R.id.tv_lostbattery, "field 'tvLostbattery'", TextView.class);
    target.tvyic = Utils.findRequiredViewAsType(source, R.id.tvyic, "field 'tvyic'", TextView.class);
    target.tvYcnum = Utils.findRequiredViewAsType(source, R.id.tv_ycnum, "field 'tvYcnum'", TextView.class);
    target.btOpen = Utils.findRequiredViewAsType(source, R.id.bt_open, "field 'btOpen'", Button.class);
    target.rtTodaynum = Utils.findRequiredViewAsType(source, R.id.rt_todaynum, "field 'rtTodaynum'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLockActivity target = this.target;
    // The first unbind sets this.target to null, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to the bound views.
    target.ltBg = null;
    target.ivLockimage = null;
    target.tvLostbattery = null;
    target.tvyic = null;
    target.tvYcnum = null;
    target.btOpen = null;
    target.rtTodaynum = null;
  }
}
