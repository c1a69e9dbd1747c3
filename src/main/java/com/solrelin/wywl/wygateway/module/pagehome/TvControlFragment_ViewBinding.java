/*
 * Holds the views of TvControlFragment's layout. The constructor looks up eighteen views in the
 * given root and writes each into the matching field of the fragment. unbind() nulls those same
 * fields and drops the fragment reference. A binder can be unbound only once; a second call
 * throws.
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
import com.solrelin.wywl.wygateway.view.RoundMenuViewTv;

/**
 * Binder object that ties one TvControlFragment instance to one inflated view tree until unbind()
 * is called.
 */
public class TvControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; it is set to null on unbind, and that null is how a repeated unbind is
   * detected.
   */
  private TvControlFragment target;

  /**
   * Must run on the UI thread. The source must be the inflated root that contains every listed id.
   */
  @UiThread
  public TvControlFragment_ViewBinding(TvControlFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class. The quoted text
    // names the field in that error message.
    target.ivZanting = Utils.findRequiredViewAsType(source, R.id.iv_zanting, "field 'ivZanting'", ImageView.class);
    target.ivJingyin = Utils.findRequiredViewAsType(source, R.id.iv_jingyin, "field 'ivJingyin'", ImageView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.ivPdadd = Utils.findRequiredViewAsType(source, R.id.iv_pdadd, "field 'ivPdadd'", ImageView.class);
    target.ivPddelete = Utils.findRequiredViewAsType(source, R.id.iv_pddelete, "field 'ivPddelete'", ImageView.class);
    target.ltPd = Utils.findRequiredViewAsType(source, R.id.lt_pd, "field 'ltPd'", LinearLayout.class);
    target.ltVoice = Utils.findRequiredViewAsType(source, R.id.lt_voice, "field 'ltVoice'", LinearLayout.class);
    target.ivAvtv = Utils.findRequiredViewAsType(source, R.id.iv_avtv, "field 'ivAvtv'", ImageView.class);
    target.ivVoiceadd = Utils.findRequiredViewAsType(source, R.id.iv_voiceadd, "field 'ivVoiceadd'", ImageView.class);
    target.ivVoicedelete = Utils.findRequiredViewAsType(source, R.id.iv_voicedelete, "field 'ivVoicedelete'", ImageView.class);
    // The round menu is the project's own RoundMenuViewTv type, so the layout must declare that
    // class for this id.
    target.roundMenuView = Utils.findRequiredViewAsType(source, R.id.roundMenuView, "field 'roundMenuView'", RoundMenuViewTv.class);
    target.iv123 = Utils.findRequiredViewAsType(source, R.id.iv_123, "field 'iv123'", ImageView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvDaoshi = Utils.findRequiredViewAsType(source, R.id.tv_daoshi, "field 'tvDaoshi'", TextView.class);
    target.rtInclude = Utils.findRequiredViewAsType(source, R.id.rt_include, "field 'rtInclude'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvControlFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binder no longer holds the fragment
    // whatever happens next.
    this.target = null;

    target.ivZanting = null;
    target.ivJingyin = null;
    target.ivOpen = null;
    target.ivPdadd = null;
    target.ivPddelete = null;
    target.ltPd = null;
    target.ltVoice = null;
    target.ivAvtv = null;
    target.ivVoiceadd = null;
    target.ivVoicedelete = null;
    target.roundMenuView = null;
    target.iv123 = null;
    target.ivCaidan = null;
    target.ivBack = null;
    target.tvConfirm = null;
    target.tvNext = null;
    target.tvDaoshi = null;
    target.rtInclude = null;
  }
}
