/*
 * Binds the views of DVDActivity's layout into that activity's fields and clears them again on
 * unbind. A constructor looks up each view by resource id under a root view and assigns it to the
 * matching field. unbind sets every one of those fields to null, and it may run only once per
 * binding instance.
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
import com.solrelin.wywl.wygateway.view.RoundMenuViewTv;

public class DVDActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private DVDActivity target;

  @UiThread
  public DVDActivity_ViewBinding(DVDActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DVDActivity_ViewBinding(DVDActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. Butterknife throws if the
    // id is absent or the type differs, and quotes the field description in the message.
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.tvZhishi = Utils.findRequiredViewAsType(source, R.id.tv_zhishi, "field 'tvZhishi'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivBefore = Utils.findRequiredViewAsType(source, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivBefore1 = Utils.findRequiredViewAsType(source, R.id.iv_before1, "field 'ivBefore1'", ImageView.class);
    target.ivStop1 = Utils.findRequiredViewAsType(source, R.id.iv_stop1, "field 'ivStop1'", ImageView.class);
    target.ivNext1 = Utils.findRequiredViewAsType(source, R.id.iv_next1, "field 'ivNext1'", ImageView.class);
    // ivTitle is looked up as a TextView, not an ImageView, so its layout id must point to a text
    // view.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.ivJingyin = Utils.findRequiredViewAsType(source, R.id.iv_jingyin, "field 'ivJingyin'", ImageView.class);
    target.roundMenuView = Utils.findRequiredViewAsType(source, R.id.roundMenuView, "field 'roundMenuView'", RoundMenuViewTv.class);
    // iv1 is also bound as a TextView, so the layout must declare a text view under this id.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rtInclude = Utils.findRequiredViewAsType(source, R.id.rt_include, "field 'rtInclude'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVDActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity drop its references to the old view tree.
    target.ivSend = null;
    target.tvZhishi = null;
    target.ivSwitch = null;
    target.ivBefore = null;
    target.ivStop = null;
    target.ivNext = null;
    target.ivBefore1 = null;
    target.ivStop1 = null;
    target.ivNext1 = null;
    target.ivTitle = null;
    target.ivJingyin = null;
    target.roundMenuView = null;
    target.iv1 = null;
    target.ivCaidan = null;
    target.ivBack = null;
    target.tvConfirm = null;
    target.tvNext = null;
    target.rtInclude = null;
  }
}
