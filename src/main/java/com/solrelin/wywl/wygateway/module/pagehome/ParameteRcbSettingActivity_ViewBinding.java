/*
 * Binds views from a ParameteRcbSettingActivity layout to that activity's fields with ButterKnife,
 * and clears them again. The one-argument constructor searches the window's decor view and passes
 * it to the two-argument constructor. That constructor looks up each view by its R.id with
 * Utils.findRequiredViewAsType and stores it in the matching field of target. unbind nulls the
 * same fields and the stored target, so each binding can be unbound only once. The views form
 * seven similar groups, each with reset and huifuzhi text views, a background SeekBar, a pressure
 * slider and a setting label; some groups also have a container layout.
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
import com.solrelin.wywl.wygateway.view.SeekBarPressure;
import com.solrelin.wywl.wygateway.view.SeekBarPressureOne;

public class ParameteRcbSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; it becomes null in unbind, which is how a second
   * unbind is detected.
   */
  private ParameteRcbSettingActivity target;

  /**
   * Uses the decor view as the search root so the whole window is scanned, which means the
   * activity's layout must already be set or the required lookups below fail.
   */
  @UiThread
  public ParameteRcbSettingActivity_ViewBinding(ParameteRcbSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view; each lookup throws if the id is missing under source or the view
   * is not of the given class, and the quoted field name is what that error reports.
   */
  @UiThread
  public ParameteRcbSettingActivity_ViewBinding(ParameteRcbSettingActivity target, View source) {
    this.target = target;

    // Group one: reset and huifuzhi text, background SeekBar, SeekBarPressure slider and the
    // qianyayaset label; groups two to seven repeat this pattern with numbered ids.
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvHuifuzhi = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi, "field 'tvHuifuzhi'", TextView.class);
    target.seekbarBg = Utils.findRequiredViewAsType(source, R.id.seekbar_bg, "field 'seekbarBg'", SeekBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBarPressure.class);
    target.qianyayaset = Utils.findRequiredViewAsType(source, R.id.qianyayaset, "field 'qianyayaset'", TextView.class);
    target.tvReset2 = Utils.findRequiredViewAsType(source, R.id.tv_reset2, "field 'tvReset2'", TextView.class);
    target.tvHuifuzhi2 = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi2, "field 'tvHuifuzhi2'", TextView.class);
    target.seekbarBg2 = Utils.findRequiredViewAsType(source, R.id.seekbar_bg2, "field 'seekbarBg2'", SeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBarPressure.class);
    target.guoyaset = Utils.findRequiredViewAsType(source, R.id.guoyaset, "field 'guoyaset'", TextView.class);
    target.tvReset3 = Utils.findRequiredViewAsType(source, R.id.tv_reset3, "field 'tvReset3'", TextView.class);
    target.tvHuifuzhi3 = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi3, "field 'tvHuifuzhi3'", TextView.class);
    target.seekbarBg3 = Utils.findRequiredViewAsType(source, R.id.seekbar_bg3, "field 'seekbarBg3'", SeekBar.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seekBar3, "field 'seekBar3'", SeekBarPressure.class);
    target.wenduset = Utils.findRequiredViewAsType(source, R.id.wenduset, "field 'wenduset'", TextView.class);
    // The zhuanye image and layout sit between group three and group four and belong to no
    // numbered group.
    target.ivZhuanye = Utils.findRequiredViewAsType(source, R.id.iv_zhuanye, "field 'ivZhuanye'", ImageView.class);
    target.ltZhuanye = Utils.findRequiredViewAsType(source, R.id.lt_zhuanye, "field 'ltZhuanye'", LinearLayout.class);
    target.tvReset4 = Utils.findRequiredViewAsType(source, R.id.tv_reset4, "field 'tvReset4'", TextView.class);
    target.tvHuifuzhi4 = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi4, "field 'tvHuifuzhi4'", TextView.class);
    target.seekbarBg4 = Utils.findRequiredViewAsType(source, R.id.seekbar_bg4, "field 'seekbarBg4'", SeekBar.class);
    target.seekBar4 = Utils.findRequiredViewAsType(source, R.id.seekBar4, "field 'seekBar4'", SeekBarPressure.class);
    target.guozaiset = Utils.findRequiredViewAsType(source, R.id.guozaiset, "field 'guozaiset'", TextView.class);
    // Groups four to seven each end with a LinearLayout container, lt4 to lt7; groups one to three
    // have none.
    target.lt4 = Utils.findRequiredViewAsType(source, R.id.lt4, "field 'lt4'", LinearLayout.class);
    target.tvReset5 = Utils.findRequiredViewAsType(source, R.id.tv_reset5, "field 'tvReset5'", TextView.class);
    target.tvHuifuzhi5 = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi5, "field 'tvHuifuzhi5'", TextView.class);
    target.seekbarBg5 = Utils.findRequiredViewAsType(source, R.id.seekbar_bg5, "field 'seekbarBg5'", SeekBar.class);
    target.seekBar5 = Utils.findRequiredViewAsType(source, R.id.seekBar5, "field 'seekBar5'", SeekBarPressure.class);
    target.loudianset = Utils.findRequiredViewAsType(source, R.id.loudianset, "field 'loudianset'", TextView.class);
    target.lt5 = Utils.findRequiredViewAsType(source, R.id.lt5, "field 'lt5'", LinearLayout.class);
    target.tvReset6 = Utils.findRequiredViewAsType(source, R.id.tv_reset6, "field 'tvReset6'", TextView.class);
    target.tvHuifuzhi6 = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi6, "field 'tvHuifuzhi6'", TextView.class);
    target.seekbarBg6 = Utils.findRequiredViewAsType(source, R.id.seekbar_bg6, "field 'seekbarBg6'", SeekBar.class);
    // Only this slider is bound as SeekBarPressureOne rather than SeekBarPressure, so the seekBar6
    // view in the layout must be that class or the typed lookup fails.
    target.seekBar6 = Utils.findRequiredViewAsType(source, R.id.seekBar6, "field 'seekBar6'", SeekBarPressureOne.class);
    target.shunshiset = Utils.findRequiredViewAsType(source, R.id.shunshiset, "field 'shunshiset'", TextView.class);
    target.lt6 = Utils.findRequiredViewAsType(source, R.id.lt6, "field 'lt6'", LinearLayout.class);
    target.tvReset7 = Utils.findRequiredViewAsType(source, R.id.tv_reset7, "field 'tvReset7'", TextView.class);
    target.tvHuifuzhi7 = Utils.findRequiredViewAsType(source, R.id.tv_huifuzhi7, "field 'tvHuifuzhi7'", TextView.class);
    target.seekbarBg7 = Utils.findRequiredViewAsType(source, R.id.seekbar_bg7, "field 'seekbarBg7'", SeekBar.class);
    target.seekBar7 = Utils.findRequiredViewAsType(source, R.id.seekBar7, "field 'seekBar7'", SeekBarPressure.class);
    target.guogonglvset = Utils.findRequiredViewAsType(source, R.id.guogonglvset, "field 'guogonglvset'", TextView.class);
    target.lt7 = Utils.findRequiredViewAsType(source, R.id.lt7, "field 'lt7'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the checks and nulling below keep working after this.target
    // is cleared.
    ParameteRcbSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later unbind call fails at the check above.
    this.target = null;

    // Nulls each field set in the constructor, in the same order, so the activity holds no
    // references to the views after unbind; a field added to the constructor needs a matching line
    // here.
    target.tvReset = null;
    target.tvHuifuzhi = null;
    target.seekbarBg = null;
    target.seekBar = null;
    target.qianyayaset = null;
    target.tvReset2 = null;
    target.tvHuifuzhi2 = null;
    target.seekbarBg2 = null;
    target.seekBar2 = null;
    target.guoyaset = null;
    target.tvReset3 = null;
    target.tvHuifuzhi3 = null;
    target.seekbarBg3 = null;
    target.seekBar3 = null;
    target.wenduset = null;
    target.ivZhuanye = null;
    target.ltZhuanye = null;
    target.tvReset4 = null;
    target.tvHuifuzhi4 = null;
    target.seekbarBg4 = null;
    target.seekBar4 = null;
    target.guozaiset = null;
    target.lt4 = null;
    target.tvReset5 = null;
    target.tvHuifuzhi5 = null;
    target.seekbarBg5 = null;
    target.seekBar5 = null;
    target.loudianset = null;
    target.lt5 = null;
    target.tvReset6 = null;
    target.tvHuifuzhi6 = null;
    target.seekbarBg6 = null;
    target.seekBar6 = null;
    target.shunshiset = null;
    target.lt6 = null;
    target.tvReset7 = null;
    target.tvHuifuzhi7 = null;
    target.seekbarBg7 = null;
    target.seekBar7 = null;
    target.guogonglvset = null;
    // Last field cleared; after this the binding holds no reference to the activity or to its
    // views.
    target.lt7 = null;
  }
}
