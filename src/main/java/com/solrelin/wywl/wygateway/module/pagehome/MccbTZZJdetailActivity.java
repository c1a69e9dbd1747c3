/*
 * Shows one breaker record as a list of labels with formatted values, either a self-check record
 * or a trip record depending on the "type" extra. initView reads the intent extras, parses the
 * "data" JSON into pagedDataBean and fills mDatas with the row labels for that kind. initData then
 * builds the adapter, whose convert picks each row's value from pagedDataBean by row position.
 * Because convert finds fields by position, the label order in initView and the case order in
 * convert must stay aligned. Refresh is turned off and nothing is fetched here; the presenter
 * callbacks only drive the loading dialog and failure handling.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.TemHistoryBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.MCCBPhaseUtil;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

import java.util.ArrayList;
import java.util.List;

public class MccbTZZJdetailActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.lv_listview)
    RecyclerView lvListview;
    private int typeClass; //0自检 1跳闸
    private VaryViewHelper varyViewHelper;
    private CommonRecyclerViewAdapter<String> adapter;
    /**
     * Row labels, one per list row; the adapter is built on this list, and convert uses each
     * label's index to choose the value shown beside it.
     */
    private List<String> mDatas = new ArrayList<>();
    private String category;
    private String devno;
    private String data;
    /**
     * Single record parsed from the "data" extra; every value row reads from it, so it must be set
     * before the list binds.
     */
    private TemHistoryBean.DataBean.PagedDataBean pagedDataBean;

    /**
     * The screen shows one fixed record, so pull-to-refresh is switched off.
     */
    private void setRefresh() {
        swipRefresh.setCanRefresh(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_recycleview_refresh;
    }

    @Override
    protected void initData() {
        // Empty and data states of the list are switched through this helper, which onfailed uses.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, null);
        adapter = new CommonRecyclerViewAdapter<String>(this, mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, final String item, int position) {
                holder.setText(R.id.tv_title, item);
                String content = null;
                if (typeClass == 0) {
                    switch (position) {
                        case 0:
                            // A checkret of 0 shows failure; any other value shows success.
                            content = pagedDataBean.getCheckret() == 0 ? "失败" : "成功";
                            break;
                        case 1:
                            if (pagedDataBean.getChecktype() == 1) {
                                content = "按键试验";
                            } else if (pagedDataBean.getChecktype() == 2) {
                                content = "定时试验";
                            } else if (pagedDataBean.getChecktype() == 3) {
                                content = "远程试验";
                            } else {
                                // A check type outside 1 to 3 returns before tv_content is set,
                                // leaving its text as it was.
                                return;
                            }
                            break;
                        case 2:
                            // Stored times are in seconds; the 1000L multiplier turns them into
                            // milliseconds in long arithmetic, so a value like 1,600,000,000 does
                            // not overflow int.
                            content = TimeUtil.getTimeYMDHMS(pagedDataBean.getChecktime() * 1000L);
                            break;
                        case 3:
                            content = MCCBPhaseUtil.getPhase(pagedDataBean.getCheckphase()) + "相";
                            break;
                        case 4:
                            // Residual current is shown as stored, with no scaling.
                            content = pagedDataBean.getChecklaveele() + "mA";
                            break;
                        case 5:
                            // Voltages and currents are stored in hundredths: a raw 22050 becomes
                            // 220.5 before DoubleUtils.get2Double formats it and V is appended.
                            content = DoubleUtils.get2Double(pagedDataBean.getCheckavol() * 0.01) + "V";
                            break;
                        case 6:
                            content = DoubleUtils.get2Double(pagedDataBean.getCheckbvol() * 0.01) + "V";
                            break;
                        case 7:
                            content = DoubleUtils.get2Double(pagedDataBean.getCheckcvol() * 0.01) + "V";
                            break;
                        case 8:
                            content = DoubleUtils.get2Double(pagedDataBean.getCheckaele() * 0.01) + "A";
                            break;
                        case 9:
                            content = DoubleUtils.get2Double(pagedDataBean.getCheckbele() * 0.01) + "A";
                            break;
                        case 10:
                            content = DoubleUtils.get2Double(pagedDataBean.getCheckcele() * 0.01) + "A";
                            break;
                        // Positions beyond the label list set no content.
                        default:
                            return;
                    }
                } else {
                    // The trip layout uses the same scaling rules as above, with the reason and
                    // phase text mapped by MCCBPhaseUtil.
                    switch (position) {
                        case 0:
                            content = MCCBPhaseUtil.getBftripreason(pagedDataBean.getBftripreason());
                            break;
                        case 1:
                            content = MCCBPhaseUtil.getPhase(pagedDataBean.getBftripphase()) + "相";
                            break;
                        case 2:
                            content = TimeUtil.getTimeYMDHMS(pagedDataBean.getBftriptime() * 1000L);
                            break;
                        case 3:
                            content = pagedDataBean.getBftriprele() + "mA";
                            break;
                        case 4:
                            content = DoubleUtils.get2Double(pagedDataBean.getBftripavol() * 0.01) + "V";
                            break;
                        case 5:
                            content = DoubleUtils.get2Double(pagedDataBean.getBftripbvol() * 0.01) + "V";
                            break;
                        case 6:
                            content = DoubleUtils.get2Double(pagedDataBean.getBftripcvol() * 0.01) + "V";
                            break;
                        case 7:
                            content = DoubleUtils.get2Double(pagedDataBean.getBftripaele() * 0.01) + "A";
                            break;
                        case 8:
                            content = DoubleUtils.get2Double(pagedDataBean.getBftripbele() * 0.01) + "A";
                            break;
                        case 9:
                            content = DoubleUtils.get2Double(pagedDataBean.getBftripcele() * 0.01) + "A";
                            break;
                        default:
                            return;
                    }
                }


                holder.setText(R.id.tv_content, content);
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_zjtzdetail;
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvListview.setLayoutManager(layoutManager);
        lvListview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        lvListview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // Text for the empty state, which onfailed shows when the list has no rows.
        varyViewHelper.setUpText("暂无消息");
        setRefresh();

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {

        // Any value other than 0, not only 1, selects the trip layout; a missing extra defaults to
        // self-check.
        typeClass = getIntent().getIntExtra("type", 0);
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        data = getIntent().getStringExtra("data");
        // The whole record arrives as JSON in the intent; no request is made to load it.
        pagedDataBean = JsonUtils.parseJsonToBean(data, TemHistoryBean.DataBean.PagedDataBean.class);

        // Adds eleven labels for self-check and ten for trip, each index matching a case in
        // convert.
        if (typeClass == 0) {
            titleBar.titleMiddle.setText("自检详情");
            mDatas.add("自检结果");
            mDatas.add("自检方式");
            mDatas.add("自检时间");
            mDatas.add("自检前剩余电流最大相");
            mDatas.add("自检前剩余电流值");
            mDatas.add("自检前A相电压值");
            mDatas.add("自检前B相电压值");
            mDatas.add("自检前C相电压值");
            mDatas.add("自检前A相电流值");
            mDatas.add("自检前B相电流值");
            mDatas.add("自检前C相电流值");
        } else {
            titleBar.titleMiddle.setText("跳闸详情");
            mDatas.add("故障原因");
            mDatas.add("故障相别");
            mDatas.add("跳闸时间");
            mDatas.add("跳闸前剩余电流值");
            mDatas.add("跳闸前A相电压值");
            mDatas.add("跳闸前B相电压值");
            mDatas.add("跳闸前C相电压值");
            mDatas.add("跳闸前A相电流值");
            mDatas.add("跳闸前B相电流值");
            mDatas.add("跳闸前C相电流值");
        }


    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onSuccess(int type, Object t) {

    }

    /**
     * Shows the error, then picks the empty view only if the list has no rows; with the labels
     * added in initView, it normally shows the data view.
     */
    @Override
    public void onfailed(int type, String error) {
        UIUtils.showToast(error);
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
    }


}
