/*
 * Shows one light's name, number, room and icon and lets the user remove it from its group. Three
 * JSON intent extras supply the group device, the light and the group's light list. Removal runs
 * in order: after confirmation, the group's light list without this light is sent to the server.
 * Result code 32 then triggers the mesh unsubscribe, and an unsubscribe result with action 3
 * closes the screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.UpdateLightGroupBean;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.GroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.HttpCodeViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SubGroupViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

public class SingleLightActivity extends BaseActivity implements EventListener<String> {

    @BindView(R.id.tv_delete_light)
    TextView tvDeleteLight;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_tag)
    TextView tvDeviceTag;
    @BindView(R.id.tv_device_mac)
    TextView tvDeviceMac;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;

    /**
     * Group device from the "data" extra; its devNo names the group in the update, and its
     * devParams hold the mesh address.
     */
    private DeviceDateBean deviceDateBean;
    private GroupLightBean lightBean;
    /**
     * All lights of the group from the "lightDatas" extra; deleteLight rebuilds the list from it.
     */
    private List<GroupLightBean> groupLightBeans;
    private HttpCodeViewModel httpCodeViewModel;
    private SubGroupViewModel subGroupViewModel;
    private GroupViewModel groupViewModel;
    private SignDialog signDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_single_manager;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_delete_light:
                // Removal is offered only while the light is reported online; otherwise a toast
                // says it is offline.
                if (isLocalOnline()) {
                    createDeleteDialog();
                } else {
                    UIUtils.showToast("设备不在线");
                }
                break;
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void initData() {
        // Parses the three JSON extras; the observers registered below depend on initView having
        // created the view models, so initView must run first.
        deviceDateBean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        lightBean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("lightData"), GroupLightBean.class);
        groupLightBeans = (List<GroupLightBean>) JsonUtils.parseJsonToList(getIntent().getStringExtra("lightDatas"),new TypeToken<List<GroupLightBean>>() {
        }.getType());
        titleBar.titleMiddle.setText(lightBean.getDevName());
        tvDeviceName.setText(lightBean.getDevName());
        tvDeviceMac.setText(lightBean.getDevNo());
        tvDeviceTag.setText(lightBean.getRoomName());
        // The icon is loaded only when an icon string is present; otherwise the image view is left
        // untouched.
        if (!TextUtils.isEmpty(lightBean.getIcon())) {
            GlideImgManager.loadImage(this, lightBean.getIcon(), ivDeviceIcon);
        }
        setHttpLive();
        setSubDeviceLive();
    }


    @Override
    protected void initView() {
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        httpCodeViewModel = new ViewModelProvider(this, androidViewModelFactory).get(HttpCodeViewModel.class);
        subGroupViewModel = new ViewModelProvider(this, androidViewModelFactory).get(SubGroupViewModel.class);
        groupViewModel = new ViewModelProvider(this, androidViewModelFactory).get(GroupViewModel.class);
        // Links httpCodeViewModel to groupViewModel; setHttpLive waits on it for the update
        // result.
        groupViewModel.setHttpLiveData(httpCodeViewModel);
        tvDeleteLight.setOnClickListener(this);

    }

    /**
     * 设置网络监听结果
     */
    private void setHttpLive() {
        httpCodeViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                hideLoaddialog();
                // Only code 32 continues the removal with the mesh unsubscribe; any other code
                // just hides the loading dialog, which is also hidden before the mesh step starts.
                switch (integer) {
                    case 32: {
                        onUnSubDevice();
                        break;
                    }
                }
            }
        });
    }


    /**
     * 响应子网关监听结果
     */
    private void setSubDeviceLive() {
        subGroupViewModel.getSubDeviceLive().observe(this, new Observer<SubDeviceBean>() {
            @Override
            public void onChanged(@Nullable SubDeviceBean subDeviceBean) {
                boolean isSubType = subDeviceBean.isSubType();
                int action = subDeviceBean.getAction();
                // Only an unsubscribe result with action 3 ends the flow: the loading dialog is
                // hidden and the activity closes; subscribe results are ignored.
                if (!isSubType) {
                    switch (action) {
                        case 3:
                            hideLoaddialog();
                            finish();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 子网关解绑灯泡
     */
    private void onUnSubDevice() {
        // The group's mesh address comes from the JSON in devParams and is parsed as a decimal
        // int; a non-numeric value throws NumberFormatException.
        NodeAttributes attributes = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), NodeAttributes.class);
        List<GroupLightBean> list = new ArrayList<>();
        list.add(lightBean);
        subGroupViewModel.unSubDevices2Group(false, list, Integer.parseInt(attributes.address));
    }

    private void createDeleteDialog() {
        // Closes a dialog still on screen before building a new one.
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.
                Builder(this).
                setTitleText(UIUtils.getString(this, R.string.string_killout_group)).
                setContentText(UIUtils.getString(this, R.string.string_killout_group_tip)).
                setRightText(UIUtils.getString(this, R.string.string_killout_group_sure)).
                setLeftOnClick(v -> {
                    signDialog.dismiss();
                }).
                setRightOnClick(v -> {
                    // Ignores the confirmation once the activity is finishing.
                    if (isFinishing()) return;
                    signDialog.dismiss();
                    deleteLight();
                })
                .create();
        signDialog.show();
    }

    private void deleteLight() {
        showLoaddialog();
        UpdateLightGroupBean updateLightGroupBean = new UpdateLightGroupBean();
        List<String> devNos = new ArrayList();
        updateLightGroupBean.setDevNo(deviceDateBean.getDevNo());
        // Keeps every light whose devNo differs from this light's; for example [A, B, C] without B
        // gives [A, C], and any duplicate entries of B are dropped as well.
        for (int i = 0; i < groupLightBeans.size(); i++) {
            if (!groupLightBeans.get(i).getDevNo().equals(lightBean.getDevNo())) {
                devNos.add(groupLightBeans.get(i).getDevNo());
            }
        }
        updateLightGroupBean.setLightDevNoList(devNos.toArray());
        // The new list goes to the server first; the mesh unsubscribe waits for code 32 in
        // setHttpLive.
        groupViewModel.updateLightGroupParams(JsonUtils.parseBeantojson(updateLightGroupBean));
    }

    /**
     * 判断本地为连接模式，蓝牙是否在线
     */
    private boolean isLocalOnline() {
        // Returns false without a group device; otherwise it asks MeshWebData whether the light's
        // devNo is online.
        if (deviceDateBean != null) {
            return MeshWebData.getInstance().getSingleDevOnline(lightBean.getDevNo());
        } else {
            return false;
        }
    }

    /**
     * Mesh events are ignored here; progress arrives through the view models' live data.
     */
    @Override
    public void performed(Event<String> event) {

    }

}
