/*
 * Connects six VoiceActivity view fields to views found by id, and clears them again later. The
 * constructor looks up each id under the source view and writes the result straight into the
 * activity's fields, so they are filled once it returns. unbind then sets those fields and the
 * stored target to null.
 */
package com.solrelin.wywl.wygateway.module.voicepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.WaveView;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // With no source given, lookups search the activity window's decor view, so any view in the
    // whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    // Each lookup is required; the quoted field description names the field in the error raised
    // when the id is missing or the view has another type.
    target.ivBackVoice = Utils.findRequiredViewAsType(source, R.id.iv_back_voice, "field 'ivBackVoice'", ImageView.class);
    target.ivVoiceHelp = Utils.findRequiredViewAsType(source, R.id.iv_voice_help, "field 'ivVoiceHelp'", ImageView.class);
    target.ltPleasespeak = Utils.findRequiredViewAsType(source, R.id.lt_pleasespeak, "field 'ltPleasespeak'", RelativeLayout.class);
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.framelayoutContainer = Utils.findRequiredViewAsType(source, R.id.framelayout_container, "field 'framelayoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackVoice = null;
    target.ivVoiceHelp = null;
    target.ltPleasespeak = null;
    target.ivSpeak = null;
    target.waveView = null;
    target.framelayoutContainer = null;
  }
}
