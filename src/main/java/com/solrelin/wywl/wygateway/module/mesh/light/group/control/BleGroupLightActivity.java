/*
 * Shows the control screen for a mesh light group: it parses the group device from the "data"
 * intent extra, takes the group address from its parameters and asks GroupViewModel to load the
 * member lights. When HttpCodeViewModel reports code 24, the categories of the members pick one
 * control fragment, which is added to flContainer with the member count, and the members online
 * over Bluetooth are counted. Fragments then call setOnOff, setLightness, setCtlLightness or
 * setHsl here. Each sends a Bluetooth mesh command to the group address when a member was online
 * at the last count, and otherwise goes through the mqtt methods.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment.MeshCLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment.MeshCWLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment.MeshRGBCLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment.MeshRGBCWLightFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment.MeshRGBFragment;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.GroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.HttpCodeViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BleGroupLightActivity extends BaseMeshActivity implements EventListener<String> {

    private static final String TAG = BleGroupLightActivity.class.getSimpleName();

    @BindView(R.id.title)
    View title;

    /**
     * Compared with resultCode in onActivityResult; an activity started from here that returns it
     * closes this screen too.
     */
    public static final int FINISH_ACTIVITY_CODE = 0x1010;

    /**
     * Stores name, mac, address and category under the data_mesh_* extra keys exactly as given,
     * with no checks.
     */
    public static Intent createStartIntent(Context context, String devNo, String devCls, String devName, int devAddr) {
        Intent startIntent = new Intent(context, BleGroupLightActivity.class);
        startIntent.putExtra("data_mesh_device_name", devName);
        startIntent.putExtra("data_mesh_mac", devNo);
        startIntent.putExtra("data_mesh_address", devAddr);
        startIntent.putExtra("data_mesh_device_category", devCls);
        return startIntent;
    }

    /**
     * onOff组号
     */
    private int groupAddress;
    /**
     * Live View
     */
    private GroupViewModel groupViewModel;
    private HttpCodeViewModel httpCodeViewModel;
    /**
     * 灯列表
     */
    private List<GroupLightBean> groupLightBeans = new ArrayList<>();
    private DeviceDateBean deviceDateBean;
    /**
     * 蓝牙在线灯数
     */
    private int onlineCount = 0;

    /**
     * 主页面显示
     */
    private BaseFragment mSingleFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ble_grouplight;
    }


    @Override
    protected void initView() {
        titleBar.titleImageRight.setOnClickListener(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        groupViewModel = new ViewModelProvider(this, factory).get(GroupViewModel.class);
        httpCodeViewModel = new ViewModelProvider(this, factory).get(HttpCodeViewModel.class);
    }

    @Override
    protected void initData() {
        // The "data" extra must hold the group device as JSON.
        deviceDateBean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        NodeAttributes deviceParamsBean = JsonUtils.parseJsonToBean(deviceDate.getDevParams(), NodeAttributes.class);
        // The address in devParams is parsed as a decimal int, so a non-numeric address throws
        // NumberFormatException here.
        groupAddress = Integer.parseInt(deviceParamsBean.address);
        titleBar.titleMiddle.setText(deviceDateBean.getDevName());
        groupViewModel.InitializationData(deviceDateBean.getDevNo());
        groupViewModel.setHttpLiveData(httpCodeViewModel);
        // Subscribes last; LiveData hands the latest value to a new observer, so a result posted
        // earlier still arrives.
        setLightsLive();
    }

    @Override
    public void init() {
        super.init();
        // Both registrations are undone together by removeEventListener(this) in onDestroy.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
    }

    @Override
    protected void onChildClick2(View v) {
        if (v.getId() == R.id.title_image_right) {
            groupViewModel.step2SettingActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until initData has set deviceDateBean. Each resume reloads the member list and
        // re-reads the device from MeshWebData so a changed name shows; if it is no longer found,
        // the screen closes.
        if (deviceDateBean != null && groupViewModel != null) {
            groupViewModel.getLightGroupParams();
            deviceDateBean = MeshWebData.getInstance().getSingleDevice(deviceDateBean.getDevNo());
            if (deviceDateBean != null) {
                titleBar.titleMiddle.setText(deviceDateBean.getDevName());
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child activity returning this code closes the screen.
        if (resultCode == FINISH_ACTIVITY_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void refreshUi() {

    }

    /**
     * The number passed in is the member light count from addFragment; BaseGroupLightFragment
     * reads it from data_mesh_device_num in onCreate.
     */
    public Bundle createFragmentBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("data_mesh_device", JsonUtils.parseBeantojson(deviceDateBean));
        bundle.putInt("data_mesh_device_num", position);
        return bundle;
    }

    @Override
    public void performed(Event<String> event) {

    }


    /**
     * Requires mSingleFragment to have been chosen by analysisDeviceFragment; if it is still null,
     * nothing is added.
     */
    private void addFragment(int nodeNum) {
        if (mSingleFragment == null)
            return;
        Bundle bundle = createFragmentBundle(nodeNum);
        mSingleFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.flContainer, mSingleFragment);
        fragmentTransaction.commit();
    }

    /**
     * 分析设备类型
     */
    private void analysisDeviceFragment() {
        // Collects the distinct group categories of all member lights.
        List<String> categories = new ArrayList<>();
        // With an empty list, or when none of "1" to "5" appears, mSingleFragment keeps its
        // previous value.
        if (groupLightBeans.size() > 0) {
            for (int i = 0; i < groupLightBeans.size(); i++) {
                String groupCategory = MeshProductUtils.getGroupLightCategory(groupLightBeans.get(i).getCategory());
                if (!categories.contains(groupCategory))
                    categories.add(groupCategory);
            }
            // Checked in order "1" to "5". Examples: {"2"} gives MeshCWLightFragment, {"2","3"}
            // gives MeshCLightFragment, {"4","5"} gives MeshRGBFragment, {"5"} alone gives
            // MeshRGBCWLightFragment.
            if (categories.contains("1")) {
                mSingleFragment = new MeshCLightFragment();
            } else if (categories.contains("2")) {
                if (categories.contains("3") || categories.contains("4")) {
                    mSingleFragment = new MeshCLightFragment();
                } else {
                    mSingleFragment = new MeshCWLightFragment();
                }
            } else if (categories.contains("3")) {
                mSingleFragment = new MeshRGBFragment();
            } else if (categories.contains("4")) {
                if (categories.contains("5")) {
                    mSingleFragment = new MeshRGBFragment();
                } else {
                    mSingleFragment = new MeshRGBCLightFragment();
                }
            } else if (categories.contains("5")) {
                mSingleFragment = new MeshRGBCWLightFragment();
            }
        }
        // The online count is refreshed on every analysis, becoming 0 when the list is empty.
        getGroupLocalOnlineCount();
    }

    /**
     * 获取在线设备个数
     */
    public boolean getGroupLocalOnlineCount() {
        // onlineCount is recounted from zero; only whether it is above zero is used.
        onlineCount = 0;
        if (groupLightBeans.size() > 0) {
            for (int i = 0; i < groupLightBeans.size(); i++) {
                // 每两位插入冒号，转换为mac格式
                String deviceMac = groupLightBeans.get(i).getDevNo().replaceAll(".{2}(?=.)", "$0:");
                if (singleDeviceOnline(deviceMac))
                    onlineCount++;
            }
        }
        return onlineCount > 0;
    }

    public boolean getGroupWebOnlineCount() {
        // True when the device has a gateway number and the phone has a network connection; the
        // Bluetooth count is not consulted.
        return !TextUtils.isEmpty(deviceDate.getGatewayNo()) && NetworkUtils.isConnected();
    }

    public boolean isBleOnline() {
        // Uses the count from the last getGroupLocalOnlineCount call, so a change in member
        // connections is only seen after the list is analysed again.
        return onlineCount > 0;
    }

    /**
     * 判断设备是否在线
     *
     * @param deviceMac 设备mac
     * @return 如果设备未连接，返回false
     */
    private boolean singleDeviceOnline(String deviceMac) {
        // A node that is not found, or whose onOff is -1, counts as offline.
        NodeInfo deviceInfo = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(deviceMac);
        return deviceInfo != null && deviceInfo.getOnOff() != -1;
    }

    /*********************************
     ************************操作设备*************************
     *****************************/
    public void setOnOff(int state) {
        // Bluetooth group command to groupAddress while isBleOnline holds, otherwise the matching
        // mqtt call.
        if (isBleOnline())
            MeshCommand.getInstance().setOnOff(groupAddress, state, false, 2);
        else
            mqttTurnState(state);
    }

    public void setLightness(int lightness) {
        if (isBleOnline())
            MeshCommand.getInstance().setLightness(groupAddress, lightness, false, 2);
        else
            mqttSetBrightness(lightness);
    }

    public void setCtlLightness(int lightness, int temperature) {
        if (isBleOnline())
            MeshCommand.getInstance().setCtlWithLightness(groupAddress, lightness, temperature);
        else
            mqttSetLightnessWithTemp(temperature, lightness);
    }

    public void setHsl(float[] hsl) {
        if (isBleOnline())
            MeshCommand.getInstance().setHSL(groupAddress, hsl);
        else
            mqttSetColor(ColorUtils.HSLToColor(hsl), 20);
    }


    /**
     * 网络请求结果监听
     */
    public void setLightsLive() {
        httpCodeViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // The loading dialog is hidden for every result code, not only 24.
                hideLoaddialog();
                switch (integer) {
                    // 灯组列表获取结果
                    case 24:
                        // Code 24: take the loaded member list, choose and add the fragment, and
                        // pass the member count as its device number.
                        groupLightBeans = groupViewModel.getGroupLightBeans();
                        analysisDeviceFragment();
                        addFragment(groupLightBeans.size());
                        break;
                }
            }
        });
    }

    public void setViewOnOff(boolean onOff) {
        // getColor(int) on a Context needs API 23 or later.
        title.setBackgroundColor(getColor(onOff ? R.color.color_262626 : R.color.color_cc262626));
    }
}
