/*
 * Finds views by ID in an inflated layout, stores them in the view fields of a
 * StatisticFragmentDay, and clears them again later. The constructor does all sixteen lookups at
 * once, so the fragment's view fields are filled as soon as it returns. unbind must then be called
 * exactly once to drop those references. Besides the chart, empty-state, list and refresh views,
 * this binding also takes the time-select row container.
 */
package com.solrelin.wywl.wygateway.module.pagestatistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CustomListview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticFragmentDay_ViewBinding implements Unbinder {
  /**
   * Refers to the fragment from construction until unbind, and is null afterwards; unbind relies
   * on that null to detect a repeated call.
   */
  private StatisticFragmentDay target;

  /**
   * Must run on the main thread because it walks the view tree of source. Each typed lookup throws
   * if the ID is absent from source or the view is not of the given class. A layout change that
   * removes or retypes one of these views therefore fails here, not at first use, and the quoted
   * string names the field in the error.
   */
  @UiThread
  public StatisticFragmentDay_ViewBinding(StatisticFragmentDay target, View source) {
    this.target = target;

    target.tvPowertitle = Utils.findRequiredViewAsType(source, R.id.tv_powertitle, "field 'tvPowertitle'", TextView.class);
    target.columChart = Utils.findRequiredViewAsType(source, R.id.colum_chart, "field 'columChart'", ColumnChartView.class);
    target.ltNone = Utils.findRequiredViewAsType(source, R.id.lt_none, "field 'ltNone'", LinearLayout.class);
    target.ltNonePie = Utils.findRequiredViewAsType(source, R.id.lt_nonepie, "field 'ltNonePie'", LinearLayout.class);
    target.ltNoneRoom = Utils.findRequiredViewAsType(source, R.id.lt_nonelvroom, "field 'ltNoneRoom'", LinearLayout.class);
    target.ltNoneDevice = Utils.findRequiredViewAsType(source, R.id.lt_nonelvdevie, "field 'ltNoneDevice'", LinearLayout.class);
    target.pieChartview = Utils.findRequiredViewAsType(source, R.id.pie_chartview, "field 'pieChartview'", PieChartView.class);
    target.gvPie = Utils.findRequiredViewAsType(source, R.id.gv_pie, "field 'gvPie'", GridView.class);
    target.lvRoomlistview = Utils.findRequiredViewAsType(source, R.id.lv_roomlistview, "field 'lvRoomlistview'", CustomListview.class);
    target.lvDevicelistview = Utils.findRequiredViewAsType(source, R.id.lv_devicelistview, "field 'lvDevicelistview'", CustomListview.class);
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
    target.rtTimeselect = Utils.findRequiredViewAsType(source, R.id.rt_timeselect, "field 'rtTimeselect'", RelativeLayout.class);
    target.ivTimeback = Utils.findRequiredViewAsType(source, R.id.iv_timeback, "field 'ivTimeback'", ImageView.class);
    target.ivTimenext = Utils.findRequiredViewAsType(source, R.id.iv_timenext, "field 'ivTimenext'", ImageView.class);
    target.tvTimetitle = Utils.findRequiredViewAsType(source, R.id.tv_timetitle, "field 'tvTimetitle'", TextView.class);
    // Uses the untyped lookup, so vLine accepts any View subclass and no cast is made.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  /**
   * Overrides in subclasses must call super; a second call throws instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatisticFragmentDay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referring to the fragment while
    // the local copy finishes the work.
    this.target = null;

    // Nulling every field means the fragment no longer keeps these views reachable; fragment code
    // that reads them after unbind gets null.
    target.tvPowertitle = null;
    target.columChart = null;
    target.ltNone = null;
    target.ltNonePie = null;
    target.ltNoneRoom = null;
    target.ltNoneDevice = null;
    target.pieChartview = null;
    target.gvPie = null;
    target.lvRoomlistview = null;
    target.lvDevicelistview = null;
    target.swipRefresh = null;
    target.rtTimeselect = null;
    target.ivTimeback = null;
    target.ivTimenext = null;
    target.tvTimetitle = null;
    target.vLine = null;
  }
}
