/*
 * Connects MeterDataActivity's four view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the layout must already be set. Each lookup goes through findRequiredViewAsType, which
 * checks both that the id is present and that the view has the expected type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;

import lecho.lib.hellocharts.view.LineChartView;

public class MeterDataActivity_ViewBinding implements Unbinder {
    private MeterDataActivity target;

    @UiThread
    public MeterDataActivity_ViewBinding(MeterDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeterDataActivity_ViewBinding(MeterDataActivity target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
        target.tvTitleChart = Utils.findRequiredViewAsType(source, R.id.tv_title_chart, "field 'tvTitleChart'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'tablayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeterDataActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once; target is nulled before the fields so that check holds.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gridView = null;
        target.lineChart = null;
        target.tvTitleChart = null;
        target.tablayout = null;

    }
}
