/*
 * Base screen for a single mesh device that can be driven two ways: over Bluetooth mesh through
 * the node found in the app's MeshInfo, or over the network by publishing MQTT commands built from
 * the device's ability templates. init resolves the identity (address, MAC, name, category, device
 * record and node) either from a JSON "data" extra or from separate extras, then registers for
 * EventBus pushes. Pushed DeviceObject updates for the same MAC are combined into the held state,
 * and subclasses redraw in refreshUi. Settings screens are opened for result under REQUEST_CODE,
 * and their reply replaces the device record and the title.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DevParamsMeshBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.CommonSettingActivity;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.MeshDeviceSettingActivity;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.SocketGateWaySettingActivity;
import com.solrelin.wywl.wygateway.module.pagehome.UnlinehelpActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The device fields start null and are filled by init. Until then every MQTT helper returns
 * without sending, and the online checks report offline.
 */
public abstract class BaseMeshActivity extends BaseActivity {
    /**
     * Null when the mesh is not loaded or no node has the colon-formatted devNo. isBluetoothOnline
     * and isOpen treat null as offline.
     */
    protected NodeInfo nodeInfo;
    /**
     * MAC 地址
     */
    protected String meshMac;
    /**
     * 蓝牙ID
     */
    protected int meshAddress;
    /**
     * 设备名称
     */
    protected String deviceName;
    /**
     * 设备类型
     */
    protected String deviceCategory;
    public static final String DATA_DEVICE_NUM = "data_mesh_device_num";

    public static final String DATA_MESH_DEVICE = "data_mesh_device";
    public static final String DATA_MESH_ADDRESS = "data_mesh_address";
    public static final String DATA_MESH_MAC = "data_mesh_mac";
    public static final String DATA_MESH_DEVICE_NAME = "data_mesh_device_name";
    public static final String DATA_MESH_DEVICE_CATEGORY = "data_mesh_device_category";
    public static final String DATA_MESH_DEVICE_OBJECT = "data_mesh_device_object";
    private static final String TAG = BaseMeshActivity.class.getSimpleName();

    protected DeviceDateBean deviceDate;   //设备数据

    protected DeviceObject deviceObject;   //设备数据

    /**
     * Turns the compact devNo into colon-separated pairs before the lookup. The regex matches each
     * two-character pair that still has a character after it, so "A1B2C3" becomes "A1:B2:C3" with
     * no trailing colon. Both callers in init reach it only after deviceDate is set.
     */
    private NodeInfo getDeviceInfo() {
        MeshInfo meshInfo = TelinkMeshApplication.getInstance().getMesh();
        if (meshInfo == null) return null;
        return meshInfo.getDeviceByMecAddress(deviceDate.getDevNo().replaceAll(".{2}(?=.)", "$0" + ":"));
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // The settings icon passes the whole current device record as JSON. The help entry only
        // reacts in layouts that contain tv_help (see initView).
        switch (v.getId()) {
            case R.id.title_image_right:
                startToSetting(JsonUtils.parseBeantojson(deviceDate));
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;

        }
    }

    /**
     * 创建fragment 需要的bundle
     *
     * @return bundle
     */
    public Bundle createFragmentBundle() {
        // Fragments receive the identity fields that init resolved, with both beans serialized to
        // JSON strings that they must parse back. The device name is not included.
        Bundle bundle = new Bundle();
        bundle.putString(DATA_MESH_MAC, meshMac);
        bundle.putInt(DATA_MESH_ADDRESS, meshAddress);
        bundle.putString(DATA_MESH_DEVICE_CATEGORY, deviceCategory);
        bundle.putString(DATA_MESH_DEVICE_OBJECT, JsonUtils.parseBeantojson(deviceObject));
        bundle.putString(DATA_MESH_DEVICE, JsonUtils.parseBeantojson(deviceDate));
        return bundle;
    }

    /**
     * Shared by startToSetting and onActivityResult; a result under any other code is ignored
     * here.
     */
    public final static int REQUEST_CODE = 0x0067;

