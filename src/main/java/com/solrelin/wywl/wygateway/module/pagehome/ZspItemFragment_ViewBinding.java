/*
 * Attaches a ZspItemFragment to its layout. Text views, a column chart stored as chart, a line
 * chart and a container are looked up under a root view and assigned to the fragment's fields.
 * Unbind reverses this once by nulling the same nine fields, and a second call throws
 * IllegalStateException.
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

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class ZspItemFragment_ViewBinding implements Unbinder {
  private ZspItemFragment target;

  @UiThread
  public ZspItemFragment_ViewBinding(ZspItemFragment target, View source) {
    this.target = target;

    target.tvHaspeople = Utils.findRequiredViewAsType(source, R.id.tv_haspeople, "field 'tvHaspeople'", TextView.class);
    target.tvDescripe1 = Utils.findRequiredViewAsType(source, R.id.tv_descripe1, "field 'tvDescripe1'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDescripe2 = Utils.findRequiredViewAsType(source, R.id.tv_descripe2, "field 'tvDescripe2'", TextView.class);
    target.tvTitleChart = Utils.findRequiredViewAsType(source, R.id.tv_title_chart, "field 'tvTitleChart'", TextView.class);
    // The field is named chart, but its id is colum_chart and its type ColumnChartView. The quoted
    // name only feeds the error message if the view is absent.
    target.chart = Utils.findRequiredViewAsType(source, R.id.colum_chart, "field 'chart'", ColumnChartView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZspItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before the views makes this binding unusable from here on, so each
    // binding gets exactly one unbind.
    this.target = null;

    target.tvHaspeople = null;
    target.tvDescripe1 = null;
    target.tvNum = null;
    target.tvDescripe2 = null;
    target.tvTitleChart = null;
    target.chart = null;
    target.lineChart = null;
    target.tvStatus = null;
    target.ltContainer = null;
  }
}
