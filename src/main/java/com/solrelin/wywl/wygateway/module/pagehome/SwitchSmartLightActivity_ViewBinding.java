/*
 * Copies view references from the inflated smart-light screen into its activity's fields and
 * clears them again later. The one-argument constructor takes the activity window's decor view as
 * the root and hands off to the two-argument constructor, which looks up each id under that root
 * and casts it to the declared widget type. unbind() drops the activity reference before nulling
 * every field, so a binding can be released exactly once.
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
import com.solrelin.wywl.wygateway.view.ShadowContainer;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorWheelView;

public class SwitchSmartLightActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); a null value marks the binding as already
   * released.
   */
  private SwitchSmartLightActivity target;

  @UiThread
  public SwitchSmartLightActivity_ViewBinding(SwitchSmartLightActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchSmartLightActivity_ViewBinding(SwitchSmartLightActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent under source or its view is not of the given
    // class, the call throws and the message carries the quoted field description, so the layout
    // must contain every id listed here with that type.
    target.ivLamplight = Utils.findRequiredViewAsType(source, R.id.iv_lamplight, "field 'ivLamplight'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.relativeBg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relativeBg'", RelativeLayout.class);
    target.seekbarLight = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'seekbarLight'", SeekBar.class);
    target.tvNumlight = Utils.findRequiredViewAsType(source, R.id.tv_numlight, "field 'tvNumlight'", TextView.class);
    target.lt1 = Utils.findRequiredViewAsType(source, R.id.lt1, "field 'lt1'", LinearLayout.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorWheelView.class);
    target.lt2 = Utils.findRequiredViewAsType(source, R.id.lt2, "field 'lt2'", LinearLayout.class);
    target.seekbarSewen = Utils.findRequiredViewAsType(source, R.id.seekbar_sewen, "field 'seekbarSewen'", SeekBar.class);
    target.lt3 = Utils.findRequiredViewAsType(source, R.id.lt3, "field 'lt3'", LinearLayout.class);
    target.lt4 = Utils.findRequiredViewAsType(source, R.id.lt4, "field 'lt4'", LinearLayout.class);
    target.ivBrightness = Utils.findRequiredViewAsType(source, R.id.iv_brightness, "field 'ivBrightness'", ImageView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    target.ltBrightness = Utils.findRequiredViewAsType(source, R.id.lt_brightness, "field 'ltBrightness'", LinearLayout.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", ImageView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.ltColor = Utils.findRequiredViewAsType(source, R.id.lt_color, "field 'ltColor'", LinearLayout.class);
    target.ivSewen = Utils.findRequiredViewAsType(source, R.id.iv_sewen, "field 'ivSewen'", ImageView.class);
    target.tvSewen = Utils.findRequiredViewAsType(source, R.id.tv_sewen, "field 'tvSewen'", TextView.class);
    target.ltSewen = Utils.findRequiredViewAsType(source, R.id.lt_sewen, "field 'ltSewen'", LinearLayout.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_add2, "field 'ivAdd2'", ImageView.class);
    target.ivAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_add3, "field 'ivAdd3'", ImageView.class);
    target.ivAdd4 = Utils.findRequiredViewAsType(source, R.id.iv_add4, "field 'ivAdd4'", ImageView.class);
    // These four ids are bound as the custom ShadowContainer type, so the layout must use that
    // class for them rather than a plain ImageView.
    target.ivBgadd1 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd1, "field 'ivBgadd1'", ShadowContainer.class);
    target.ivBgadd2 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd2, "field 'ivBgadd2'", ShadowContainer.class);
    target.ivBgadd3 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd3, "field 'ivBgadd3'", ShadowContainer.class);
    target.ivBgadd4 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd4, "field 'ivBgadd4'", ShadowContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchSmartLightActivity target = this.target;
    // Reading and clearing target first means a second unbind() reaches this check with null and
    // throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views; activity code that reads these fields after unbind()
    // gets null.
    target.ivLamplight = null;
    target.ivLight = null;
    target.relativeBg = null;
    target.seekbarLight = null;
    target.tvNumlight = null;
    target.lt1 = null;
    target.colorPickerView = null;
    target.lt2 = null;
    target.seekbarSewen = null;
    target.lt3 = null;
    target.lt4 = null;
    target.ivBrightness = null;
    target.tvBrightness = null;
    target.ltBrightness = null;
    target.ivColor = null;
    target.tvColor = null;
    target.ltColor = null;
    target.ivSewen = null;
    target.tvSewen = null;
    target.ltSewen = null;
    target.ivSwitch = null;
    target.ltContainer = null;
    target.ivAdd1 = null;
    target.ivAdd2 = null;
    target.ivAdd3 = null;
    target.ivAdd4 = null;
    target.ivBgadd1 = null;
    target.ivBgadd2 = null;
    target.ivBgadd3 = null;
    target.ivBgadd4 = null;
  }
}