    /**
     * Returns the first ability of type 2 whose identity equals the argument. It returns null when
     * there is no device record or no match. Type 2 is the same filter that every MQTT helper
     * below uses.
     */
    public AbilitiesBean getAbilitiesBean(String abilityIdentity) {
        LogUtils.i(TAG + " getAbilitiesBean = " + abilityIdentity);
        if (deviceDate == null) return null;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            AbilitiesBean abilitiesBean = deviceDate.getAbilities().get(i);
            if (abilitiesBean.getAbilityType() == 2 && abilitiesBean.getAbilityIdentity().equals(abilityIdentity)) {
                return abilitiesBean;
            }
        }
        LogUtils.i(TAG + " getAbilitiesBean is null " + abilityIdentity);
        return null;
    }

    @Override
    public void init() {
        super.init();
        // Two sources: when the "data" extra is empty, the identity comes from separate extras,
        // with meshAddress -1 if absent. Otherwise everything is derived from the JSON device
        // record.
        Intent intent = getIntent();
        String data = getIntent().getStringExtra("data");
        deviceName = null;
        if (TextUtils.isEmpty(data)) {
            meshAddress = intent.getIntExtra(DATA_MESH_ADDRESS, -1);
            meshMac = intent.getStringExtra(DATA_MESH_MAC);
            deviceName = intent.getStringExtra(DATA_MESH_DEVICE_NAME);
            deviceCategory = intent.getStringExtra(DATA_MESH_DEVICE_CATEGORY);
            // The node's record in the home's list and the node itself, as the "data" branch has them.
            deviceDate = meshMac == null ? null : MeshWebData.getInstance().getSingleDevice(meshMac.replace(":", ""));
            // Without a matching record in MeshWebData, deviceObject and nodeInfo stay unset, so
            // the screen reports offline on both paths.
            if (deviceDate != null) {
                deviceObject = deviceDate.getDeviceObject();
                nodeInfo = getDeviceInfo();
            }
        } else {
            deviceDate = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            // The mesh address sits inside devParams as a nested JSON string and is read from its
            // meshid field.
            DevParamsMeshBean meshBean = JsonUtils.parseJsonToBean(deviceDate.getDevParams(), DevParamsMeshBean.class);
            deviceObject = deviceDate.getDeviceObject();
            deviceName = deviceDate.getDevName();
            deviceCategory = deviceDate.getCategory();
            // A meshid that is not a number throws here. The catch leaves meshAddress unchanged
            // and nodeInfo and meshMac unset, and init still goes on to register.
            try {
                meshAddress = Integer.parseInt(meshBean.getMeshid());
                nodeInfo = getDeviceInfo();
                // In this branch the MAC comes only from the node. With no node, meshMac stays
                // null and onMessageEventAsync drops every push.
                if (nodeInfo != null)
                    meshMac = nodeInfo.macAddress;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setOnClickListener(this);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        View rlReset = findViewById(R.id.tv_help);
        // tv_help is optional in subclass layouts, hence the null check.
        if (rlReset != null)
            rlReset.setOnClickListener(this);
    }

    /**
     * 4G counts as online only when deviceObject reports connected equal to 1 and the phone itself
     * has a network connection. A missing deviceObject means offline.
     */
    public boolean is4gOnline() {
        LogUtils.d(deviceObject == null ? "is4gOnline mDeviceObject is null" : "is4gOnline mDeviceObject connect " + deviceObject.getConnected());
        return deviceObject != null && Objects.equals(deviceObject.getConnected(), 1) && NetworkUtils.isConnected();
    }

    public boolean isBluetoothOnline() {
        // An onOff of -1 marks the node unreachable over Bluetooth; any other value, including 0,
        // counts as online.
        return nodeInfo != null && !Objects.equals(nodeInfo.getOnOff(), -1);
    }

    public boolean isOnline() {
        return is4gOnline() || isBluetoothOnline();
    }

    /**
     * Bluetooth state wins: if the node is reachable, its onOff decides (1 is on). Otherwise the
     * 4G state field decides, and otherwise the device counts as off. For example, a reachable
     * node with onOff 0 and a 4G state of 1 gives false.
     */
    public boolean isOpen() {
        if (isBluetoothOnline()) return Objects.equals(nodeInfo.getOnOff(), 1);
        if (is4gOnline()) return Objects.equals(deviceObject.getState(), 1);
        return false;
    }

    /**
     * Every type-2 ability named "dimmer" gets its own publish with that ability's topic and
     * payload templates. A record with two such abilities sends twice, and a record with none
     * sends nothing.
     */
    public void mqttSetBrightness(int brightness) {
        LogUtils.i(TAG + "brightness = " + brightness);
        if (deviceDate == null) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            //  调节亮度
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("dimmer")) {
                LogUtils.i(TAG + "mqtt brightness = " + brightness);
                MqttSwitchUtils.setDimmer(brightness, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * Same loop as mqttSetBrightness, matching "ccolor" and sending temp and lightNess together
     * through setRGB.
     */
    public void mqttSetColor(int temp, int lightNess) {
        LogUtils.i(TAG + "temp = " + temp);
        if (deviceDate == null) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("ccolor")) {
                LogUtils.i(TAG + "mqtt ccolor = " + temp);
                MqttSwitchUtils.setRGB(temp, lightNess, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * Matches the "dimmer" ability, not "cctemp", and sends temperature and lightness in one
     * command.
     */
    public void mqttSetLightnessWithTemp(int lightness, int temp) {
        MeshLogger.i(TAG + "lightness = " + lightness + "temp" + temp);
        if (deviceDate == null) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            //  调节亮度
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("dimmer")) {
                LogUtils.i(TAG + "mqtt brightness = " + lightness);
                MqttSwitchUtils.setDimmerWithTemp(temp, lightness, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    public void mqttSetSwitch(String index, int status) {
        LogUtils.i(TAG + "mqtt Set Switch = " + index + ",state = " + status);
        if (deviceDate == null) return;
        // An empty index returns before any ability is looked at. Otherwise each type-2 "turn"
        // ability receives both the switch index and the status.
        if (TextUtils.isEmpty(index)) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                LogUtils.i(TAG + "mqtt switchNo = " + index);
                MqttSwitchUtils.setSwitch(index, status, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    // 调节色温
    public void mqttSetTemp(int temp) {
        LogUtils.i(TAG + "temp = " + temp);
        if (deviceDate == null) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            // Matches "cctemp". mqttSetTempLum below uses the same ability but also sends
            // lightness.
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("cctemp")) {
                LogUtils.i(TAG + "mqtt cctemp = " + temp);
                MqttSwitchUtils.setTemp(temp, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    // 调节色温
    public void mqttSetTempLum(int temp, int lightNess) {
        LogUtils.i(TAG + "temp = " + temp);
        if (deviceDate == null) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("cctemp")) {
                LogUtils.i(TAG + "mqtt cctemp = " + temp + "lightness" + lightNess);
                MqttSwitchUtils.setTempWithLum(temp, lightNess, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * Uses the same "turn" ability as mqttSetSwitch but sends only the state, with no switch
     * index.
     */
    public void mqttTurnState(int state) {
        LogUtils.i(TAG + "true = " + state);
        if (deviceDate == null) return;
        for (int i = 0; i < deviceDate.getAbilities().size(); i++) {
            if (deviceDate.getAbilities().get(i).getAbilityType() == 2 && deviceDate.getAbilities().get(i).getAbilityIdentity().equals("turn")) {
                LogUtils.i(TAG + "mqtt turnOn state = " + state);
                MqttSwitchUtils.turnOn(state, deviceDate.getAbilities().get(i).getTopicTemplate(), deviceDate.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    /**
     * Called from onMessageEventAsync after a matching push, and only while the device is
     * reachable over 4G and not over Bluetooth.
     */
    public abstract void refreshUi();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from settings that carries data changes state. deviceDate,
        // deviceName and the title are replaced, while deviceObject, nodeInfo and the mesh fields
        // keep their values.
        if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode && data != null) {
            String mDeviceData = data.getStringExtra("data_mesh_data");
            String mDeviceName = data.getStringExtra("data_mesh_name");
            deviceDate = JsonUtils.parseJsonToBean(mDeviceData, DeviceDateBean.class);
            deviceName = mDeviceName;
            titleBar.titleMiddle.setText(mDeviceName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject event) {
        LogUtils.d("name=========" + meshMac);
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(event));
        // Without a MAC there is nothing to match, so every push is dropped. Otherwise the push's
        // devno is compared case-insensitively with the MAC minus colons, so "a1:b2:c3" matches
        // devno "A1B2C3".
        if (TextUtils.isEmpty(meshMac)) return;
        if (event.getDevno().equalsIgnoreCase(meshMac.replace(":", ""))) {
            LogUtils.d("更改状态=" + event.getState() + "=" + event.getDevno());
            hideLoaddialog();
            // The result of combining the held object with the push becomes deviceObject. It is
            // also copied into deviceDate, so later JSON for settings or fragments carries the new
            // state.
            deviceObject = JsonUtils.mergeObject(deviceObject, event);
            if (deviceDate != null) {
                deviceDate.setDeviceObject(deviceObject);
            }
            // While Bluetooth is online the push does not redraw the UI; only a device reachable
            // over 4G alone is refreshed here.
            if (is4gOnline() && !isBluetoothOnline())
                refreshUi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (deviceDate != null) {
            // Re-reads the device by devNo on every resume, so a rename made in settings shows in
            // the title. When the lookup finds no device, the held data and title are kept.
            DeviceDateBean single = MeshWebData.getInstance().getSingleDevice(deviceDate.getDevNo());
            if (single != null) {
                deviceDate = single;
                deviceName = deviceDate.getDevName();
                titleBar.titleMiddle.setText(deviceName);
            }
        }
    }

    //设置操作
    public boolean isOperate = false;

    /**
     * Created on the thread that constructs the activity, so the timeout runnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Clears isOperate at once and drops every pending callback and message on mHandler, not just
     * the timeout.
     */
    public void removeTask() {
        isOperate = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    //发送命令 三秒后还原状态
    public void startTask() {
        // Sets isOperate for 3000 ms. Removing the pending timeout first means a second call
        // inside the window restarts the full three seconds instead of ending at the first
        // deadline.
        isOperate = true;
        mHandler.removeCallbacks(timeOperatorTimeoutTask);
        mHandler.postDelayed(timeOperatorTimeoutTask, 3000);
    }

    private Runnable timeOperatorTimeoutTask = new Runnable() {
        @Override
        public void run() {
            isOperate = false;
        }
    };

    /**
     * Socket categories go to MeshDeviceSettingActivity with the mesh fields. Socket gateways get
     * the full device JSON and are launched through UIUtils. Everything else gets the passed data.
     * Without deviceDate, the category from the intent is used.
     */
    public void startToSetting(String data) {
        String category = deviceDate != null ? deviceDate.getCategory() : deviceCategory;
        boolean isSocket = MeshProductUtils.isSocketAndCl(category);
        Intent intent;
        if (isSocket) {
            // Passes deviceCategory from init, even when the socket check used the category taken
            // from deviceDate.
            intent = MeshDeviceSettingActivity.createStartIntent(this, meshMac, deviceCategory, meshAddress, data);
        } else if (MeshProductUtils.isSocketGateway(category)) {
            intent = new Intent(this, SocketGateWaySettingActivity.class);
            intent.putExtra("data", JsonUtils.parseBeantojson(deviceDate));
            // Launched through UIUtils and then returns, so the startActivityForResult at the end
            // does not open a second screen. The data argument is not used on this path.
            UIUtils.startActivityForResult(intent, REQUEST_CODE);
            return;
        } else {
            intent = CommonSettingActivity.createStartIntent(this, data);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }
}
