/*
 * Shows one device's power statistics as a column chart, with day, week and month tabs. initData
 * reads the device's category and devno, requests the day figures and sets a fixed reading on the
 * seek bars. Each tab restyles the three buttons and resets the titles. It then records the period
 * in TYPE and asks the presenter for that period's data. The response arrives in onSuccess with
 * code 45. Its values are parsed into listNum and summed into all, and getAxisXLables turns them
 * into labelled chart points whose labels depend on TYPE.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.HeartRateBean;
import com.solrelin.wywl.wygateway.bean.ZSPDevicestates;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.HelloChartLineTools;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SeekBarPressureOne;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

public class EnergyStatisticsActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    private Context context;

    @BindView(R.id.tv_day)
    TextView tvDay;

    @BindView(R.id.tv_month)
    TextView tvMonth;

    @BindView(R.id.tv_week)
    TextView tvWeek;

    @BindView(R.id.tv_timetitle)
    TextView tvTimetitle;

    @BindView(R.id.tv_powertitle)
    TextView tvPowertitle;

    @BindView(R.id.colum_chart)
    ColumnChartView columChart;

    @BindView(R.id.lt_none)
    LinearLayout ltNone;

    @BindView(R.id.seekBarAn)
    SeekBarPressureOne seekBarPressureAn;

    @BindView(R.id.seekbar_bgan)
    SeekBar seekbarBgan;

    @BindView(R.id.tv_currentw)
    TextView tv_currentw;

    private List<HeartRateBean> heartList = new ArrayList<>();
    private List<Float> listNum = new ArrayList<>();
    /**
     * Holds 0 for day, 1 for week and 2 for month. The getHttp methods set it before each request,
     * and getAxisXLables reads it when the response arrives. If the tab changes before a response
     * comes back, that response is labelled with the newer tab's period.
     */
    private int TYPE;
    private String devno;
    private String category;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagehome_eneygystatis;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.tv_day:
                // The selected tab gets white text on the themed background, and the other two get
                // gray text on the gray background. The titles are reset here before the request,
                // because onSuccess appends the total to tvTimetitle's current text.
                tvPowertitle.setText(UIUtils.getString(context, R.string.statistic_day));
                tvTimetitle.setText(UIUtils.getString(context, R.string.statistic_day_today));
                tvDay.setTextColor(getResources().getColor(R.color.white));
                tvDay.setBackgroundResource(R.drawable.bgbutton_them_oval_5);
                tvWeek.setTextColor(getResources().getColor(R.color.text_gray3));
                tvWeek.setBackgroundResource(R.drawable.bgbutton_gray_oval_5);
                tvMonth.setTextColor(getResources().getColor(R.color.text_gray3));
                tvMonth.setBackgroundResource(R.drawable.bgbutton_gray_oval_5);
                getHttpDay();
                break;
            case R.id.tv_week:
                tvPowertitle.setText(UIUtils.getString(context, R.string.statistic_week));
                tvTimetitle.setText(UIUtils.getString(context, R.string.statistic_week_toweek));
                tvWeek.setTextColor(getResources().getColor(R.color.white));
                tvWeek.setBackgroundResource(R.drawable.bgbutton_them_oval_5);
                tvDay.setTextColor(getResources().getColor(R.color.text_gray3));
                tvDay.setBackgroundResource(R.drawable.bgbutton_gray_oval_5);
                tvMonth.setTextColor(getResources().getColor(R.color.text_gray3));
                tvMonth.setBackgroundResource(R.drawable.bgbutton_gray_oval_5);
                getHttpWeek();
                break;
            case R.id.tv_month:
                tvPowertitle.setText(UIUtils.getString(context, R.string.statistic_month));
                tvTimetitle.setText(UIUtils.getString(context, R.string.statistic_month_tomonth));
                tvMonth.setTextColor(getResources().getColor(R.color.white));
                tvMonth.setBackgroundResource(R.drawable.bgbutton_them_oval_5);
                tvDay.setTextColor(getResources().getColor(R.color.text_gray3));
                tvDay.setBackgroundResource(R.drawable.bgbutton_gray_oval_5);
                tvWeek.setTextColor(getResources().getColor(R.color.text_gray3));
                tvWeek.setBackgroundResource(R.drawable.bgbutton_gray_oval_5);
                getHttpMonth();
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        // These two extras must be read before getHttpDay, because every statistics request sends
        // them.
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        getHttpDay();
        setCurrentAn();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        this.context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.energy));
        ViewUtils.setOnClickListeners(this, tvDay, tvWeek, tvMonth);
    }

    @Override
    public void onSuccess(int what, Object t) {
        // Empty entries become 0.0 and add nothing to the total. For example, ["1.5", "", "2"]
        // gives listNum [1.5, 0.0, 2.0] and all = 3.5. A non-empty entry that is not a number
        // makes Float.parseFloat throw NumberFormatException.
        if (what == 45) {
            listNum.clear();
            all = 0;
            ZSPDevicestates d = (ZSPDevicestates) t;
            for (int i = 0; i < d.getData().size(); i++) {
                if (!TextUtils.isEmpty(d.getData().get(i))) {
                    float temp = Float.parseFloat(d.getData().get(i));
                    listNum.add(temp);
                    all += temp;
                } else {
                    listNum.add(0.0f);
                }
            }
            // With no values the chart is hidden and the empty-state view is shown. The total
            // is still appended.
            if (listNum != null && listNum.size() > 0) {
                columChart.setVisibility(View.VISIBLE);
                ltNone.setVisibility(View.GONE);
                getAxisXLables();
            } else {
                columChart.setVisibility(View.GONE);
                ltNone.setVisibility(View.VISIBLE);
            }
            // The total is formatted with DoubleUtils.get2Double and appended to the title text
            // that the tab handler set before the request.
            tvTimetitle.setText(tvTimetitle.getText().toString() + DoubleUtils.get2Double(all));
        }
    }

    @Override
    public void onfailed(int what, String json) {

    }

    @Override
    public void showLoading() {

    }

    private void getHttpDay() {
        TYPE = 0;
        myPresenter.deviceStatistics(HomePageFragment.HOOMID, category, devno, "power");
    }

    private void getHttpWeek() {
        TYPE = 1;
        myPresenter.deviceStatisticsWeek(HomePageFragment.HOOMID, category, devno, "power");
    }

    private void getHttpMonth() {
        TYPE = 2;
        myPresenter.deviceStatisticsMonth(HomePageFragment.HOOMID, category, devno, "power");
    }

    /**
     * Running sum of the current response's values. It is reset to 0 at the start of each code-45
     * response, so totals never carry over between periods.
     */
    private float all;

    private void getAxisXLables() {
        heartList.clear();
        switch (TYPE) {
            case 0:
                // In day mode each point is labelled with its zero-based index, so the first value
                // is labelled "0".
                for (int j = 0; j < listNum.size(); j++) {
                    String value = listNum.get(j) + "";
                    // Each value goes through its string form into DoubleUtils.get3Double, and the
                    // result is narrowed back to float for the chart point.
                    float pow = (float) DoubleUtils.get3Double(value);
                    HeartRateBean bean = new HeartRateBean(pow, j + "");
                    heartList.add(bean);
                }
                break;
            case 1:
                for (int j = 0; j < listNum.size(); j++) {
                    String value = listNum.get(j) + "";
                    float pow = (float) DoubleUtils.get3Double(value);
                    // Only indexes 0 to 6 have a weekday label, and any value after the seventh
                    // gets no case and is dropped. In that case heartList ends up shorter than
                    // listNum.
                    switch (j) {
                        case 0:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Mon)));
                            break;
                        case 1:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Tue)));
                            break;
                        case 2:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Wed)));
                            break;
                        case 3:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Thu)));
                            break;
                        case 4:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Fri)));
                            break;
                        case 5:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Sat)));
                            break;
                        case 6:
                            heartList.add(new HeartRateBean(pow, UIUtils.getString(context, R.string.Sun)));
                            break;
                    }
                }
                break;
            case 2:
                // In month mode the labels start at 1, so the third value is labelled "3".
                for (int j = 0; j < listNum.size(); j++) {
                    String value = listNum.get(j) + "";
                    float pow = (float) DoubleUtils.get3Double(value);
                    HeartRateBean bean = new HeartRateBean(pow, (j + 1) + "");
                    heartList.add(bean);
                }
                break;
        }
        LogUtils.d("heartList=" + JsonUtils.parseBeantojson(heartList));
        // The chart is rebuilt from heartList alone, drawn in the theme's main colour.
        HelloChartLineTools.setColumChartViewDataStatis(heartList, columChart, getResources().getColor(R.color.themcolormain));
    }

    /**
     * 功率
     */
    private int ProgressLowAn = 600;

    /**
     * Shows a fixed 600 W reading that does not depend on any response. The plain seek bar's
     * progress is set to 600, and the custom bar gets a maximum of 1300 with its low mark at 600.
     * The label shows the "current" string followed by "600W".
     */
    private void setCurrentAn() {
        seekbarBgan.setProgress(ProgressLowAn);
        seekBarPressureAn.setMaxProgress(1300);
        seekBarPressureAn.setProgressLow(ProgressLowAn);
        tv_currentw.setText(UIUtils.getString(context, R.string.current) + ProgressLowAn + "W");
    }
}
