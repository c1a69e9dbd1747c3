/*
 * Shows one chart tab: initView reads the "title" argument into the chart heading and fills the
 * line chart with generated sample values through the shared chart helper. The fragment must be
 * created with arguments, as MeterDataActivity does, because getArguments is used without a null
 * check.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.HeartRateBean;
import com.solrelin.wywl.wygateway.utils.HelloChartLineTools;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public class MeterDataItemFragment extends BaseFragment  {

    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.tv_title_chart)
    TextView tvTitleChart;
    private List<HeartRateBean> heartList = new ArrayList<>();


    /**
     * Fills the chart with 100 random sample points.
     */
    private void initLineChartView() {
        heartList.clear();
        for (int i = 0; i < 100; i++) {
            // Math.random returns a value in [0, 1), so each value is 1 + r * 10, from 1.0 up to
            // just under 11.0; the label is the index, 0 to 99.
            HeartRateBean tempodel = new HeartRateBean((float) (1.0f + Math.random() * (10.0f - 1.0f + 1) ), String.valueOf(i));
            heartList.add(i, tempodel);
        }
        HelloChartLineTools.setChartViewDataScroll(heartList, lineChart, getResources().getColor(R.color.themcolormain));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_meterdataitem_fragment;
    }

    @Override
    protected void initView() {
        String title = getArguments().getString("title");
        String data = getArguments().getString("data");

        tvTitleChart.setText(title);
        initLineChartView();
    }



}
