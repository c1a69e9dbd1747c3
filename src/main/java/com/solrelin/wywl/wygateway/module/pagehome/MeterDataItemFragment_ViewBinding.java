/*
 * Assigns MeterDataItemFragment's title text view and line chart from views found by id under the
 * given root, and nulls both on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

import lecho.lib.hellocharts.view.LineChartView;

public class MeterDataItemFragment_ViewBinding implements Unbinder {
    private MeterDataItemFragment target;

    @UiThread
    public MeterDataItemFragment_ViewBinding(MeterDataItemFragment target, View source) {
        this.target = target;

        target.tvTitleChart = Utils.findRequiredViewAsType(source, R.id.tv_title_chart, "field 'tvTitleChart'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeterDataItemFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared target before clearing the
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitleChart = null;
        target.lineChart = null;

    }
}
