/*
 * Connects AqdActivity's view fields to the widgets with matching ids and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type, and unbind
 * drops the activity and every field so the views can be released. unbind may run only once per
 * instance.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AqdActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is what makes a second call fail.
   */
  private AqdActivity target;

  @UiThread
  public AqdActivity_ViewBinding(AqdActivity target) {
    // With no view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AqdActivity_ViewBinding(AqdActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a widget of another type fails here with an error
    // naming the field, so layout changes must keep these ids and types.
    target.ivQipao = Utils.findRequiredViewAsType(source, R.id.iv_qipao, "field 'ivQipao'", ImageView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
    target.ivPmstatus = Utils.findRequiredViewAsType(source, R.id.iv_pmstatus, "field 'ivPmstatus'", ImageView.class);
    target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
    target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
    target.tvJq = Utils.findRequiredViewAsType(source, R.id.tv_jq, "field 'tvJq'", TextView.class);
    target.tvCo2 = Utils.findRequiredViewAsType(source, R.id.tv_co2, "field 'tvCo2'", TextView.class);
    target.tvTvoc = Utils.findRequiredViewAsType(source, R.id.tv_tvoc, "field 'tvTvoc'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", TextView.class);
    target.tvUpdatetime = Utils.findRequiredViewAsType(source, R.id.tv_updatetime, "field 'tvUpdatetime'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.ctContent = Utils.findRequiredViewAsType(source, R.id.ct_content, "field 'ctContent'", ConstraintLayout.class);
    // includeOutline is kept as a plain View, so no cast is done.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AqdActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference stops the activity from holding widgets after unbinding; any later
    // use of these fields in AqdActivity meets null.
    target.ivQipao = null;
    target.tvPm25 = null;
    target.ivPmstatus = null;
    target.tvWd = null;
    target.tvSd = null;
    target.tvJq = null;
    target.tvCo2 = null;
    target.tvTvoc = null;
    target.tvPm10 = null;
    target.tvUpdatetime = null;
    target.tvHistory = null;
    target.ctContent = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
