/*
 * Binds the six reading and clear-button TextViews of FloorElectricityActivity by id, and nulls
 * them on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FloorElectricityActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FloorElectricityActivity target;

  @UiThread
  public FloorElectricityActivity_ViewBinding(FloorElectricityActivity target) {
    // Uses the window's decor view as the root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorElectricityActivity_ViewBinding(FloorElectricityActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or not a TextView.
    target.tvOnedaynum = Utils.findRequiredViewAsType(source, R.id.tv_onedaynum, "field 'tvOnedaynum'", TextView.class);
    target.tvOnedayclean = Utils.findRequiredViewAsType(source, R.id.tv_onedayclean, "field 'tvOnedayclean'", TextView.class);
    target.tvOnedaynum1 = Utils.findRequiredViewAsType(source, R.id.tv_onedaynum1, "field 'tvOnedaynum1'", TextView.class);
    target.tvOnedayclean1 = Utils.findRequiredViewAsType(source, R.id.tv_onedayclean1, "field 'tvOnedayclean1'", TextView.class);
    target.tvOnedaynum2 = Utils.findRequiredViewAsType(source, R.id.tv_onedaynum2, "field 'tvOnedaynum2'", TextView.class);
    target.tvOnedayclean2 = Utils.findRequiredViewAsType(source, R.id.tv_onedayclean2, "field 'tvOnedayclean2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorElectricityActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnedaynum = null;
    target.tvOnedayclean = null;
    target.tvOnedaynum1 = null;
    target.tvOnedayclean1 = null;
    target.tvOnedaynum2 = null;
    target.tvOnedayclean2 = null;
  }
}
