/*
 * Binds the socket screen's four views into its activity's fields and clears them again in
 * unbind(). The one-argument constructor searches the activity window's decor view, and each
 * lookup throws if its id is missing or holds another view type. Because unbind() nulls target
 * before the fields, a second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchSocketActivity_ViewBinding implements Unbinder {
  private SwitchSocketActivity target;

  @UiThread
  public SwitchSocketActivity_ViewBinding(SwitchSocketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchSocketActivity_ViewBinding(SwitchSocketActivity target, View source) {
    this.target = target;

    target.ltBg = Utils.findRequiredViewAsType(source, R.id.lt_bg, "field 'ltBg'", LinearLayout.class);
    target.ivSwitchSocket = Utils.findRequiredViewAsType(source, R.id.iv_switch_socket, "field 'ivSwitchSocket'", ImageView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.ltSwitch = Utils.findRequiredViewAsType(source, R.id.lt_switch, "field 'ltSwitch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchSocketActivity target = this.target;
    // A cleared target means unbind() already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltBg = null;
    target.ivSwitchSocket = null;
    target.tvSwitch = null;
    target.ltSwitch = null;
  }
}
