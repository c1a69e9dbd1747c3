/*
 * Attaches the curtain screen's buttons and containers to the activity's @BindView fields, looking
 * them up under the window's decor view or a supplied root. unbind() nulls them all again.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchCurtainActivity_ViewBinding implements Unbinder {
  private SwitchCurtainActivity target;

  @UiThread
  public SwitchCurtainActivity_ViewBinding(SwitchCurtainActivity target) {
    // Uses the whole window as the search root, so the content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchCurtainActivity_ViewBinding(SwitchCurtainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message. The long-press and single-press groups are both required even though only
    // one is shown at a time.
    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.ltLongclick = Utils.findRequiredViewAsType(source, R.id.lt_longclick, "field 'ltLongclick'", LinearLayout.class);
    target.ltClick = Utils.findRequiredViewAsType(source, R.id.lt_click, "field 'ltClick'", LinearLayout.class);
    target.ivCurtainStop = Utils.findRequiredViewAsType(source, R.id.iv_curtain_stop, "field 'ivCurtainStop'", ImageButton.class);
    target.ivCurtainClose = Utils.findRequiredViewAsType(source, R.id.iv_curtain_close, "field 'ivCurtainClose'", ImageButton.class);
    target.ivCurtainOpen = Utils.findRequiredViewAsType(source, R.id.iv_curtain_open, "field 'ivCurtainOpen'", ImageButton.class);
    target.rtStop = Utils.findRequiredViewAsType(source, R.id.rt_stop, "field 'rtStop'", RelativeLayout.class);
    target.ivCurtainCloselong = Utils.findRequiredViewAsType(source, R.id.iv_curtain_closelong, "field 'ivCurtainCloselong'", ImageButton.class);
    target.ivCurtainOpenlong = Utils.findRequiredViewAsType(source, R.id.iv_curtain_openlong, "field 'ivCurtainOpenlong'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchCurtainActivity target = this.target;
    // A null target signals cleared bindings, so calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltBg = null;
    target.ltLongclick = null;
    target.ltClick = null;
    target.ivCurtainStop = null;
    target.ivCurtainClose = null;
    target.ivCurtainOpen = null;
    target.rtStop = null;
    target.ivCurtainCloselong = null;
    target.ivCurtainOpenlong = null;
  }
}
