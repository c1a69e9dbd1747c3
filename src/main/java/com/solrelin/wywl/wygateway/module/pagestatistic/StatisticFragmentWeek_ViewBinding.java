/*
 * Connects the fragment's view fields to the views in its inflated layout and disconnects them
 * again. The constructor looks up each of the fourteen ids in the source view and assigns the
 * result to the matching field of target. unbind clears those fields and drops the target
 * reference, so it can run only once per binding; a second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagestatistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CustomListview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticFragmentWeek_ViewBinding implements Unbinder {
  private StatisticFragmentWeek target;

  @UiThread
  public StatisticFragmentWeek_ViewBinding(StatisticFragmentWeek target, View source) {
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
    target.ivTimeback = Utils.findRequiredViewAsType(source, R.id.iv_timeback, "field 'ivTimeback'", ImageView.class);
    target.ivTimenext = Utils.findRequiredViewAsType(source, R.id.iv_timenext, "field 'ivTimenext'", ImageView.class);
    target.tvTimetitle = Utils.findRequiredViewAsType(source, R.id.tv_timetitle, "field 'tvTimetitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated unbind reaches the null check and throws.
    // After this the fragment's view fields are null and must not be used.
    StatisticFragmentWeek target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.ivTimeback = null;
    target.ivTimenext = null;
    target.tvTimetitle = null;
  }
}
