/*
 * Binds the widgets of a light-control screen into an activity's fields, and releases them on
 * teardown. The widgets include a color picker, several seek bars with their text labels, four add
 * icons with shadowed backgrounds, and a switch icon. Construction looks up every required view by
 * id under a root view and stores it in the activity. unbind() then nulls each of those fields
 * once.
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

import com.tuya.smart.uispecs.component.colorpicker.ColorPicker;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.ShadowContainer;

/**
 * Covers 26 fields, which mix platform widgets with a library ColorPicker and the app's own
 * ShadowContainer.
 */
public class SwitchRGBActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind(), which marks this binder as spent.
   */
  private SwitchRGBActivity target;

  @UiThread
  public SwitchRGBActivity_ViewBinding(SwitchRGBActivity target) {
    // Searches from the window's decor view, which only works once the activity's layout has been
    // inflated into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchRGBActivity_ViewBinding(SwitchRGBActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if color_picker is absent or is not a ColorPicker, so the
    // layout must use that exact class for this id.
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPicker'", ColorPicker.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.seekbarLight = Utils.findRequiredViewAsType(source, R.id.seekbar_light, "field 'seekbarLight'", SeekBar.class);
    target.seekbarSaturation = Utils.findRequiredViewAsType(source, R.id.seekbar_saturation, "field 'seekbarSaturation'", SeekBar.class);
    target.tvNumlight = Utils.findRequiredViewAsType(source, R.id.tv_numlight, "field 'tvNumlight'", TextView.class);
    target.tvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'tvSaturation'", TextView.class);
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_add2, "field 'ivAdd2'", ImageView.class);
    target.ivAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_add3, "field 'ivAdd3'", ImageView.class);
    target.ivAdd4 = Utils.findRequiredViewAsType(source, R.id.iv_add4, "field 'ivAdd4'", ImageView.class);
    // The four background ids must be ShadowContainer views, not ImageViews, even though the field
    // names suggest images.
    target.ivBgadd1 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd1, "field 'ivBgadd1'", ShadowContainer.class);
    target.ivBgadd2 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd2, "field 'ivBgadd2'", ShadowContainer.class);
    target.ivBgadd3 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd3, "field 'ivBgadd3'", ShadowContainer.class);
    target.ivBgadd4 = Utils.findRequiredViewAsType(source, R.id.iv_bgadd4, "field 'ivBgadd4'", ShadowContainer.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ltSave = Utils.findRequiredViewAsType(source, R.id.lt_save, "field 'ltSave'", LinearLayout.class);
    target.ltLight = Utils.findRequiredViewAsType(source, R.id.lt_light, "field 'ltLight'", LinearLayout.class);
    target.ltSaturation = Utils.findRequiredViewAsType(source, R.id.lt_saturation, "field 'ltSaturation'", LinearLayout.class);
    // includeOutline and view1 use the untyped lookup, so they only need to exist, whatever their
    // type.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvWhitecolor = Utils.findRequiredViewAsType(source, R.id.tv_whitecolor, "field 'tvWhitecolor'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.seekbarLightwhite = Utils.findRequiredViewAsType(source, R.id.seekbar_lightwhite, "field 'seekbarLightwhite'", SeekBar.class);
    target.tvNumlightwhite = Utils.findRequiredViewAsType(source, R.id.tv_numlightwhite, "field 'tvNumlightwhite'", TextView.class);
    target.ltLightwhite = Utils.findRequiredViewAsType(source, R.id.lt_lightwhite, "field 'ltLightwhite'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchRGBActivity target = this.target;
    // Rejects repeated unbinding: after the first call the target is null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields assigned in the constructor are nulled in the same order, so keep both lists in
    // step when adding a binding.
    target.colorPicker = null;
    target.ivLight = null;
    target.seekbarLight = null;
    target.seekbarSaturation = null;
    target.tvNumlight = null;
    target.tvSaturation = null;
    target.ivAdd1 = null;
    target.ivAdd2 = null;
    target.ivAdd3 = null;
    target.ivAdd4 = null;
    target.ivBgadd1 = null;
    target.ivBgadd2 = null;
    target.ivBgadd3 = null;
    target.ivBgadd4 = null;
    target.ivSwitch = null;
    target.ltSave = null;
    target.ltLight = null;
    target.ltSaturation = null;
    target.includeOutline = null;
    target.tvHelp = null;
    target.tvWhitecolor = null;
    target.tvColor = null;
    target.view1 = null;
    target.seekbarLightwhite = null;
    target.tvNumlightwhite = null;
    target.ltLightwhite = null;
  }
}
