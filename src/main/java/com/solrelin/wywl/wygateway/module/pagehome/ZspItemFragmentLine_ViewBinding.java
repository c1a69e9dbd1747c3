/*
 * Binds a ZspItemFragmentLine's two line charts, its text views and its container to views found
 * under a layout root, and clears them again on unbind. Construction fills every field before the
 * fragment can use them. Unbind detaches the target first and then nulls the same set of fields,
 * so the fragment keeps no view references after teardown.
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

public class ZspItemFragmentLine_ViewBinding implements Unbinder {
  private ZspItemFragmentLine target;

  @UiThread
  public ZspItemFragmentLine_ViewBinding(ZspItemFragmentLine target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing or mistyped view throws. Fields before it are
    // then already assigned, while those after it stay unset.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.line_chart2, "field 'lineChart2'", LineChartView.class);
    target.tvHaspeople = Utils.findRequiredViewAsType(source, R.id.tv_haspeople, "field 'tvHaspeople'", TextView.class);
    target.tvDescripe1 = Utils.findRequiredViewAsType(source, R.id.tv_descripe1, "field 'tvDescripe1'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDescripe2 = Utils.findRequiredViewAsType(source, R.id.tv_descripe2, "field 'tvDescripe2'", TextView.class);
    target.tvHaspeople2 = Utils.findRequiredViewAsType(source, R.id.tv_haspeople2, "field 'tvHaspeople2'", TextView.class);
    target.tvDescripe3 = Utils.findRequiredViewAsType(source, R.id.tv_descripe3, "field 'tvDescripe3'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvDescripe4 = Utils.findRequiredViewAsType(source, R.id.tv_descripe4, "field 'tvDescripe4'", TextView.class);
    target.tvTitleChart = Utils.findRequiredViewAsType(source, R.id.tv_title_chart, "field 'tvTitleChart'", TextView.class);
    target.tvTitleChart2 = Utils.findRequiredViewAsType(source, R.id.tv_title_chart2, "field 'tvTitleChart2'", TextView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and clearing the field before the nulling means a repeated
    // call hits the exception below rather than touching the fragment again.
    ZspItemFragmentLine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's: a field added there but not here would keep
    // referencing its view after unbind.
    target.lineChart = null;
    target.lineChart2 = null;
    target.tvHaspeople = null;
    target.tvDescripe1 = null;
    target.tvNum = null;
    target.tvDescripe2 = null;
    target.tvHaspeople2 = null;
    target.tvDescripe3 = null;
    target.tvNum2 = null;
    target.tvDescripe4 = null;
    target.tvTitleChart = null;
    target.tvTitleChart2 = null;
    target.ltContainer = null;
  }
}
