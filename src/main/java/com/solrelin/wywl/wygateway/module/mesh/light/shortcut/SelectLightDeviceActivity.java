/*
 * Lets the user pick an icon for one shortcut key and returns it to the caller. initData reads the
 * default and current icons from the intent, sets up a three-column grid over mDatas and asks the
 * presenter for product icons. onSuccess fills mDatas with a "默认" entry holding the default icon,
 * followed by the children of the group labelled "灯光". Tapping a cell stores its icon in
 * selectIcon and redraws the grid, and the complete button returns selectIcon under "icon" with
 * RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.SelectDeviceClassBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.util.ArrayList;
import java.util.List;

public class SelectLightDeviceActivity extends BaseMVPActivity<MeshGateWayContract.View, MeshGateWayPresenter> implements MeshGateWayContract.View {

    private Context context;
    @BindView(R.id.rlv_device)
    RecyclerView rlvDevice;
    @BindView(R.id.bt_complete)
    Button btComplete;

    private CommonRecyclerViewAdapter<SelectDeviceClassBean.DataBean.ChildrenBean> devicesAdapter;
    /**
     * Backing list for the grid, empty until onSuccess fills it.
     */
    private List<SelectDeviceClassBean.DataBean.ChildrenBean> mDatas = new ArrayList<>();
    private String defaulticon;
    /**
     * Starts as the key's current icon, so completing without tapping a cell returns that icon
     * unchanged.
     */
    private String selectIcon;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shortcut_select_lightdevice;
    }

    @Override
    protected void initData() {
        context = this;
        defaulticon = getIntent().getStringExtra("defaulticon");
        selectIcon = getIntent().getStringExtra("icon");
        initDeviceAdapter();
        myPresenter.productsTypeicons("E1", "b8-1");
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
    public void onSuccess(int requestCode, Object response) {
        // Only responses with request code 24 are read. The search stops at the first group
        // labelled 灯光, and if there is none the grid stays empty.
        if (requestCode == 24) {
            SelectDeviceClassBean selectDeviceClassBean = (SelectDeviceClassBean) response;
            for (int i = 0; i < selectDeviceClassBean.getData().size(); i++) {
                if (selectDeviceClassBean.getData().get(i).getLabel().equals("灯光")) {
                    // Once the list is filled, the default entry is at position 0 and offers the
                    // device's own icon ahead of the catalogue icons.
                    SelectDeviceClassBean.DataBean.ChildrenBean defaultchild = new SelectDeviceClassBean.DataBean.ChildrenBean();
                    defaultchild.setIcon(defaulticon);
                    defaultchild.setLabel("默认");
                    mDatas.add(defaultchild);
                    mDatas.addAll(selectDeviceClassBean.getData().get(i).getChildren());
                    devicesAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onfailed(int requestCode, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择设备");
        btComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_complete) {
            Intent intent = new Intent();
            intent.putExtra("icon", selectIcon);
            // AddShortCutActivity reads the "icon" extra only when the result is RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initDeviceAdapter() {
        devicesAdapter = new CommonRecyclerViewAdapter<SelectDeviceClassBean.DataBean.ChildrenBean>(context, mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, SelectDeviceClassBean.DataBean.ChildrenBean bean, int position) {
                ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
                RelativeLayout rtbg = (RelativeLayout) holder.getView(R.id.rtbg);
                int selectBackground;
                // A cell counts as selected by string equality with selectIcon. Every cell whose
                // icon matches is highlighted, including the default entry when it shares the
                // chosen icon.
                if (bean.getIcon().equals(selectIcon)) {
                    iv_select.setVisibility(View.VISIBLE);
                    selectBackground = R.drawable.bgthem_oval_5;
                } else {
                    iv_select.setVisibility(View.GONE);
                    selectBackground = R.drawable.bgbgray_oval_5;
                }
                rtbg.setBackgroundResource(selectBackground);
                holder.setImage(R.id.iv_image, bean.getIcon());
                holder.setText(R.id.tv_name, bean.getLabel());
            }

            @Override
            public int getLayoutViewId(int layouttype) {
                return R.layout.item_select_lightdevice;
            }
        };
        devicesAdapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                SelectDeviceClassBean.DataBean.ChildrenBean childrenBeanItem = devicesAdapter.getItem(position);
                // Only the icon is kept. The label of the tapped cell is not returned.
                selectIcon = childrenBeanItem.getIcon();
                // A full refresh clears the old selection mark and draws the new one.
                devicesAdapter.notifyDataSetChanged();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rlvDevice.setLayoutManager(manager);
        rlvDevice.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(16), 3, true));
        rlvDevice.setAdapter(devicesAdapter);
    }
}
