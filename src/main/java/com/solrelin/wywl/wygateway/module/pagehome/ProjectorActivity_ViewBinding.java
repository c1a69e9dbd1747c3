/*
 * Binds ProjectorActivity's views for ButterKnife. The constructor looks up each of the activity's
 * 20 annotated views by id in a root view and stores it in the matching activity field. unbind
 * nulls those fields and the stored target, so a second unbind throws.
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

public class ProjectorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here marks the bindings as already
   * cleared.
   */
  private ProjectorActivity target;

  @UiThread
  public ProjectorActivity_ViewBinding(ProjectorActivity target) {
    // With no root view given, the activity window's decor view is used, so every id must be found
    // within the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectorActivity_ViewBinding(ProjectorActivity target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the field if the id is missing or the
    // view is not of the stated class. ivVideo and ivComputer are bound as TextView, and
    // roundMenuView as RoundMenuViewTv.
    target.rtInclude = Utils.findRequiredViewAsType(source, R.id.rt_include, "field 'rtInclude'", RelativeLayout.class);
    target.ivRate = Utils.findRequiredViewAsType(source, R.id.iv_rate, "field 'ivRate'", ImageView.class);
    target.ivJingyin = Utils.findRequiredViewAsType(source, R.id.iv_jingyin, "field 'ivJingyin'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
    target.ivBefore = Utils.findRequiredViewAsType(source, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", TextView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.ivComputer = Utils.findRequiredViewAsType(source, R.id.iv_computer, "field 'ivComputer'", TextView.class);
    target.ivPicadd = Utils.findRequiredViewAsType(source, R.id.iv_picadd, "field 'ivPicadd'", ImageView.class);
    target.ivPicdelete = Utils.findRequiredViewAsType(source, R.id.iv_picdelete, "field 'ivPicdelete'", ImageView.class);
    target.ivVoiceadd = Utils.findRequiredViewAsType(source, R.id.iv_voiceadd, "field 'ivVoiceadd'", ImageView.class);
    target.ivVoicedelete = Utils.findRequiredViewAsType(source, R.id.iv_voicedelete, "field 'ivVoicedelete'", ImageView.class);
    target.roundMenuView = Utils.findRequiredViewAsType(source, R.id.roundMenuView, "field 'roundMenuView'", RoundMenuViewTv.class);
    target.ivSun = Utils.findRequiredViewAsType(source, R.id.iv_sun, "field 'ivSun'", ImageView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields below can still
    // be cleared.
    ProjectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound view field in the activity is null, and any later use of them
    // by the activity fails.
    target.rtInclude = null;
    target.ivRate = null;
    target.ivJingyin = null;
    target.ivSwitch = null;
    target.ivAuto = null;
    target.ivBefore = null;
    target.ivNext = null;
    target.ivVideo = null;
    target.ivStop = null;
    target.ivComputer = null;
    target.ivPicadd = null;
    target.ivPicdelete = null;
    target.ivVoiceadd = null;
    target.ivVoicedelete = null;
    target.roundMenuView = null;
    target.ivSun = null;
    target.ivCaidan = null;
    target.ivBack = null;
    target.tvConfirm = null;
    target.tvNext = null;
  }
}
