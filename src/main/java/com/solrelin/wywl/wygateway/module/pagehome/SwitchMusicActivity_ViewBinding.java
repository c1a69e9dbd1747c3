/*
 * Butter Knife view binding for SwitchMusicActivity. The constructor looks up each annotated view
 * by id in a root view and assigns it to the activity's field, and unbind nulls those fields
 * again. A binding can be cleared only once: a second unbind throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchMusicActivity_ViewBinding implements Unbinder {
  private SwitchMusicActivity target;

  @UiThread
  public SwitchMusicActivity_ViewBinding(SwitchMusicActivity target) {
    // Defaults the lookup root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchMusicActivity_ViewBinding(SwitchMusicActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.tvMusicmode = Utils.findRequiredViewAsType(source, R.id.tv_musicmode, "field 'tvMusicmode'", TextView.class);
    target.tvMusicname = Utils.findRequiredViewAsType(source, R.id.tv_musicname, "field 'tvMusicname'", TextView.class);
    target.ivJingyin = Utils.findRequiredViewAsType(source, R.id.iv_jingyin, "field 'ivJingyin'", ImageView.class);
    target.seekbarLight = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'seekbarLight'", SeekBar.class);
    target.ivMusicMode = Utils.findRequiredViewAsType(source, R.id.iv_music_mode, "field 'ivMusicMode'", ImageView.class);
    target.ivBefor = Utils.findRequiredViewAsType(source, R.id.iv_befor, "field 'ivBefor'", ImageView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.ltSwitch = Utils.findRequiredViewAsType(source, R.id.lt_switch, "field 'ltSwitch'", LinearLayout.class);
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    // Kept as a plain View because the field is typed View.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchMusicActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMusicmode = null;
    target.tvMusicname = null;
    target.ivJingyin = null;
    target.seekbarLight = null;
    target.ivMusicMode = null;
    target.ivBefor = null;
    target.ivStop = null;
    target.ivNext = null;
    target.ivMenu = null;
    target.ltSwitch = null;
    target.ltBg = null;
    target.ivClose = null;
    target.tvSwitch = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
