/*
 * Shows one key of a mesh switch panel as a single on/off control and decides for each action
 * whether to reach it over Bluetooth mesh or the cloud. initData parses the device JSON from the
 * intent and derives the Bluetooth MAC and key index from the device number. It seeds the status
 * from the mesh node, and then from the cloud record when only the cloud path is up. A tap flips
 * the status and sends a mesh command or an MQTT message. Mesh status events and EventBus
 * DeviceObject messages later write the status back and redraw, and the listeners registered in
 * initView are removed in onDestroy.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.switchpanel.SwitchPanelDevice;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.RippleLayout;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 开关面板设置中枢 ---- 开关面板快捷按键
 *
 * */
public class SwitchShortCutKeyActivity extends BaseActivity implements EventListener<String> {

    private static final int REQUESTCODE = 1;

    @BindView(R.id.cl_switch)
    ConstraintLayout clSwitch;
    @BindView(R.id.iv_keyLable)
    ImageView ivKeyLable;
    @BindView(R.id.tv_keylablename)
    TextView tvKeylablename;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.riplayout)
    RippleLayout riplayout;

    // 0：关灯，1：开灯 //当前状态 刷新手机UI 形式
    private int onOffStatus;
    // 当前按键的蓝牙mesh地址
    private int address;
    private int keyIndex; //1,2,3 辨别是哪个按键
    private String bleMac; // routerMac 转成带冒号格式的蓝牙mac
    private NodeInfo node; // 当前按键的mesh信息

    /**
     * Holds one entry per key of the panel, taken from the mesh node; index keyIndex - 1 is this
     * key.
     */
    private List<SwitchPanelDevice> switchPanelList;

    private DeviceObject deviceObject; // 设备的云端状态
    /**
     * Parsed from the intent extra "data", sent back as JSON when settings open, and replaced by
     * the settings screen's result.
     */
    private DeviceDateBean databean; // 设备信息json

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shortcut_switch;
    }

    /**
     * The settings icon opens the settings screen for a result with the current device JSON; the
     * switch icon toggles the key.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_image_right://设置
                Intent intent = new Intent(this, ShortCutKeySettingActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.iv_switch://开关点击
                turn();
                break;

        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        deviceObject = databean.getDeviceObject();
        try {
            //devno 格式：routerMac$keyIndex(1,2,3)
            String route_keyIndex = databean.getDevNo(); //数组长度为2，0：router mac，1：keyIndex
            // Example: devNo "A1B2C3$2" splits into "A1B2C3" and key index 2.
            String[] strings = route_keyIndex.split("\\$");
            String routerMac = strings[0];
            keyIndex = Integer.parseInt(strings[1]);
            // The regex adds a colon after each pair of characters that still has input after it,
            // so "A1B2C3" becomes "A1:B2:C3".
            bleMac = routerMac.replaceAll(".{2}(?=.)", "$0:");
            // A null node is later treated as Bluetooth offline by isBluetoothOnline.
            node = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(bleMac);
            setOnOffStatus();
        } catch (Exception e) {
            MeshLogger.e("device error");
        }

        // The order matters: the mesh status is read first, setWebData may then replace it with
        // the cloud value, and only then is the UI drawn.
        setKeyDetail();
        setWebData();
        refreshUI();
    }

    @Override
    protected void initView() {
        // Shows the settings icon that onChildClick2 handles.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        ivSwitch.setOnClickListener(this);
        // Receives DeviceObject pushes in onMessageEventAsync and is undone in onDestroy.
        EventBus.getDefault().register(this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
    }

    /**
     * The category picks the key: LNLNK1 is left, LNLNK2 middle and LNLNK3 right. For left and
     * right, a category name containing 三键 selects one artwork and any other name the alternate
     * one, and any other category leaves the label and icon unchanged.
     */
    private void setKeyDetail() {
        if (databean != null) {
            titleBar.titleMiddle.setText(databean.getDevName());
            if (databean.getCategory().equals("LNLNK1")) {
                tvKeylablename.setText("开关|左键");
                if (databean.getCategoryName().contains("三键")) {
                    ivKeyLable.setImageResource(R.mipmap.shortcut_leftkey);
                } else {
                    ivKeyLable.setImageResource(R.mipmap.shortcut_leftkey1);
                }

            } else if (databean.getCategory().equals("LNLNK2")) {
                tvKeylablename.setText("开关|中键");
                ivKeyLable.setImageResource(R.mipmap.shortcut_middlekey);
            } else if (databean.getCategory().equals("LNLNK3")) {
                tvKeylablename.setText("开关|右键");
                if (databean.getCategoryName().contains("三键")) {
                    ivKeyLable.setImageResource(R.mipmap.shortcut_rightkey);
                } else {
                    ivKeyLable.setImageResource(R.mipmap.shortcut_rightkey1);
                }
            }
        }
    }

    /**
     * 获取蓝牙switchPanelList中当前按键的onOffStatus(即控制的是哪个键)
     */
    private void setOnOffStatus() {
        if (node != null) {
            switchPanelList = node.getSwitchPanelList();
        }
        // The status is read only when the list holds the key (one entry per key, keyIndex 1-based);
        // otherwise address and onOffStatus keep their previous values.
        if (switchPanelList != null && switchPanelList.size() >= keyIndex) {
            SwitchPanelDevice switchPanelDevice = switchPanelList.get(keyIndex - 1);
            address = switchPanelDevice.getAddress();
            onOffStatus = switchPanelDevice.getOnOffStatus();
        }
    }

    /**
     * @return true时为在线
     */
    public boolean is4gOnline() {
        LogUtils.d(deviceObject == null ? "is4gOnline mDeviceObject is null" : "is4gOnline mDeviceObject connect " + deviceObject.getConnected());
        return deviceObject != null && deviceObject.getConnected() == 1 && NetworkUtils.isConnected();
    }

    /**
     * @return true时为在线
     */
    public boolean isBluetoothOnline() {
        return node != null && !Objects.equals(node.getOnOff(), -1);
    }

    /**
     * Publishes the status with the topic and payload templates of each ability of type 2 whose
     * identity is "turn"; nothing is sent when none match.
     */
    public void mqttTurnState(int status) {
        if (databean == null) {
            return;
        }
        for (int i = 0; i < databean.getAbilities().size(); i++) {
            if (databean.getAbilities().get(i).getAbilityType() == 2) {
                String task = databean.getAbilities().get(i).getAbilityIdentity();
                switch (task) {
                    case "turn": //开关
                        MqttSwitchUtils.turnOn(status, databean.getAbilities().get(i).getTopicTemplate(), databean.getAbilities().get(i).getPayloadTemplate());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private boolean turn() {
        // The status is flipped first so the command carries the new value; the UI is redrawn
        // when a status event or cloud message arrives, or at once when nothing was sent.
        onOffStatus = onOffStatus == 1 ? 0 : 1;
        clickStyle();
        // Bluetooth takes priority over cloud; false means the command was not sent, and the
        // status is flipped back.
        if (isBluetoothOnline()) { // 优先蓝牙控制
            if (MeshCommand.getInstance().setOnOff(address, onOffStatus, false, 0)) return true;
        } else if (is4gOnline()) { // 其次申请网络
            mqttTurnState(onOffStatus);
            return true;
        }
        // Example: a status of 1 becomes 0 for sending, and with neither path available it is set
        // back to 1 here and refreshUI stops the ripple.
        onOffStatus = onOffStatus == 1 ? 0 : 1;
        refreshUI();
        return false;
    }

    /**
     * 点击的样式
     */
    private void clickStyle() {
        ivSwitch.setImageResource(R.mipmap.switch_origin);
        riplayout.startRippleAnimation();
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        clSwitch.setBackgroundColor(getColor(onOffStatus == 1 ? R.color.themcolor : R.color.bg_switchclose));
        riplayout.stopRippleAnimation();
        ivSwitch.setImageResource(R.mipmap.switch_originstate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true "delete" flag calls finish, and the returned JSON still replaces databean and
        // updates the title. The deviceObject field and the key status are not re-read.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("delete", false)) {
                finish();
            }
            DeviceDateBean jsonbean = JsonUtils.parseJsonToBean(data.getStringExtra("data"), DeviceDateBean.class);
            this.databean = jsonbean;
            if (this.databean != null)
                titleBar.titleMiddle.setText(this.databean.getDevName());

        }
    }

    /**
     * 设置云端数据
     */
    private void setWebData() {
        // Applies the cloud value only when the cloud is up and Bluetooth is not, choosing
        // switch1, switch2 or switch3 by keyIndex; an index outside 1-3 leaves the status as it
        // was. Example: keyIndex 2 with switch2 = 1 gives onOffStatus 1.
        if (is4gOnline() && !isBluetoothOnline()) {
            DeviceObject deviceObject = databean.getDeviceObject();
            if (deviceObject != null) {
                Integer state;
                switch (keyIndex) {
                    case 1:
                        state = deviceObject.getSwitch1();
                        break;
                    case 2:
                        state = deviceObject.getSwitch2();
                        break;
                    case 3:
                        state = deviceObject.getSwitch3();
                        break;
                    default:
                        return;
                }
                onOffStatus = state;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so that events stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    /**
     * Only a message whose devno equals this device's devNo is applied. Its state drives the UI
     * only while Bluetooth is offline, but it is merged into databean's cloud record either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        LogUtils.d("快捷接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        if (databean != null && TextUtils.equals(databean.getDevNo(), deviceObject.getDevno())) {
            if (is4gOnline() && (!isBluetoothOnline())) {
                onOffStatus = deviceObject.getState();
                refreshUI();
            }
            databean.setDeviceObject(JsonUtils.mergeObject(databean.getDeviceObject(), deviceObject));
        }
    }

    // mesh回调事件
    @Override
    public void performed(Event<String> event) {
        LogUtils.i("LightC event = " + event.getType());

        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                NodeInfo nodeInfo = ((NodeStatusChangedEvent) event).getNodeInfo();
                if (nodeInfo == null) {
                    return;
                }
                if (!nodeInfo.macAddress.equals(bleMac)) {
                    return;
                }
                setOnOffStatus();
                refreshUI();
                break;
        }
    }


}
