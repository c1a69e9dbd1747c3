/*
 * Binds the settings activity's annotated view fields to views in its layout. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one looks each view
 * up by id and assigns it to the matching field on the activity. unbind clears the target and
 * every bound field, and may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.SeekBarPressure;
import com.solrelin.wywl.wygateway.view.SeekBarPressureOne;

public class ParameteSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ParameteSettingActivity target;

  @UiThread
  public ParameteSettingActivity_ViewBinding(ParameteSettingActivity target) {
    // Using the decor view lets the lookups reach every view in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParameteSettingActivity_ViewBinding(ParameteSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.seekBarPressure = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBarPressure'", SeekBarPressure.class);
    target.seekbarBg = Utils.findRequiredViewAsType(source, R.id.seekbar_bg, "field 'seekbarBg'", SeekBar.class);
    target.seekBarPressureAn = Utils.findRequiredViewAsType(source, R.id.seekBarAn, "field 'seekBarPressureAn'", SeekBarPressureOne.class);
    target.seekbarBgan = Utils.findRequiredViewAsType(source, R.id.seekbar_bgan, "field 'seekbarBgan'", SeekBar.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.tvPrean = Utils.findRequiredViewAsType(source, R.id.tv_prean, "field 'tvPrean'", TextView.class);
    target.tvResetdianya = Utils.findRequiredViewAsType(source, R.id.tv_resetdianya, "field 'tvResetdianya'", TextView.class);
    target.tvResetdianliu = Utils.findRequiredViewAsType(source, R.id.tv_resetdianliu, "field 'tvResetdianliu'", TextView.class);
    target.cbShowdy = Utils.findRequiredViewAsType(source, R.id.cb_showdy, "field 'cbShowdy'", CheckBox.class);
    target.cbShowdl = Utils.findRequiredViewAsType(source, R.id.cb_showdl, "field 'cbShowdl'", CheckBox.class);
    target.cbShowgl = Utils.findRequiredViewAsType(source, R.id.cb_showgl, "field 'cbShowgl'", CheckBox.class);
    target.cbDy = Utils.findRequiredViewAsType(source, R.id.cb_dy, "field 'cbDy'", CheckBox.class);
    target.cbDl = Utils.findRequiredViewAsType(source, R.id.cb_dl, "field 'cbDl'", CheckBox.class);
    target.tvCheckselef = Utils.findRequiredViewAsType(source, R.id.tv_checkselef, "field 'tvCheckselef'", TextView.class);
    target.ltCheckself = Utils.findRequiredViewAsType(source, R.id.lt_checkself, "field 'ltCheckself'", LinearLayout.class);
    target.cbShowwd = Utils.findRequiredViewAsType(source, R.id.cb_showwd, "field 'cbShowwd'", CheckBox.class);
    target.ltWd = Utils.findRequiredViewAsType(source, R.id.lt_wd, "field 'ltWd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParameteSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any later use of them in the activity would throw a
    // NullPointerException.
    target.seekBarPressure = null;
    target.seekbarBg = null;
    target.seekBarPressureAn = null;
    target.seekbarBgan = null;
    target.tvPressure = null;
    target.tvPrean = null;
    target.tvResetdianya = null;
    target.tvResetdianliu = null;
    target.cbShowdy = null;
    target.cbShowdl = null;
    target.cbShowgl = null;
    target.cbDy = null;
    target.cbDl = null;
    target.tvCheckselef = null;
    target.ltCheckself = null;
    target.cbShowwd = null;
    target.ltWd = null;
  }
}
