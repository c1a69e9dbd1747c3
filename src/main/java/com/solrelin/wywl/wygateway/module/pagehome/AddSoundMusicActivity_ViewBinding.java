/*
 * Looks up the content text, step image and confirm button of an AddSoundMusicActivity by id and
 * stores them in its fields. On unbind it sets those fields back to null; unbind works once and
 * throws on a second call.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddSoundMusicActivity_ViewBinding implements Unbinder {
  private AddSoundMusicActivity target;

  @UiThread
  public AddSoundMusicActivity_ViewBinding(AddSoundMusicActivity target) {
    // Searches from the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSoundMusicActivity_ViewBinding(AddSoundMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSoundMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivStepwifi = null;
    target.tvConfirm = null;
  }
}
