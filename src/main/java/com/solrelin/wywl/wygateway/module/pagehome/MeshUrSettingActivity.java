/*
 * Provides settings for a mesh curtain-type device: a direction (reversal) toggle and travel-limit
 * setup. Every command prefers Bluetooth mesh when the node looks online and falls back to MQTT
 * when the device reports connected and the phone has network. State comes in two ways: mesh
 * VendorStatusMessage notifications reach performed, and DeviceObject updates posted on EventBus
 * reach onMessageEventAsync. Both can update the reversal flag or end a pending clear. Limit setup
 * runs in order: askClear confirms and clears the upper limit, with a 15 s timeout. Completion
 * then calls afterClear, which opens the dialog to move the device and save upper or lower limits.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.huhushengdai.tool.log.LogTool;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.MeshLogger;
import com.tuya.sdk.blelib.utils.ByteUtils;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainFunCode;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainScene;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.MeshDeviceSettingActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.UrClearDialog;
import com.solrelin.wywl.wygateway.view.UrLimitSetDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeshUrSettingActivity extends MeshDeviceSettingActivity {

    private static final String TAG = MeshUrSettingActivity.class.getSimpleName();

    @BindView(R.id.meshSettingUrReversal)
    ImageView meshSettingUrReversal;
    //正反转
    private boolean reversal = false;

    private DeviceObject mDeviceObject;
    private NodeInfo mDeviceInfo;
    /**
     * This is true from the clear confirmation until completion or timeout. While it is set,
     * DeviceObject events only watch for upperTrip returning to 0.
     */
    private boolean mClearing;
    /**
     * Created while the activity is being constructed, so the timeout task runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    private ClearTimeoutTask mTimeOutTask;

    private UrLimitSetDialog mUrSetDialog;

    private UrClearDialog mUrClearDialog;

    /**
     * Time allowed for a clear to be confirmed: 15 * 1000 = 15000 ms.
     */
    private static final long TIME_OUT = 15 * 1000;

    private long mSendClearUpTime;

    /**
     * Packs the mac, mesh address, category and raw data as extras under these keys.
     */
    public static Intent createStartIntent(Context context, String devMac, String category, int mineMeshAddress, String data) {
        Intent intent = new Intent(context, MeshUrSettingActivity.class);
        intent.putExtra("data_mesh_mac", devMac);
        intent.putExtra("data_mesh_address", mineMeshAddress);
        intent.putExtra("data_mesh_category", category);
        intent.putExtra("data_mesh_data", data);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_ur_setting;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // Both actions check isOnline first and show the offline toast otherwise.
        switch (view.getId()) {
            case R.id.meshSettingUrReversal:
                //正反转
                if (isOnline()) {
                    setReversal();
                } else {
                    showOffline();
                }
                break;
            case R.id.meshSettingContainer4:
                //行程设置
                if (isOnline()) {
                    askClear();
                } else {
                    showOffline();
                }
                break;

        }
    }

    /**
     * Scans the abilities in order and returns the first one with type 2 and a matching identity.
     * Returns null when deviceData is null or nothing matches, and callers then skip the MQTT
     * send.
     */
    public AbilitiesBean getAbilitiesBean(String abilityIdentity) {
        LogUtils.i(TAG + " getAbilitiesBean = " + abilityIdentity);

        if (deviceData == null) {
            return null;
        }

        for (int i = 0; i < deviceData.getAbilities().size(); i++) {
            AbilitiesBean abilitiesBean = deviceData.getAbilities().get(i);
            if (abilitiesBean.getAbilityType() == 2
                    && abilitiesBean.getAbilityIdentity().equals(abilityIdentity)) {
                return abilitiesBean;
            }
        }

        LogUtils.i(TAG + " getAbilitiesBean is null " + abilityIdentity);

        return null;
    }

    @Override
    public void init() {
        super.init();
        // mDeviceObject stays null without deviceData, which makes is4gOnline false.
        if (deviceData != null) {
            mDeviceObject = deviceData.getDeviceObject();
        }

        mDeviceInfo = getDeviceInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering here routes VendorStatusMessage events to performed.
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);

        // The position query goes only over Bluetooth, but the direction query on the next line is
        // queued either way.
        queryPosition();

        getCommandCurtain(mMeshAddress, CurtainFunCode.DIRECT.getValue(), null);

    }

    @Override
    protected void initView() {
        super.initView();
        meshSettingUrReversal.setOnClickListener(this);
        findViewById(R.id.meshSettingContainer4).setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so DeviceObject events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    public boolean is4gOnline() {

        // Logs the cached device object's connected state, or that no device object is cached.
        LogUtils.d(mDeviceObject == null ? "is4gOnline mDeviceObject is null" : "is4gOnline mDeviceObject connect " + mDeviceObject.getConnected());


        // Requires the cached device to report connected == 1 and the phone itself to have a
        // network connection.
        return mDeviceObject != null && mDeviceObject.getConnected() == 1 && NetworkUtils.isConnected();
    }

    public boolean isBluetoothOnline() {
        // A node whose onOff is anything other than -1 counts as reachable over mesh.
        return mDeviceInfo != null && mDeviceInfo.getOnOff() != -1;
    }

    public boolean isOnline() {
        return is4gOnline() || isBluetoothOnline();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending clear timeout so it cannot touch the UI after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It only handles updates whose devno matches mac with the colons
     * removed, ignoring case: "AA:BB:CC" matches "aabbcc".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject topicObj) {

        LogTool.d("接收到数据了------" + JsonUtils.parseBeantojson(topicObj));


        if (topicObj.getDevno().equalsIgnoreCase(mac.replace(":", ""))) {

            if (mClearing) {
                // While clearing, other updates are ignored and the cached object is not merged.
                if (Objects.equals(topicObj.getUpperTrip(), 0)) {
                    afterClear();
                }
            } else {
                // Merges the update into the cached object, so fields missing from a partial
                // update keep their earlier values.
                mDeviceObject = JsonUtils.mergeObject(mDeviceObject, topicObj);
                this.reversal = mDeviceObject.getRotation() == 1;
                hideLoaddialog();
                refreshUi();
            }
        }
    }

    @Override
    public void performed(Event<String> event) {
        super.performed(event);
        // Only vendor status messages from this node's mesh address with a non-empty payload go
        // on.
        if (VendorStatusMessage.class.getName().equals(event.getType())) {
            StatusNotificationEvent e = (StatusNotificationEvent) event;
            NotificationMessage notificationMessage = e.getNotificationMessage();
            byte[] params = notificationMessage.getParams();
            if (params != null && params.length > 0 && mMeshAddress == notificationMessage.getSrc()) {
                // The first byte is dropped, and the tag is built from the remaining bytes only
                // when the payload is exactly 5 bytes.
                byte[] content = Arrays.copyOfRange(params, 1, params.length);
                if (params.length == 5) {
                    String tag = ByteUtils.byteToString(content);
                    switch (tag) {
                        case "03060D00":
                            break;
                        case "02060600":
                        case "02060601":
                        case "03061001":
                        case "03061000":
                            // params[4] is the last payload byte, and a value of 1 means reversed.
                            this.reversal = params[4] == 1;
                            refreshUi();
                            break;
                        case "03061600":
                            // This tag ends the clear step on the Bluetooth path, as upperTrip 0
                            // does on the MQTT path.
                            afterClear();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Ends the clear step: resets the flag, hides the loader, cancels the timeout and opens the
     * limit dialog.
     */
    private void afterClear() {
        mClearing = false;
        hideLoaddialog();
        mHandler.removeCallbacks(mTimeOutTask);
        setUrLimit();
    }

    /**
     * The dialog is built once and reused. Its right button only dismisses it, and its left button
     * starts the clear.
     */
    private void askClear() {
        if (mUrClearDialog == null) {
            mUrClearDialog = new UrClearDialog(this);
            mUrClearDialog.setRightOnClickListener(v -> mUrClearDialog.dismiss());
            mUrClearDialog.setLeftOnClickListener(v -> {
                // Cancels any earlier timeout, so at most one clear timeout is pending at a time.
                if (mTimeOutTask != null) {
                    mHandler.removeCallbacks(mTimeOutTask);
                }
                mUrClearDialog.dismiss();
                mClearing = true;
                mTimeOutTask = new ClearTimeoutTask();
                showLoaddialog();
                clearUpLimit();
                // The timeout is posted after the command is sent. If no confirmation arrives
                // within 15 s, ClearTimeoutTask reports failure.
                mHandler.postDelayed(mTimeOutTask, TIME_OUT);
            });
        }
        mUrClearDialog.show();
    }

    private void clearDownLimit() {
        MeshLogger.e("删除下限行");
        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.SET_DOWN_LIMIT.getValue(), 0);
        } else if (is4gOnline()) {
            mqttSetLimit("lowerTrip", 0);
        }
    }

    /**
     * Over Bluetooth it sends SET_DELETE_RUN with 0, and over MQTT it sets upperTrip to 0. If
     * neither path is online, nothing is sent and only the timeout ends the wait.
     */
    private void clearUpLimit() {
        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.SET_DELETE_RUN.getValue(), 0);
        } else if (is4gOnline()) {
            mSendClearUpTime = System.currentTimeMillis();
            mqttSetLimit("upperTrip", 0);
        }
    }

    /**
     * Builds a CurtainScene. fun is cast to a byte, and a non-null param becomes a single-byte
     * parameter, so 1 gives {1}. The result is queued on MessageDelay rather than sent directly.
     */
    private void commandCurtain(int address, int fun, Integer param) {
        CurtainScene curtainScene = new CurtainScene();
        curtainScene.address = address;
        curtainScene.fun = (byte) fun;
        if (param != null) {
            curtainScene.funParams = new byte[1];
            curtainScene.funParams[0] = param.byteValue();
        }

        MessageDelay.getInstance().addDatas(MeshCommand.getInstance().buildCurtain(curtainScene));
    }

    private void controlClose() {
        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.DOWN_RUN.getValue(), null);
        } else if (is4gOnline()) {
            mqttSendPosition(0);
        }
    }

    private void controlOpen() {
        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.UP_RUN.getValue(), null);
        } else if (is4gOnline()) {
            mqttSendPosition(100);
        }
    }

    private void controlPause() {
        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.STOP_RUN.getValue(), null);
        } else if (is4gOnline()) {
            mqttSetUrState();
        }
    }

    /**
     * Same packing as commandCurtain, but builds a query message through buildGetCurtain.
     */
    private void getCommandCurtain(int address, int fun, Integer param) {
        CurtainScene curtainScene = new CurtainScene();
        curtainScene.address = address;
        curtainScene.fun = (byte) fun;
        if (param != null) {
            curtainScene.funParams = new byte[1];
            curtainScene.funParams[0] = param.byteValue();
        }

        MessageDelay.getInstance().addDatas(MeshCommand.getInstance().buildGetCurtain(curtainScene));
    }

    private NodeInfo getDeviceInfo() {
        MeshInfo meshInfo = TelinkMeshApplication.getInstance().getMesh();
        if (meshInfo == null) {
            return null;
        }

        List<NodeInfo> nodeInfoList = meshInfo.nodes;
        if (nodeInfoList == null || nodeInfoList.isEmpty()) {
            return null;
        }

        for (NodeInfo deviceInfo : nodeInfoList) {
            // Both the mesh address and the exact mac string must match, and the first such node
            // is returned.
            if (deviceInfo.meshAddress == mMeshAddress && Objects.equals(mac, deviceInfo.macAddress)) {
                return deviceInfo;
            }
        }

        return null;
    }

    private void mqttSendPosition(int position) {
        LogUtils.d(TAG + " mqtt set position = " + position);
        AbilitiesBean abilitiesBean = getAbilitiesBean("turnto");
        if (abilitiesBean != null) {
            // Open sends position 100 and close sends 0, through the device's "turnto" ability.
            MqttSwitchUtils.setUrPosition(position, abilitiesBean.getTopicTemplate(), abilitiesBean.getPayloadTemplate());
        }
    }

    /**
     * type is "upperTrip" or "lowerTrip". A value of 1 records the current position as that limit,
     * and 0 clears it.
     */
    private void mqttSetLimit(String type, int set) {

        AbilitiesBean abilitiesBean = getAbilitiesBean("setTrip");
        if (abilitiesBean != null) {
            MqttSwitchUtils.setUrLimit(type, set, abilitiesBean.getTopicTemplate(), abilitiesBean.getPayloadTemplate());
        }
    }

    private void mqttSetRotation(int rotation) {
        LogUtils.i(TAG + "mqttSetRotation = " + rotation);
        if (deviceData == null) {
            return;
        }
        // Unlike getAbilitiesBean, this sends to every matching "crotation" ability, not just the
        // first.
        for (int i = 0; i < deviceData.getAbilities().size(); i++) {
            if (deviceData.getAbilities().get(i).getAbilityType() == 2
                    && deviceData.getAbilities().get(i).getAbilityIdentity().equals("crotation")) {
                MqttSwitchUtils.setUrRotation(rotation, deviceData.getAbilities().get(i).getTopicTemplate(), deviceData.getAbilities().get(i).getPayloadTemplate());
            }
        }
    }

    private void mqttSetUrState() {
        LogUtils.d(TAG + " mqttUrPause ");
        AbilitiesBean abilitiesBean = getAbilitiesBean("cmove");
        if (abilitiesBean != null) {
            // State 0 is sent through the "cmove" ability for pause.
            MqttSwitchUtils.setUrState(0, abilitiesBean.getTopicTemplate(), abilitiesBean.getPayloadTemplate());
        }
    }

    private void queryPosition() {
        if (isBluetoothOnline()) {
            getCommandCurtain(mMeshAddress, CurtainFunCode.CURTAIN_LOCATION.getValue(), null);
        }
    }

    private void refreshUi() {
        meshSettingUrReversal.setImageResource(reversal ? R.mipmap.checkboxopen : R.mipmap.checkboxclose);
    }

    private void setDownLimit() {
        //匹配下限行

        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.SET_DOWN_LIMIT.getValue(), 1);
        } else if (is4gOnline()) {
            mqttSetLimit("lowerTrip", 1);
        }
    }

    /**
     * Sends the opposite of the current flag, so false sends 1. It then flips the flag and
     * refreshes before any confirmation arrives. When neither branch applies, it returns without
     * changing anything.
     */
    private void setReversal() {
        if (mDeviceInfo != null && mDeviceInfo.getOnOff() != -1) {
            commandCurtain(mMeshAddress, CurtainFunCode.SET_RUN_DIRECT.getValue(), reversal ? 0 : 1);
        } else if (mDeviceObject != null && mDeviceObject.getConnected() == 1) {
            mqttSetRotation(reversal ? 0 : 1);
        } else {
            return;
        }

        this.reversal = !this.reversal;
        refreshUi();
    }

    private void setUpLimit() {
        //匹配上限行
        if (isBluetoothOnline()) {
            commandCurtain(mMeshAddress, CurtainFunCode.SET_UP_LIMIT.getValue(), 1);
        } else if (is4gOnline()) {
            mqttSetLimit("upperTrip", 1);
        }
    }

    /**
     * The dialog is built once. Open, pause and close move the device, and save stores the upper
     * limit when the dialog's up option is checked, otherwise the lower limit.
     */
    private void setUrLimit() {
        if (mUrSetDialog == null) {
            mUrSetDialog = new UrLimitSetDialog(this);

            mUrSetDialog.setOpenListener(v -> controlOpen());

            mUrSetDialog.setPauseListener(v -> controlPause());

            mUrSetDialog.setCloseListener(v -> controlClose());

            mUrSetDialog.saveListener(v -> {
                if (mUrSetDialog.checkUpLimit()) {
                    setUpLimit();
                } else {
                    setDownLimit();
                }
            });
        }
        mUrSetDialog.show();
    }

    private void showOffline() {
        UIUtils.showToast("设备离线，无法设置");
    }

    /**
     * Runs only if no clear confirmation cancels it within TIME_OUT: it hides the loader, shows a
     * toast and leaves clearing mode.
     */
    private class ClearTimeoutTask implements Runnable {

        @Override
        public void run() {
            hideLoaddialog();
            UIUtils.showToast("清除原有行程失败，请重试");
            mClearing = false;
        }
    }
}
