/*
 * Shows live readings for one device as a grid of labelled values split into tabs, and keeps them
 * current by polling. initData reads the category, device number and a JSON device description
 * from the intent, fills the header and sends the first presenter.breaker request. Each response
 * with request code 119 replaces wdata, rebuilds the tabs and shows the selected tab's states
 * through refreshData. Success and failure both queue a handler message that triggers the next
 * request 10 seconds later, and onDestroy drops any queued message so polling stops with the
 * activity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.bean.Wdata;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.DoubleUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.MCCBPhaseUtil;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实时数据
 */
public class WDateTimingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.smart_tablayout)
    CommonTabLayout smartTablayout;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Starts empty and is handed to the adapter when it is created; refreshData later supplies the
     * rows through reloadListView.
     */
    private List<Wdata.DataBean.StatesBean> mDatas = new ArrayList<Wdata.DataBean.StatesBean>();
    private DeviceDateBean databean;
    private CommonAdapter<Wdata.DataBean.StatesBean> adapter;
    private String devno;
    private String category;
    /**
     * Index of the selected tab, starting at 0; it is kept across polls so the tabs rebuilt in
     * initTablayout stay on the one the user picked.
     */
    private int CURPOSITION;
    private Wdata wdata;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_wdatetiming;
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        String data = getIntent().getStringExtra("data");
        // The "data" extra must be a JSON device description, because databean is read right away
        // to fill the header.
        databean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        // Sends the first reading request; every later one comes from the handler.
        myPresenter.breaker(category, devno);
        initAdapter();
        tvName.setText(databean.getDevName());
        tvContent.setText(TextUtils.isEmpty(databean.getMarketCode()) ? "" : databean.getMarketCode());
        GlideImgManager.loadImage(this, databean.getIcon(), ivImage);
    }

    private void initAdapter() {
        // Each grid cell shows an icon, a name, a unit and a value whose format depends on the
        // unit.
        adapter = new CommonAdapter<Wdata.DataBean.StatesBean>(this, mDatas, R.layout.item_wdata) {
            private TextView tvNum;

            @Override
            public void convert(ViewHolder holder, Wdata.DataBean.StatesBean bean, int position) {
                tvNum = (TextView) holder.getView(R.id.tv_num);
                holder.setImageByUrl(R.id.iv_icon, bean.getImage());
                // The shown number is the scale factor times the raw value, e.g. a factor of 0.1
                // and a value of 2305 give 230.5.
                BigDecimal bgvalue = new BigDecimal(bean.getScaleFactor()).multiply(new BigDecimal(bean.getValue()));
                float floatvalue = bgvalue.floatValue();
                String value = "";
                // getUnit() and getName() must not be null, since equals is called on them. For
                // the unit "相", the raw value (unscaled and cast to int) is turned into text by
                // MCCBPhaseUtil.getPhase.
                if (bean.getUnit().equals("相")) {
                    value = MCCBPhaseUtil.getPhase((int)bean.getValue());
                } else {
                    // For "次", "mA" and "ms" the fraction is dropped by the cast, so 12.5 shows as
                    // 12; every other unit goes through DoubleUtils.get2Double.
                    if (bean.getUnit().equals("次") || bean.getUnit().equals("mA") || bean.getUnit().equals("ms")) {
                        value = (int)floatvalue + "";
                    } else {
                        value = DoubleUtils.get2Double(floatvalue) + "";
                    }
                }
                holder.setText(R.id.tv_num, value);
                // A state named "故障原因" replaces the number set just above with the text
                // getBftripreason gives for its raw int value.
                if (bean.getName().equals("故障原因"))
                    holder.setText(R.id.tv_num, MCCBPhaseUtil.getBftripreason((int) bean.getValue()));
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_unit, bean.getUnit());
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("实时数据");
    }

    /**
     * Each message asks for a fresh reading. onSuccess and onfailed both post the next message, so
     * polling goes on after a failed request too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reuses the category and devno read in initData. Returning false lets the Handler's
            // own handleMessage run as well, and that method does nothing here.
            myPresenter.breaker(category, devno);
            return false;
        }
    });
    private void initTablayout() {

        // Before any successful response there is nothing to show.
        if (wdata==null){
            return;
        }
        // With a single group, the tab bar and its divider line are hidden, but the tab is still
        // built and its states are still shown through refreshData.
        if (wdata!=null&&wdata.getData().size()<2){
            smartTablayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // One tab is built per data group, titled with that group's name.
        String[] tabTitles = new String[wdata.getData().size()];
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < wdata.getData().size(); i++) {
            tabTitles[i] = wdata.getData().get(i).getName();
        }
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        smartTablayout.setTabData(tabEntities);
        smartTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The index is stored before refreshing so that the next poll's rebuild keeps this
                // tab.
                CURPOSITION = position;
                refreshData(CURPOSITION);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Reselects the remembered tab after setTabData and shows its rows at once, because each
        // poll rebuilds the tabs.
        smartTablayout.setCurrentTab(CURPOSITION);
        refreshData(CURPOSITION);

    }

    private void refreshData(int position) {
        // Works on a copy, so removing the time entries below leaves wdata's own state list
        // unchanged.
        List<Wdata.DataBean.StatesBean> data = new ArrayList<>();
        data.addAll(wdata.getData().get(position).getStates());
        Iterator<Wdata.DataBean.StatesBean> it = data.iterator();

        while (it.hasNext()) {
            Wdata.DataBean.StatesBean statesBean = it.next();

            // Entries whose name contains "发生时间" are shown as a timestamp line instead of a grid
            // cell; if several match, the text of the last one stays.
            if (statesBean.getName().contains("发生时间")) {
                // The value is in seconds and is scaled to milliseconds, e.g. 1700 becomes
                // 1700000.
                tvTime.setText(statesBean.getName() + "\t" + TimeUtil.getTimeYMDHMS(statesBean.getValue() * 1000L));
                it.remove();
            }
        }
        // The time line is shown only on tab 1 or 2, only when cells remain after removal, and
        // only for category "MB1M3"; otherwise it is hidden even if a time was set above.
        if ((CURPOSITION == 1  || CURPOSITION == 2) && data.size() > 0&&"MB1M3".equals(category)) {
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        adapter.reloadListView(data, true);

    }

    /**
     * Left empty, so the periodic polls run without a loading dialog.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onSuccess(int requestCode, Object resopnstData) {
        switch (requestCode) {
            case 119:
                // Request code 119 is the only case handled, and its response object must be a
                // Wdata.
                wdata = (Wdata) resopnstData;
                initTablayout();
                // 10秒后再次刷新状态
                handler.sendEmptyMessageDelayed(0, 10000L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onfailed(int requestCode, String msg) {
        UIUtils.showToast(msg);
        // 10秒后再次刷新状态
        handler.sendEmptyMessageDelayed(0, 10000L);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued poll message, so no request is sent after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
