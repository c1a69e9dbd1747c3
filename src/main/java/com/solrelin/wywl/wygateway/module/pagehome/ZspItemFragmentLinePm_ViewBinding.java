/*
 * Connects a ZspItemFragmentLinePm to the views of its inflated layout through ButterKnife's
 * Unbinder contract. The constructor looks up a line chart, several text views and a container by
 * resource id and writes them into the fragment's fields, and unbind later nulls those same
 * fields. Both methods must list the same fields, and unbind may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ZspItemFragmentLinePm_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ZspItemFragmentLinePm target;

  @UiThread
  public ZspItemFragmentLinePm_ViewBinding(ZspItemFragmentLinePm target, View source) {
    this.target = target;

    // Each lookup searches the hierarchy under source. It throws, naming the quoted field, if the
    // id is missing or the view is not of the given class, so a layout without any of these ids
    // fails at bind time.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", TextView.class);
    target.tvPm1 = Utils.findRequiredViewAsType(source, R.id.tv_pm1, "field 'tvPm1'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvShushi = Utils.findRequiredViewAsType(source, R.id.tv_shushi, "field 'tvShushi'", TextView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
    target.tvTitleChart = Utils.findRequiredViewAsType(source, R.id.tv_title_chart, "field 'tvTitleChart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZspItemFragmentLinePm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.tvPm25 = null;
    target.tvPm10 = null;
    target.tvPm1 = null;
    target.tvNum = null;
    target.tvNum2 = null;
    target.tvShushi = null;
    target.ltContainer = null;
    target.tvTitleChart = null;
  }
}
