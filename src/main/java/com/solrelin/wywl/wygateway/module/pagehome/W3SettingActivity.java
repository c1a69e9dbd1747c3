/*
 * Shows the parameter groups of one mesh device as a list and opens a settings screen for the
 * group tapped. initData reads category, devno and the two templates from the intent, asks the
 * presenter for the device's groups and builds the adapter; the answer arrives in onSuccess as
 * request type 135 and replaces the list. Each tap is routed by the item's name, forwarding devno
 * and category and, for one screen, the templates.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * W3参数设置
 */
public class W3SettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lv_listview)
    ListView lvListview;
    /**
     * Created with the field, so the adapter always gets a non-null list.
     */
    private List<HttpMeshDataBean.DataBean> mDatas = new ArrayList<>();
    private CommonAdapter<HttpMeshDataBean.DataBean> adapter;
    private String category;
    private String devno;
    /**
     * Both templates come from the intent and are forwarded only to LeakageElectActivity.
     */
    private String payloadTemplate;
    private String topicTemplate;

    /**
     * Rows show only each item's name; the tap handler relies on that same name to pick a screen.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<HttpMeshDataBean.DataBean>(this, mDatas, R.layout.item_parameter) {
            @Override
            public void convert(ViewHolder holder, HttpMeshDataBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getName());
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = adapter.getItem(position).getName();
                // Only exact matches of the nine labels below open a screen; any other name does
                // nothing.
                switch (name) {
                    case "电流":
                        // Six of the labels start a MeshParametersActivity subclass through
                        // createStartIntent with devno, category and 0.
                        startActivity(MeshParametersActivity.createStartIntent(W3SettingActivity.this, MeshElectricActivity.class, devno, category,0));
                        break;
                    case "电压":
                        startActivity(MeshParametersActivity.createStartIntent(W3SettingActivity.this, MeshVoltageActivity.class, devno, category,0));
                        break;
                    case "温度":
                        startActivity(MeshParametersActivity.createStartIntent(W3SettingActivity.this, MeshTemperatureActivity.class, devno, category,0));
                        break;
                    case "功率":
                        startActivity(MeshParametersActivity.createStartIntent(W3SettingActivity.this, MeshPowerActivity.class, devno, category,0));
                        break;
                    case "电量":
                        startActivity(MeshParametersActivity.createStartIntent(W3SettingActivity.this, MeshStatisticActivity.class, devno, category,0));
                        break;
                    case "漏电流":
                        startActivity(MeshParametersActivity.createStartIntent(W3SettingActivity.this, MeshLoudianActivity.class, devno, category,0));
                        break;
                    case "恶性负载":
                        // The last three labels build their own Intent and start it through
                        // UIUtils.
                        Intent intent = new Intent(W3SettingActivity.this, MalignantloadActivity.class);
                        intent.putExtra("category", category);
                        intent.putExtra("devno", devno);
                        intent.putExtra("devno", devno);
                        UIUtils.startActivity(intent);
                        break;
                    case "打火检测":
                        Intent intent2 = new Intent(W3SettingActivity.this, FireCheckActivity.class);
                        intent2.putExtra("category", category);
                        intent2.putExtra("devno", devno);
                        intent2.putExtra("devno", devno);
                        UIUtils.startActivity(intent2);
                        break;
                    case "漏电自检":
                        Intent intent3 = new Intent(W3SettingActivity.this, LeakageElectActivity.class);
                        intent3.putExtra("category", category);
                        intent3.putExtra("devno", devno);
                        intent3.putExtra("payloadTemplate", payloadTemplate);
                        intent3.putExtra("topicTemplate", topicTemplate);
                        UIUtils.startActivity(intent3);

                        break;
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        payloadTemplate=getIntent().getStringExtra("payloadTemplate");
        topicTemplate=getIntent().getStringExtra("topicTemplate");
        // The request goes out before initAdapter runs; its answer replaces the adapter's list in
        // onSuccess.
        myPresenter.getMeshDeviceData(category, devno);
        initAdapter();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("参数设置");
    }

    @Override
    public void onSuccess(int requestType, Object o) {
        switch (requestType) {
            case 135:
                HttpMeshDataBean bean = (HttpMeshDataBean) o;
                // true is passed, so the device's groups are loaded as a fresh list.
                adapter.reloadListView(bean.getData(), true);
                break;
        }
    }

    @Override
    public void onfailed(int requestType, String errorMsg) {
        // A failure only shows the message; the list keeps what it had.
        UIUtils.showToast(errorMsg);

    }

    @Override
    public void showLoading() {

    }
}
