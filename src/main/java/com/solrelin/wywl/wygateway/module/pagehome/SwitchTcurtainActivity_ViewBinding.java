package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchTcurtainActivity_ViewBinding implements Unbinder {
  private SwitchTcurtainActivity target;

  @UiThread
  public SwitchTcurtainActivity_ViewBinding(SwitchTcurtainActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    // Lookups search the whole window, so bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchTcurtainActivity_ViewBinding(SwitchTcurtainActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if source lacks the id or the view has another type; the
    // quoted field name labels that error.
    target.ivCurtainClose = Utils.findRequiredViewAsType(source, R.id.iv_curtain_close, "field 'ivCurtainClose'", ImageButton.class);
    target.ivCurtainOpen = Utils.findRequiredViewAsType(source, R.id.iv_curtain_open, "field 'ivCurtainOpen'", ImageButton.class);
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.ltClick = Utils.findRequiredViewAsType(source, R.id.lt_click, "field 'ltClick'", LinearLayout.class);
    target.seekbarCurtain = Utils.findRequiredViewAsType(source, R.id.seekbar_curtain, "field 'seekbarCurtain'", SeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchTcurtainActivity target = this.target;
    // Unbind may run only once; a second call throws.
    // A second unbind call fails here because the first one clears target, so unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view, matching the constructor's lookups one for one.
    target.ivCurtainClose = null;
    target.ivCurtainOpen = null;
    target.ltBg = null;
    target.ltClick = null;
    target.seekbarCurtain = null;
    target.tvProgress = null;
  }
}
