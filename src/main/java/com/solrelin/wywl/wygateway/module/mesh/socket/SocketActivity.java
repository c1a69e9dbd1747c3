/*
 * Shows a mesh smart socket's on/off state, current, voltage, power and five warning indicators,
 * and lets the user toggle it through the mesh or through mqttTurnState. initData registers the
 * activity for vendor status, disconnect and node-status events. onStart posts a task that queues
 * one vendor query per entry in SocketScene.flags through MessageDelay, and performed decodes
 * matching replies into the shared socketDataBean, which updateData and updateFlag then paint. The
 * switch state comes from nodeInfo when its on/off is not -1, else from deviceObject. refreshUi
 * re-reads deviceObject and, when only is4gOnline holds, fills readings and flags from its fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.socket;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.SocketDataBean;
import com.solrelin.wywl.wygateway.bean.mesh.WarningFlagBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.SocketScene;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.socket.SocketSceneMessage;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.pagehome.UnlinehelpActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.MeshControlDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * 智能插座
 */
public class SocketActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = "SocketActivity ";
    @BindView(R.id.mesh_device_current)
    TextView meshDeviceAn;
    @BindView(R.id.mesh_device_v)
    TextView meshDeviceV;
    @BindView(R.id.mesh_device_kw)
    TextView meshDeviceKw;

    @BindView(R.id.meshDeviceQianYa)
    TextView meshDeviceQianYa;
    @BindView(R.id.meshDeviceGuoYa)
    TextView meshDeviceGuoYa;
    @BindView(R.id.meshDeviceGuoWen)
    TextView meshDeviceGuoWen;
    @BindView(R.id.meshDeviceGuoZai)
    TextView meshDeviceGuoZai;
    @BindView(R.id.meshDeviceLouDian)
    TextView meshDeviceLouDian;
    @BindView(R.id.mesh_device_switch)
    ImageView meshDeviceSwitch;
    @BindView(R.id.tv_switch_state)
    TextView tvSwitchState;
    @BindView(R.id.mesh_device_container)
    View meshDeviceContainer;
    @BindView(R.id.mesh_device_container3)
    View meshDeviceContainer3;
    /**
     * Only a result carrying this request code is accepted in onActivityResult.
     */
    private static final int REQUEST_CODE = 103;
    /**
     * Created once in initData; the same instance is passed to SocketDataBean.parser for each
     * matching status packet and then rendered.
     */
    private SocketDataBean socketDataBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_socket;
    }

    @Override
    protected void onChildClick2( View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.meshDeviceOnOff:
                // Blocks only when both sources fail: nodeInfo is missing or reports -1, and
                // deviceObject is missing or has connected 0. For example, nodeInfo on/off -1 with
                // connected 1 still opens the dialog.
                if ((nodeInfo == null || nodeInfo.getOnOff() == -1) && (deviceObject == null || deviceObject.getConnected() == 0)) {
                    UIUtils.showToast("设备离线，无法控制");
                    return;
                }
                // The dialog needs deviceDate because its category sets the dialog's control
                // layout.
                if (deviceDate != null) {
                    MeshControlDialog dialog = new MeshControlDialog(this);
                    String category = deviceDate.getCategory();
                    // True when the Bluetooth state is off; the network state decides only when
                    // there is no Bluetooth state, as in clickSwitch.
                    dialog.setControlState(category, nodeInfo != null && nodeInfo.getOnOff() != -1 ? nodeInfo.getOnOff() == 0 : deviceObject != null && deviceObject.getState() == 0);
                    dialog.setLeftOnClickListener(v -> {
                        clickSwitch();
                        dialog.dismiss();
                    });
                    dialog.show();
                }else {
                    UIUtils.showToast("设备数据异常，请删除后重新添加");
                }

                break;
            case R.id.meshDeviceData:
                Intent intent = new Intent(SocketActivity.this, BreakerDataActivity.class);
                // The data page receives deviceDate serialized to JSON under the "data" extra.
                intent.putExtra("data", JsonUtils.parseBeantojson(deviceDate));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        // These three registrations are dropped together by removeEventListener(this) in
        // onDestroy.
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        socketDataBean=new SocketDataBean();

    }

    @Override
    protected void initView() {
        // initState runs last because it reads the bound views and the connection state set up
        // before it.
        super.initView();
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_setting);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setOnClickListener(this);
        titleBar.titleBack.setCompoundDrawableTintList(ColorStateList.valueOf(Color.BLACK));
        titleBar.titleMiddle.setText(TextUtils.isEmpty(deviceName) ? "蓝牙设备" : deviceName);

        titleBar.titleMiddle.setTextColor(Color.BLACK);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.meshDeviceOnOff).setOnClickListener(this);
        findViewById(R.id.meshDeviceData).setOnClickListener(this);
        initState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String deviceName = data.getStringExtra("data_mesh_name");
            // If the returned JSON does not parse, the previous deviceDate is kept, but the
            // returned name is still applied.
            DeviceDateBean deviceDateBean = JsonUtils.parseJsonToBean(data.getStringExtra("data_mesh_data"), DeviceDateBean.class);
            if (deviceDateBean != null) {
                this.deviceDate = deviceDateBean;
            }
          if (this.deviceDate != null) {
              this.deviceDate.setDevName(deviceName);
          }
            titleBar.titleMiddle.setText(deviceName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        TelinkMeshApplication.getInstance().removeEventListener(this);
        // Drops any pending delayed initState so it cannot run after the activity is destroyed.
        cancelAnim.removeCallbacksAndMessages(null);
    }

    /**
     * Set in onStart and cleared in onStop; VendorStateTask returns without queuing queries while
     * it is false.
     */
    private boolean isOnStart;


    @Override
    protected void onStart() {
        super.onStart();
        isOnStart = true;
        // Queries are sent only when the device has a mesh address other than -1 and a MeshService
        // instance exists.
        if (meshAddress != -1 && MeshService.getInstance() != null) {
            stateHandler.post(new VendorStateTask());
        }
    }





    @Override
    protected void onStop() {
        super.onStop();
        isOnStart = false;
        // Cancels a VendorStateTask that is still pending when the screen stops.
        stateHandler.removeCallbacksAndMessages(null);
    }



    private void initState() {
        // online() then hides this container and offline() shows it, so in effect it is gone when
        // either link is up and visible when both are down.
        meshDeviceContainer3.setVisibility(is4gOnline() || isBluetoothOnline() ? View.VISIBLE : View.GONE);
        if (isBluetoothOnline() || is4gOnline()) {
            //在线
            online();
        } else {
            //离线
            offline();
        }
    }

    private void offline() {
        meshDeviceContainer3.setVisibility(View.VISIBLE);
    }

    private void online() {
        // The Bluetooth state wins; the network state is used only when connected is exactly 1. If
        // neither applies, the switch display is left as it was.
        if (nodeInfo != null && nodeInfo.getOnOff() != -1) {
            setDeviceOnOrOff(nodeInfo.getOnOff() == 1);
        }else if (deviceObject != null && deviceObject.getConnected()==1){
            setDeviceOnOrOff(deviceObject.getState() == 1);
        }
        meshDeviceContainer3.setVisibility(View.GONE);
    }

    private void setDeviceOnOrOff(boolean isOn) {
        meshDeviceSwitch.setBackground(getResources().getDrawable(isOn ? R.drawable.shape_switch_on : R.drawable.shape_switch_off));
        tvSwitchState.setText(isOn ? "已开启" : "已关闭");
    }

    /**
     * Main-thread handler holding at most one pending initState re-sync; turn, refreshUi and
     * onDestroy each clear it.
     */
    private Handler cancelAnim = new Handler(Looper.getMainLooper());

    /**
     * isOn is the target state, 1 or 0, or -1 when called from VendorStateTask. Any earlier
     * re-sync is cancelled first, then a new one is scheduled 10 * 1000 = 10,000 ms out. If
     * refreshUi runs before then, it cancels that re-sync.
     */
    private void turn(int isOn) {
        LogUtils.i(TAG + "true = " + isOn);
        cancelAnim.removeCallbacksAndMessages(null);
        if (deviceDate == null) {
            return;
        }
        cancelAnim.postDelayed(() -> initState(), 10 * 1000);
        mqttTurnState(isOn);
    }


    /**
     * Flips the current state: 0 becomes 1, anything else becomes 0. When the mesh setOnOff call
     * returns true, nodeInfo is updated and redrawn at once. When it returns false, the same
     * target goes through turn instead. Without a Bluetooth state, the network path is used
     * whenever connected is not 0.
     */
    private void clickSwitch() {
        if (nodeInfo != null && nodeInfo.getOnOff() != -1) {
            int state = nodeInfo.getOnOff() == 0 ? 1 : 0;
            if (MeshCommand.getInstance().setOnOff(nodeInfo.meshAddress, state, false, 0)) {
                nodeInfo.setOnOff(state);
                online();
            } else {
                turn(state);
            }
        } else if (deviceObject != null && deviceObject.getConnected() != 0) {
            int state = deviceObject.getState() == 0 ? 1 : 0;
            turn(state);
        } else {
            UIUtils.showToast("设备离线，无法控制");
        }
    }


    /**
     * Builds one SocketSceneMessage per entry in SocketScene.flags, all addressed to meshAddress,
     * and hands the whole list to MessageDelay. When is4gOnline is true it also calls turn(-1),
     * which starts the 10-second re-sync.
     */
    private class VendorStateTask implements Runnable {

        @Override
        public void run() {
            if (!SocketActivity.this.isOnStart) return;

            ArrayList<MeshMessage> list = new ArrayList<>();
            for (int i = 0; i < SocketScene.flags.length; i++) {
                // SocketScene.getType is read as a base-16 number; a string that is not valid hex
                // makes parseInt throw NumberFormatException.
                SocketScene scene = new SocketScene(Integer.parseInt(SocketScene.getType, 16), meshAddress, SocketScene.flags[i]);
                SocketSceneMessage meshMessage = SocketSceneMessage.getSimple(meshAddress, 0, scene, false, 0);
                list.add(meshMessage);
            }

            MessageDelay.getInstance().addDataList(list);
            if (is4gOnline()) {
                turn(-1);
            }
        }
    }
    private Handler stateHandler = new Handler(Looper.getMainLooper());
    /**
     * Vendor status events are cast to StatusNotificationEvent and kept only when their source
     * equals meshAddress. The state is redrawn before the payload is checked, so short payloads
     * still refresh it.
     */
    @Override
    public void performed( Event<String> event) {
        LogUtils.i("MeshDeviceActivity event type = " + event.getType());
        if (event.getType().equals(VendorStatusMessage.class.getName())) {
            StatusNotificationEvent e = (StatusNotificationEvent) event;
            if (e.getNotificationMessage().getSrc() != meshAddress) return;

            initState();
            byte[] params = e.getNotificationMessage().getParams();
            // At least 4 bytes are needed: one skipped byte, two opcode bytes and at least one
            // data byte.
            if (params == null || params.length < 4) return;
            LogUtils.i(TAG + "params = " + ByteUtils.toHexString(params));
            // The first byte is dropped, and the next two bytes are rendered as hex to pick the
            // case. For example, bytes [x, 06, 04, a, b] become [06, 04, a, b]; the key is "0604"
            // and [a, b] goes to parsingData. Any other key is ignored.
            params = Arrays.copyOfRange(params, 1, params.length);
            LogUtils.i(TAG + "flag = " + ByteUtils.toHexString(params));
            String hexString = ByteUtils.toHexString(Arrays.copyOfRange(params, 0, 2));
            switch (hexString) {
                case "0604":
                case "0504":
                    byte[] bytes = Arrays.copyOfRange(params, 2, params.length);
                    parsingData(bytes);
                    break;
            }
        } else if ("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED".equals(event.getType()) || "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED".equals(event.getType())) {
            initState();
        }

    }

    /**
     * Warning colours are updated only when the parser has filled mWarn.
     */
    private void parsingData(byte[] bytes) {
        SocketDataBean.parser(bytes,socketDataBean);
         updateData(socketDataBean);
        if (socketDataBean.mWarn!=null) updateFlag(socketDataBean.mWarn);
    }
    private void updateData(SocketDataBean deviceDataBean) {
        LogUtils.i(TAG+deviceDataBean.toString());
         // The (int) cast drops any fractional part of the current, so 2.9 is shown as 2.
         updateBreakerData((int)deviceDataBean.dianliu, deviceDataBean.dianya, deviceDataBean.yougonggonglv);
    }
    private void updateBreakerData(int dianliu, double dianya, double yougonggonglv) {
        meshDeviceAn.setText(String.format(UIUtils.getString(R.string.mesh_socket_energy_type), dianliu));
        meshDeviceV.setText(String.format(UIUtils.getString(R.string.mesh_socket_voltage_type), dianya));
        meshDeviceKw.setText(String.format(UIUtils.getString(R.string.mesh_socket_power_type), yougonggonglv));

    }
    /**
     * For each indicator, its Action flag takes priority and uses R.color.mesh_fault. Otherwise
     * its plain flag uses R.color.mesh_warning. Otherwise the tint is cleared and the text is
     * grey. The leakage indicator has only the Action check.
     */
    private void updateFlag(WarningFlagBean warn) {
        ColorStateList mColorWarning = getResources().getColorStateList(R.color.mesh_fault);
        ColorStateList mHighColorWarning = getResources().getColorStateList(R.color.mesh_warning);
        int color = getResources().getColor(R.color.color_C8CACC);
        //前压
        if (warn.qianyaAction) {
            meshDeviceQianYa.setCompoundDrawableTintList(mColorWarning);
            meshDeviceQianYa.setTextColor(mColorWarning);
        } else {
            if (!warn.qianya) {
                meshDeviceQianYa.setCompoundDrawableTintList(null);
                meshDeviceQianYa.setTextColor(color);
            } else {
                meshDeviceQianYa.setCompoundDrawableTintList(mHighColorWarning);
                meshDeviceQianYa.setTextColor(mHighColorWarning);
            }
        }
        if (warn.guoyaAction) {
            meshDeviceGuoYa.setCompoundDrawableTintList(mColorWarning);
            meshDeviceGuoYa.setTextColor(mColorWarning);
        } else {
            if (warn.guoya) {
                meshDeviceGuoYa.setCompoundDrawableTintList(mHighColorWarning);
                meshDeviceGuoYa.setTextColor(mHighColorWarning);
            } else {
                meshDeviceGuoYa.setCompoundDrawableTintList(null);
                meshDeviceGuoYa.setTextColor(color);
            }

        }
        if (warn.guowenAction) {
            meshDeviceGuoWen.setCompoundDrawableTintList(mColorWarning);
            meshDeviceGuoWen.setTextColor(mColorWarning);
        } else {
            if (warn.guowen) {
                meshDeviceGuoWen.setCompoundDrawableTintList(mHighColorWarning);
                meshDeviceGuoWen.setTextColor(mHighColorWarning);
            } else {
                meshDeviceGuoWen.setCompoundDrawableTintList(null);
                meshDeviceGuoWen.setTextColor(color);
            }
        }
        if (warn.guozaiAction) {
            meshDeviceGuoZai.setCompoundDrawableTintList(mColorWarning);
            meshDeviceGuoZai.setTextColor(mColorWarning);
        } else {
            if (warn.guozai) {
                meshDeviceGuoZai.setCompoundDrawableTintList(mHighColorWarning);
                meshDeviceGuoZai.setTextColor(mHighColorWarning);
            } else {
                meshDeviceGuoZai.setCompoundDrawableTintList(null);
                meshDeviceGuoZai.setTextColor(color);
            }
        }

        if (warn.loudianAction) {
            meshDeviceLouDian.setCompoundDrawableTintList(mColorWarning);
            meshDeviceLouDian.setTextColor(mColorWarning);
        } else {
            meshDeviceLouDian.setCompoundDrawableTintList(null);
            meshDeviceLouDian.setTextColor(color);
        }

    }

    @Override
    public void refreshUi() {
        // New data has arrived, so any pending 10-second re-sync from turn is cancelled.
        cancelAnim.removeCallbacksAndMessages(null);
        // deviceDate must be non-null here, since its device object is read without a check.
        deviceObject = deviceDate.getDeviceObject();
        initState();
        // Readings come from the network object only when is4gOnline is true and isBluetoothOnline
        // is false; otherwise the mesh replies in performed supply them.
        if (is4gOnline() && !isBluetoothOnline()) {
            updateBreakerData((int) deviceObject.getCurrentValue(), deviceObject.getVoltage(), deviceObject.getPowerrate());
            WarningFlagBean warn = new WarningFlagBean();
            // Only the first byte of each hex alarm or fault string is decoded; empty strings
            // leave the matching flags unset.
            if (!TextUtils.isEmpty(deviceObject.getAlarm()))  warn.parseWarn(warn, ByteUtils.fromHexString(deviceObject.getAlarm())[0]);
            if (!TextUtils.isEmpty(deviceObject.getFault()))  warn.parseFault(warn, ByteUtils.fromHexString(deviceObject.getFault())[0]);
            updateFlag(warn);

        }

    }

}
