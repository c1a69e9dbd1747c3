/*
 * Lists the light groups and lets the user add or remove one mesh device, named by the "mac"
 * intent extra, from a chosen group. initView builds the view models and adapter, initData reads
 * the mac and registers the observers, and onResume reloads the groups. Tapping a row's button
 * stores that group in device and sends a mesh subscribe or unsubscribe. When the sub-group live
 * data reports action 3, addLight2Group sends the group's edited light list to the server, and
 * result code 32 reloads the list.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.utils.DelayTimeUtils;
import com.solrelin.wywl.wygateway.module.mesh.light.group.adapter.LightGroupAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.UpdateLightGroupBean;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.GroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.HttpCodeViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.LightGroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SubGroupViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

public class LightManagerActivity extends BaseActivity implements EventListener<String> {
    @BindView(R.id.rlv_lightgroup_manager)
    RecyclerView rlvLightGroupManager;
    @BindView(R.id.tv_create_group)
    TextView tvCreateGroup;

    private LightGroupAdapter lightGroupAdapter;
    /**
     * Backing list for the adapter; it is replaced by the view model's list whenever code 35
     * arrives, then handed to the adapter again.
     */
    private List<GroupLightBean> groups = new ArrayList<>();
    private LightGroupViewModel lightGroupViewModel;
    private SubGroupViewModel subGroupViewModel;
    private GroupViewModel groupViewModel;
    private HttpCodeViewModel httpCodeViewModel;
    private String mac;
    private SignDialog signDialog;
    /**
     * Group from the last tapped row; addLight2Group and deleteLight both read it, so a row must
     * be tapped before either runs.
     */
    private GroupLightBean device;
    /**
     * Reused one-element buffer holding the device for mac; it is cleared before each subscribe or
     * unsubscribe so that only that device is sent.
     */
    private List<DeviceDateBean> lightsBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_group_manager;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_create_group:
                // The address request is sent only when DelayTimeUtils.isFastClick() returns true;
                // otherwise the tap does nothing.
                if (DelayTimeUtils.isFastClick()) {
                    lightGroupViewModel.getUseAddress(this);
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
        tvCreateGroup.setOnClickListener(this);
        mac = getIntent().getStringExtra("mac");
        // Uses the view models built in initView, so initView must have run before initData.
        lightGroupViewModel.InitializationData(mac);
        subGroupViewModel.InitializationData(mac);
        setHttpLive();
        setSubDeviceLive();
    }

    @Override
    protected void initView() {
        final ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        lightGroupViewModel = new ViewModelProvider(this, androidViewModelFactory).get(LightGroupViewModel.class);
        subGroupViewModel = new ViewModelProvider(this, androidViewModelFactory).get(SubGroupViewModel.class);
        groupViewModel = new ViewModelProvider(this, androidViewModelFactory).get(GroupViewModel.class);
        httpCodeViewModel = new ViewModelProvider(this, androidViewModelFactory).get(HttpCodeViewModel.class);
        // Passes httpCodeViewModel to groupViewModel; setHttpLive listens on httpCodeViewModel for
        // the result codes of group updates.
        groupViewModel.setHttpLiveData(httpCodeViewModel);
        titleBar.titleMiddle.setText(getString(R.string.string_lightgroup_manager));
        lightGroupAdapter = new LightGroupAdapter(groups, this);

        rlvLightGroupManager.setLayoutManager(new LinearLayoutManager(this));
        rlvLightGroupManager.setAdapter(lightGroupAdapter);
        lightGroupAdapter.setOnChildClickListener((parentview, childview, positions) -> {
            // The tapped group is saved in the field before dispatching, because the later
            // live-data callbacks and the delete dialog read it from there rather than from a
            // parameter.
            device = lightGroupAdapter.getItemData(positions);
            if (childview.getId() == R.id.bt_sub_group) {
                subLight(device);
            } else if (childview.getId() == R.id.bt_unsub_group) {
                unSubLightGroup(device);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Guards against onResume running before initView has created the view model; each resume
        // reloads the groups.
        if (lightGroupViewModel != null) {
            lightGroupViewModel.getGroupsWithLights();
        }
    }


    /**
     * 设置网络监听结果
     */
    private void setHttpLive() {
        lightGroupViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                hideLoaddialog();
                switch (integer) {
                    // On code 35 the adapter is given the view model's current group list and
                    // redraws every row; other codes only hide the loading dialog.
                    case 35: {
                        groups = lightGroupViewModel.getGroups();
                        lightGroupAdapter.setData(groups);
                        lightGroupAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        httpCodeViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                hideLoaddialog();
                switch (integer) {
                    // Code 32 shows a success toast and reloads the groups so the edited light
                    // list is displayed; code 33 only shows a failure toast.
                    case 32: {
                        UIUtils.showToast("修改成功");
                        lightGroupViewModel.getGroupsWithLights();
                        break;
                    }
                    case 33: {
                        UIUtils.showToast("修改失败");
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
                // Only action 3 is handled: a subscribe result adds mac to the group's light list
                // and an unsubscribe result removes it; other actions are ignored.
                if (isSubType) {
                    switch (action) {
                        case 3:
                            addLight2Group(true);
                            break;
                    }
                } else {
                    switch (action) {
                        case 3:
                            addLight2Group(false);
                            break;
                    }
                }
            }
        });
    }


    /**
     * 更新灯组中的灯泡列表
     */
    private void addLight2Group(boolean isAdd) {
        UpdateLightGroupBean updateLightGroupBean = new UpdateLightGroupBean();
        updateLightGroupBean.setDevNo(device.getDevNo());
        // Copies the group's current light numbers into a mutable list, casting each element to
        // String.
        List<String> lightGroupDevnoList = new ArrayList();
        for (int i = 0; i < device.getLightDevNoList().length; i++) {
            lightGroupDevnoList.add((String) device.getLightDevNoList()[i]);
        }
        // add appends even if mac is already present, while remove drops only the first match and
        // leaves the list unchanged if mac is absent; for example [A, B] with mac C becomes [A, B,
        // C], and with mac A becomes [B].
        if (isAdd) {
            lightGroupDevnoList.add(mac);
        } else {
            lightGroupDevnoList.remove(mac);
        }
        updateLightGroupBean.setLightDevNoList(lightGroupDevnoList.toArray());
        groupViewModel.updateLightGroupParams(JsonUtils.parseBeantojson(updateLightGroupBean));
    }


    private void subLight(GroupLightBean lightBean) {
        showLoaddialog();
        lightsBeans.clear();
        lightsBeans.add(MeshWebData.getInstance().getSingleDevice(mac));
        subGroupViewModel.setDeviceDatas(lightsBeans);
        // The group address string is parsed as a decimal int, so a non-numeric address throws
        // NumberFormatException before anything is sent.
        subGroupViewModel.subDevices2Group(true, lightsBeans, Integer.parseInt(lightBean.getAddress()));
    }

    /**
     * 子网关解绑灯泡
     */
    private void unSubLightGroup(GroupLightBean lightBean) {
        // The dialog is shown only when the device for mac is reported online; deleteLight later
        // reads the device field rather than lightBean.
        if (isLocalOnline()) {
            createDeleteDialog();
        } else {
            UIUtils.showToast("设备不在线");
        }
    }

    private void createDeleteDialog() {
        // Closes a dialog still on screen before building a new one, so only one confirmation is
        // visible.
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.Builder(this).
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
        lightsBeans.clear();
        lightsBeans.add(MeshWebData.getInstance().getSingleDevice(mac));
        subGroupViewModel.setDeviceDatas(lightsBeans);
        // Same path as subLight with the flag false, so an action 3 result from the view model
        // leads to addLight2Group(false).
        subGroupViewModel.subDevices2Group(false, lightsBeans, Integer.parseInt(device.getAddress()));
    }

    /**
     * 判断本地为连接模式，蓝牙是否在线
     */
    private boolean isLocalOnline() {
        // Without a mac there is nothing to query, so the device counts as offline.
        if (mac != null) {
            return MeshWebData.getInstance().getSingleDevOnline(mac);
        } else {
            return false;
        }
    }

    /**
     * Mesh events are ignored here; results arrive through the view models' live data instead.
     */
    @Override
    public void performed(Event<String> event) {

    }
}
