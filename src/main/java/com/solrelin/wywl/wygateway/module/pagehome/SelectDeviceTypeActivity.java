/*
 * Shows device categories as a grid of icons and names. The adapter is attached to an empty list
 * first, then the presenter's devicecategory request fills it when result code 138 arrives.
 * Tapping a cell opens AddInfraredActivity with the device number and the chosen category's name
 * and icon, then closes this screen. Failures change nothing.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceCategory;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceTypeActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract
        .View {

    @BindView(R.id.gv_gridview)
    GridView gvGridview;

    /**
     * Device number taken from the "devno" extra and passed on unchanged to AddInfraredActivity.
     */
    private String devno;
    private List<DeviceCategory.DataBean> mDatas;
    private CommonAdapter<DeviceCategory.DataBean> adapter;
    private int classType;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_selectdevtype;
    }

    @Override
    protected void initData() {
        devno = getIntent().getStringExtra("devno");
        classType = getIntent().getIntExtra("type", 0);
        mDatas = new ArrayList<>();
        // The adapter is attached before the request is sent, so the grid exists, empty, while
        // loading.
        initAdapter();
        myPresenter.devicecategory();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<DeviceCategory.DataBean>(this, mDatas, R.layout.item_select_devicetype) {
            @Override
            public void convert(ViewHolder holder, DeviceCategory.DataBean bean, int position) {
                holder.setImageByUrl(R.id.iv_image, bean.getIcon());
                holder.setText(R.id.tv_name, bean.getName());
            }
        };
        gvGridview.setAdapter(adapter);

        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Intent intent = new Intent(SelectDeviceTypeActivity.this, AddInfraredActivity.class);
                  intent.putExtra("devno", devno);
                  // Name and icon come from the adapter's item at the tapped position, so they
                  // match what the cell shows.
                  intent.putExtra("devname", adapter.getItem(position).getName());
                  intent.putExtra("devimage", adapter.getItem(position).getIcon());
                  UIUtils.startActivity(intent);
                  // Finishing here means Back from AddInfraredActivity skips this picker.
                  finish();
            }
        });
    }
    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择类型");
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * 请求失败，返回失败码和原因
     */
    @Override
    public void onfailed(int code, String msg) {

    }

    @Override
    public void onSuccess(int code, Object result) {
        switch (code) {
            // Code 138 carries a DeviceCategory whose data list reloads the grid; other codes are
            // ignored.
            case 138:
            DeviceCategory deviceCategory = (DeviceCategory) result;
            adapter.reloadListView(deviceCategory.getData(), true);
            break;
        }
    }
}
