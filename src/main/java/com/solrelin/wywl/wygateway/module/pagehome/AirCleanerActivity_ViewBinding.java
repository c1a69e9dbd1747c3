/*
 * Binds the AirCleanerActivity control views and its include area to the activity's fields, and
 * clears them again in unbind, which can succeed only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AirCleanerActivity_ViewBinding implements Unbinder {
  private AirCleanerActivity target;

  /**
   * Searches the window's whole decor view, so it has to run after the activity's content view is
   * set.
   */
  @UiThread
  public AirCleanerActivity_ViewBinding(AirCleanerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error that names the field if its id is missing under source or has
   * another type, so all eleven ids must be present in the layout.
   */
  @UiThread
  public AirCleanerActivity_ViewBinding(AirCleanerActivity target, View source) {
    this.target = target;

    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.tvBw = Utils.findRequiredViewAsType(source, R.id.tv_bw, "field 'tvBw'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rtInclude = Utils.findRequiredViewAsType(source, R.id.rt_include, "field 'rtInclude'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then cleared before anything else, so a second call throws and the
    // fields are not nulled twice.
    AirCleanerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views; code that reaches these fields after unbind
    // finds null.
    target.tvTimer = null;
    target.tvSettime = null;
    target.tvTimes = null;
    target.tvWait = null;
    target.tvBw = null;
    target.tvSet = null;
    target.tvOk = null;
    target.ivOpen = null;
    target.tvConfirm = null;
    target.tvNext = null;
    target.rtInclude = null;
  }
}
