/*
 * ButterKnife view binding for EnergyStatisticsActivity. It looks up ten views by id and assigns
 * them to the activity's fields: the three tab buttons, two titles, the column chart, the
 * empty-state layout, two seek bars and the wattage label. The one-argument constructor searches
 * the activity's window decor view, and the other searches the root it is given. unbind() nulls
 * all ten fields and the stored target, and it can run only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.SeekBarPressureOne;

import lecho.lib.hellocharts.view.ColumnChartView;

public class EnergyStatisticsActivity_ViewBinding implements Unbinder {
  private EnergyStatisticsActivity target;

  @UiThread
  public EnergyStatisticsActivity_ViewBinding(EnergyStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnergyStatisticsActivity_ViewBinding(EnergyStatisticsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class. The quoted field name appears in that error message. The activity's fields
    // can be package-private rather than private because they are written directly from here.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvPowertitle = Utils.findRequiredViewAsType(source, R.id.tv_powertitle, "field 'tvPowertitle'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.columChart = Utils.findRequiredViewAsType(source, R.id.colum_chart, "field 'columChart'", ColumnChartView.class);
    target.ltNone = Utils.findRequiredViewAsType(source, R.id.lt_none, "field 'ltNone'", LinearLayout.class);
    target.seekBarPressureAn = Utils.findRequiredViewAsType(source, R.id.seekBarAn, "field 'seekBarPressureAn'", SeekBarPressureOne.class);
    target.seekbarBgan = Utils.findRequiredViewAsType(source, R.id.seekbar_bgan, "field 'seekbarBgan'", SeekBar.class);
    target.tv_currentw = Utils.findRequiredViewAsType(source, R.id.tv_currentw, "field 'tv_currentw'", TextView.class);
    target.tvTimetitle = Utils.findRequiredViewAsType(source, R.id.tv_timetitle, "field 'tvTimetitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyStatisticsActivity target = this.target;
    // A second call finds target already cleared and throws instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvWeek = null;
    target.tvPowertitle = null;
    target.tvMonth = null;
    target.columChart = null;
    target.ltNone = null;
    target.seekBarPressureAn = null;
    target.seekbarBgan = null;
    target.tv_currentw = null;
    target.tvTimetitle = null;
  }
}
