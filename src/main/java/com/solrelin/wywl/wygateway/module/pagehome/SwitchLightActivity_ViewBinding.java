/*
 * Connects the light-switch screen's views to the activity's fields by resource id, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the search
 * root. Each field is then looked up as a required view of the stated type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.RippleLayout;

public class SwitchLightActivity_ViewBinding implements Unbinder {
  private SwitchLightActivity target;

  @UiThread
  public SwitchLightActivity_ViewBinding(
      SwitchLightActivity target) {
    // The decor view covers the whole window, so this form only works after the activity has set
    // its content view; before that, the required lookups cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLightActivity_ViewBinding(
      SwitchLightActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is absent under source or the view is
    // not of the given class. The quoted field name is what the error message reports.
    target.relativeBg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relativeBg'", RelativeLayout.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.riplayout = Utils.findRequiredViewAsType(source, R.id.riplayout, "field 'riplayout'", RippleLayout.class);
    target.seekbarLight = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'seekbarLight'", SeekBar.class);
    target.tvNumlight = Utils.findRequiredViewAsType(source, R.id.tv_numlight, "field 'tvNumlight'", TextView.class);
    target.lt4 = Utils.findRequiredViewAsType(source, R.id.lt4, "field 'lt4'", LinearLayout.class);
    target.ivLamplight = Utils.findRequiredViewAsType(source, R.id.iv_lamplight, "field 'ivLamplight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLightActivity target = this.target;
    // this.target is set to null on the first unbind, so any second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference means the activity no longer holds the bound views after unbind.
    target.relativeBg = null;
    target.ivSwitch = null;
    target.ivLight = null;
    target.riplayout = null;
    target.seekbarLight = null;
    target.tvNumlight = null;
    target.lt4 = null;
    target.ivLamplight = null;
  }
}
