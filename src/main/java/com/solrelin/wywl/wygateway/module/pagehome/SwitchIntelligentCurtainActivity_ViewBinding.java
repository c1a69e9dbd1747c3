/*
 * Connects the curtain screen's annotated fields to views by looking up includeOutline and tvHelp
 * by id under a root view; the one-argument constructor uses the window's decor view as that root.
 * unbind nulls both fields and drops the target, so a second call throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchIntelligentCurtainActivity_ViewBinding implements Unbinder {
  private SwitchIntelligentCurtainActivity target;

  @UiThread
  public SwitchIntelligentCurtainActivity_ViewBinding(SwitchIntelligentCurtainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchIntelligentCurtainActivity_ViewBinding(SwitchIntelligentCurtainActivity target,
      View source) {
    this.target = target;

    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchIntelligentCurtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeOutline = null;
    target.tvHelp = null;
  }
}
