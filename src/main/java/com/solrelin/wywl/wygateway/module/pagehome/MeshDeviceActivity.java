/*
 * Shows one switch device that can be reached over a Bluetooth mesh and over a server link. On
 * this screen the user can toggle it and see its power readings, alarm flags, timer entries and a
 * running countdown. Two state sources feed the screen: the mesh node found in the Telink mesh,
 * whose on/off value is -1 when there is no Bluetooth state, and the server-side DeviceObject.
 * initState and online prefer the mesh value and fall back to the server object. Mesh vendor
 * notifications arrive through performed and server pushes through the EventBus subscriber, and
 * both end in initState. initData and initView read the identity and bean that init resolves, and
 * onStart/onStop start and stop the vendor-state request.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.CountDownTime;
import com.solrelin.wywl.wygateway.bean.DevParamsMeshBean;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.MeshDeviceDataBean;
import com.solrelin.wywl.wygateway.bean.MeshDeviceServiceBean;
import com.solrelin.wywl.wygateway.bean.MeshFaultFlagBean;
import com.solrelin.wywl.wygateway.bean.MeshWarningFlagBean;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.W1Status;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.MeshDeviceSettingActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.NetworkUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.MeshControlDialog;
import com.solrelin.wywl.wygateway.view.RippleLayout;
import com.solrelin.wywl.wygateway.view.TimeRunTextView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * Registered as a Telink mesh event listener in initData and removed in onDestroy, so performed
 * only receives the three event types registered there while the activity exists.
 */
public class MeshDeviceActivity extends BaseActivity implements EventListener<String> {

    /**
     * Prefix for every log line from this screen; the trailing space separates it from the message
     * text.
     */
    private static final String TAG = "MeshDeviceActivity ";
    @BindView(R.id.mesh_device_container)
    View meshDeviceContainer;
    @BindView(R.id.mesh_device_container2)
    View meshDeviceContainer2;
    @BindView(R.id.mesh_device_container3)
    View meshDeviceContainer3;
    @BindView(R.id.mesh_device_bluetooth)
    View meshDeviceBluetooth;
    @BindView(R.id.mesh_device_4g)
    View meshDevice4g;
    @BindView(R.id.mesh_device_line1)
    View meshDeviceLine1;
    @BindView(R.id.mesh_device_kw)
    TextView meshDeviceKw;
    @BindView(R.id.mesh_device_v)
    TextView meshDeviceV;
    @BindView(R.id.mesh_device_an)
    TextView meshDeviceAn;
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
    @BindView(R.id.meshDeviceGuoGongLv)
    TextView meshDeviceGuoGongLv;
    @BindView(R.id.meshDeviceDianLiang)
    TextView meshDeviceDianLiang;
    @BindView(R.id.countdown_textview)
    TimeRunTextView countDownTextview;
    @BindView(R.id.mesh_device_count_down)
    TextView meshDeviceCountDown;
    @BindView(R.id.mesh_device_down_time)
    TextView meshDeviceDownTime;
    @BindView(R.id.mesh_device_offline)
    View meshDeviceOffline;
    @BindView(R.id.mesh_device_switch_container)
    RippleLayout meshDeviceSwitchContainer;
    @BindView(R.id.mesh_device_flag_container)
    View meshDeviceFlagContainer;
    @BindView(R.id.mesh_device_flag_list_container)
    View meshDeviceFlagListContainer;
    @BindView(R.id.mesh_device_switch)
    ImageView meshDeviceSwitch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Colon-separated MAC as used by the mesh node list; every server call strips the colons with
     * replace(":", "") to build the device number.
     */
    private String mMeshMac;
    private String mCategory;
    /**
     * Mesh unicast address used to match the mesh node and to filter vendor notifications; -1 when
     * the launching intent carried no address.
     */
    private int mMeshAddress;
    /**
     * Full server record for the device; null when launched through createStartIntent until
     * loadDatas finds the matching entry, and the switch refuses to act while it is null.
     */
    private com.solrelin.wywl.wygateway.bean.DeviceDateBean mDataBean;
    /**
     * Server-side state of the device; getConnected() == 1 means the server reaches it and
     * getState() == 0 means off.
     */
    private DeviceObject mDeviceObject;
    /**
     * Last decoded mesh data frame, handed to MeshDataActivity; null until a vendor data
     * notification has been parsed.
     */
    private MeshDeviceDataBean mBean;
    private String deviceName;
    /**
     * Holds the delayed initState that ends the switch ripple if no server state push arrives
     * within 10 s of an MQTT command.
     */
    private Handler cancelAnim = new Handler(Looper.getMainLooper());
    /**
     * Runs VendorStateTask; cleared in onStop so no vendor request is sent while the screen is
     * stopped.
     */
    private Handler stateHandler = new Handler(Looper.getMainLooper());
    /**
     * Mesh node for this device, found by getDeviceInfo; null or an on/off of -1 means no
     * Bluetooth state is available.
     */
    private NodeInfo mDeviceInfo;
    /**
     * True after a vendor state request was sent; the next vendor data notification then asks once
     * for the flag frame and clears it.
     */
    private boolean mSendState;
    /**
     * Set in onStart and cleared in onStop; VendorStateTask checks it before sending.
     */
    private boolean isOnStart;
    /**
     * Server-reported electrical readings, kept for MeshDataActivity; set only by loadDeviceData.
     */
    private MeshDeviceServiceBean.DataBean.StatesBean mStatesBean;
    /**
     * Created on the first non-empty breaker status and refreshed afterwards, so the grid is built
     * only once.
     */
    private CommonRecyclerViewAdapter<W1Status.DataBean.WarnIconsBean> adapter;

    /**
     * Intent extra keys read by init when the intent has no "data" JSON extra.
     */
    public static final String DATA_MESH_DEVICE_NAME = "data_mesh_device_name";
    public static final String DATA_MESH_MAC = "data_mesh_mac";
    public static final String DATA_MESH_DEVICE_CATEGORY = "data_mesh_device_category";
    public static final String DATA_MESH_ADDRESS = "data_mesh_address";
    /**
     * Request code for the settings screen; onActivityResult only reacts to this code.
     */
    private static final int REQUEST_CODE = 103;

    /**
     * Builds the launch intent for the path where only the identity is known; init reads these
     * four extras, and because no device record is passed, initData then fetches it from the home
     * device list.
     */
    public static Intent createStartIntent(Context context, String mac, String category,
                                           String deviceName,//蓝牙设备名称
                                           int meshAddress //区别每一个mesh设备
    ) {

        Intent intent = new Intent(context, MeshDeviceActivity.class);
        intent.putExtra(DATA_MESH_DEVICE_NAME, deviceName);
        intent.putExtra(DATA_MESH_MAC, mac);
        intent.putExtra(DATA_MESH_ADDRESS, meshAddress);
        intent.putExtra(DATA_MESH_DEVICE_CATEGORY, category);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_mesh;
    }

    /**
     * Routes taps from the views registered in initView and the title bar; timer and countdown
     * need a server-connected device, while the switch also accepts a Bluetooth-only connection.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.meshDeviceData:
                // mBean and mStatesBean may still be null here if no mesh frame or server readings
                // have arrived yet.
                startActivity(MeshDataActivity.createStartIntent(this, mMeshMac, mCategory, deviceName, mMeshAddress, mBean, mStatesBean));
                break;
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            case R.id.meshDeviceTimer:
                if (mDeviceObject != null && mDeviceObject.getConnected() != 0) {
                    Intent intent = new Intent(MeshDeviceActivity.this, TimingActicity.class);
                    intent.putExtra("category", mCategory);
                    // The server identifies the device by the MAC without colons, e.g. "a1:b2:c3"
                    // becomes "a1b2c3".
                    intent.putExtra("devno", mMeshMac.replace(":", ""));
                    intent.putExtra("stategateway", mDeviceObject != null ? mDeviceObject.getConnected() : 0);
                    UIUtils.startActivity(intent);
                } else {
                    UIUtils.showToast("设备未联网，无法操作");
                }
                break;
            case R.id.meshDeviceCountDown:
                if (mDeviceObject != null && mDeviceObject.getConnected() != 0) {
                    Intent countdown_intent = new Intent(MeshDeviceActivity.this, CountDownActivity.class);
                    countdown_intent.putExtra("category", mCategory);
                    countdown_intent.putExtra("devno", mMeshMac.replace(":", ""));
                    UIUtils.startActivity(countdown_intent);
                } else {
                    UIUtils.showToast("设备未联网，无法操作");
                }
                break;
            case R.id.mesh_device_switch:
                // Ignores taps while a previous MQTT command is still animating, so a second
                // command is not sent before the first is confirmed or times out.
                if (meshDeviceSwitchContainer.isRippleAnimationRunning())
                    return;
                // Offline only when both sources are missing: no Bluetooth on/off value and no
                // server connection.
                if ((mDeviceInfo == null || mDeviceInfo.getOnOff() == -1) && (mDeviceObject == null || mDeviceObject.getConnected() == 0)) {
                    UIUtils.showToast("设备离线，无法控制");
                    return;
                }
                // The dialog reads the category from the record, and the MQTT path needs its
                // abilities, so nothing can be done without it.
                if (mDataBean == null) {
                    UIUtils.showToast("设备数据异常，请删除后重新添加");
                    return;
                }
                MeshControlDialog meshControlDialog = new MeshControlDialog(this);
                String category = mDataBean.getCategory();
                // True when the Bluetooth state is off; the server state decides only when there
                // is no Bluetooth state. The Bluetooth side is checked first.
                boolean isClosed = mDeviceInfo != null && mDeviceInfo.getOnOff() != -1 ? mDeviceInfo.getOnOff() == 0 : mDeviceObject != null && mDeviceObject.getState() == 0;
                meshControlDialog.setControlState(category, isClosed);
                // Only the left button is wired; it sends the toggle and closes the dialog.
                meshControlDialog.setLeftOnClickListener(v1 -> {
                    clickSwitch();
                    meshControlDialog.dismiss();
                });
                meshControlDialog.show();
                break;
            case R.id.title_image_right:
                // The record goes to the settings screen as JSON; the edited record and name come
                // back in onActivityResult under REQUEST_CODE.
                String bean = JsonUtils.parseBeantojson(mDataBean);
                startActivityForResult(MeshDeviceSettingActivity.createStartIntent(
                        this,
                        mMeshMac,
                        mCategory,
                        mMeshAddress, bean), REQUEST_CODE);
                break;
        }
    }

    /**
     * Toggles the device, trying Bluetooth first. If the mesh command reports success, the local
     * node state is flipped and redrawn at once. If it fails, the same target is sent over MQTT.
     * Without a Bluetooth state, the server state is inverted and sent over MQTT. With neither, a
     * toast is shown and a vendor state request is sent to refresh the mesh node.
     */
    private void clickSwitch() {
        if (mDeviceInfo != null && mDeviceInfo.getOnOff() != -1) {
            int targetValue;
            int targetUi;
            if (mDeviceInfo.getOnOff() == 0) {
                targetValue = 1;
                targetUi = 1;
            } else {
                targetValue = 0;
                targetUi = 0;
            }
            // Local state is updated only after setOnOff returns true, so the UI does not show a
            // state the mesh never accepted.
            if (MeshCommand.getInstance().setOnOff(mDeviceInfo.meshAddress, targetValue, true, 0)) {
                mDeviceInfo.setOnOff(targetUi);
                online();
            } else
                turn(targetUi);
        } else if (mDeviceObject != null && mDeviceObject.getConnected() != 0) {
            int targetState;
            // Any non-zero server state counts as on, so the target becomes 0; only state 0 leads
            // to turning on.
            if (mDeviceObject.getState() != 0)
                targetState = 0;
            else
                targetState = 1;
            turn(targetState);
        } else {
            UIUtils.showToast("设备离线，无法控制");
            if (mDeviceInfo != null)
                MeshCommand.getInstance().getVendorSate(mDeviceInfo.meshAddress);
        }
    }

    /**
     * Resolves the device identity from one of two launch forms. A "data" extra holds a whole
     * DeviceDateBean as JSON, and the identity and server state come from it. Otherwise the
     * separate extras from createStartIntent are used and mDataBean stays null. The mesh node is
     * looked up last, because the match needs both mMeshAddress and mMeshMac.
     */
    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        String stringExtra = getIntent().getStringExtra("data");
        deviceName = null;
        if (TextUtils.isEmpty(stringExtra)) {
            // -1 marks a missing address; onStart skips the vendor request in that case.
            mMeshAddress = intent.getIntExtra(DATA_MESH_ADDRESS, -1);
            mMeshMac = intent.getStringExtra(DATA_MESH_MAC);
            deviceName = intent.getStringExtra(DATA_MESH_DEVICE_NAME);
            mCategory = intent.getStringExtra(DATA_MESH_DEVICE_CATEGORY);
        } else {
            mDataBean = JsonUtils.parseJsonToBean(stringExtra, com.solrelin.wywl.wygateway.bean.DeviceDateBean.class);
            DevParamsMeshBean devParamsMeshBean = JsonUtils.parseJsonToBean(mDataBean.getDevParams(), DevParamsMeshBean.class);
            mDeviceObject = mDataBean.getDeviceObject();

            deviceName = mDataBean.getDevName();
            mCategory = mDataBean.getCategory();

            if (devParamsMeshBean != null) {
                try {
                    // If meshid is not numeric, the exception is only printed and mMeshAddress
                    // keeps its field default of 0.
                    mMeshAddress = Integer.valueOf(devParamsMeshBean.getMeshid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // insert ':' between byte pairs of the raw mac string
                char[] chars = devParamsMeshBean.getMac().toCharArray();
                StringBuffer sb = new StringBuffer(chars.length * 2);
                for (int i = 0, len = chars.length; i < len; i++) {
                    // A colon goes before every even index except the first and last character,
                    // e.g. "a1b2c3": colons at i=2 and i=4 give "a1:b2:c3".
                    if (i > 0 && i < len - 1 && i % 2 == 0) {
                        sb.append(":");
                    }
                    sb.append(chars[i]);
                }
                mMeshMac = sb.toString();
            }
        }
        // An empty string keeps the later replace(":", "") calls and the MAC comparisons from
        // failing on null.
        if (TextUtils.isEmpty(mMeshMac)) {
            mMeshMac = "";
        }

        LogUtils.i(TAG + "mac : " + mMeshMac);
        LogUtils.i(TAG + "mesh address : " + mMeshAddress);

        // Must follow the MAC formatting above, since getDeviceInfo compares against the colon
        // form stored in the mesh nodes.
        mDeviceInfo = getDeviceInfo();
    }

    /**
     * Registers for mesh vendor status, disconnect and node status events and for EventBus pushes;
     * onDestroy undoes both. With no record yet it searches the home device list, and with a
     * record it only fetches the abilities if they are missing.
     */
    @Override
    protected void initData() {
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        EventBus.getDefault().register(this);
        if (mDataBean == null) {
            loadDatas(HomePageFragment.HOOMID);
        } else {
            if (mDataBean.getAbilities() == null)
                loadSpecifications();
        }
    }

    @Override
    protected void initView() {
        // The right title image opens the settings screen through onChildClick2.
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setOnClickListener(this);
        meshDeviceSwitch.setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.meshDeviceTimer).setOnClickListener(this);
        findViewById(R.id.meshDeviceCountDown).setOnClickListener(this);
        // Falls back to a fixed label when no name was resolved in init.
        titleBar.titleMiddle.setText(TextUtils.isEmpty(deviceName) ? "蓝牙设备" : deviceName);
        findViewById(R.id.meshDeviceData).setOnClickListener(this);
        initState();
    }

    /**
     * Sets the link indicators and the switch look from both sources. The 4G mark needs a server
     * connection of exactly 1 plus device network, and the Bluetooth mark needs a mesh on/off
     * other than -1. The divider line is shown only when both are present. With neither, the
     * offline view is shown and the method returns before online; any other case hides the offline
     * view and redraws through online.
     */
    private void initState() {
        DeviceObject deviceObject = mDeviceObject;
        // Stops any ripple first, so each redraw after a command, push or timeout ends the pending
        // animation.
        meshDeviceSwitchContainer.stopRippleAnimation();
        if (deviceObject != null && deviceObject.getConnected() == 1 && NetworkUtils.isConnected()) {//网络已连接
            if (mDeviceInfo != null && mDeviceInfo.getOnOff() != -1) {//蓝牙已连接
                meshDevice4g.setVisibility(View.VISIBLE);
                meshDeviceLine1.setVisibility(View.VISIBLE);
                meshDeviceBluetooth.setVisibility(View.VISIBLE);
            } else {
                meshDevice4g.setVisibility(View.VISIBLE);
                meshDeviceLine1.setVisibility(View.GONE);
                meshDeviceBluetooth.setVisibility(View.GONE);
            }
        } else {//网络未连接
            meshDevice4g.setVisibility(View.GONE);
            meshDeviceLine1.setVisibility(View.GONE);
            if (mDeviceInfo != null && mDeviceInfo.getOnOff() != -1) {//蓝牙已连接
                meshDeviceBluetooth.setVisibility(View.VISIBLE);
            } else {//蓝牙未连接
                meshDeviceBluetooth.setVisibility(View.GONE);
                meshDeviceOffline.setVisibility(View.VISIBLE);
                meshDeviceContainer.setBackgroundResource(R.color.bg_switchclose);
                offline();
                return;
            }
        }
        meshDeviceOffline.setVisibility(View.INVISIBLE);
        online();
    }

    /**
     * Finds this device's node in the current mesh; both the address and the colon MAC must match.
     * Returns null when there is no mesh, no nodes or no match.
     */
    private NodeInfo getDeviceInfo() {
        MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
        if (mesh == null) {
            return null;
        }
        List<NodeInfo> nodes = mesh.nodes;
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        for (NodeInfo node : nodes) {
            if (node.meshAddress == mMeshAddress && Objects.equals(mMeshMac, node.macAddress)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Only a RESULT_OK with data from the settings screen is applied. The returned JSON replaces
     * the record only if it parses. The name is applied to the record and the title in either
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String mesh_data_name = data.getStringExtra("data_mesh_name");
                String data_mesh = data.getStringExtra("data_mesh_data");

                DeviceDateBean bean = JsonUtils.parseJsonToBean(data_mesh, DeviceDateBean.class);
                if (bean != null)
                    mDataBean = bean;
                if (mDataBean != null)
                    mDataBean.setDevName(mesh_data_name);
                titleBar.titleMiddle.setText(mesh_data_name);
            }
        }
    }

    /**
     * Draws the switch from the mesh on/off value when there is one, otherwise from the server
     * state when connected == 1. A mesh value other than 0 or 1 leaves the switch image unchanged.
     * The reading panel is shown and the offline panel hidden in every case.
     */
    private void online() {
        if (mDeviceInfo != null && mDeviceInfo.getOnOff() != -1) {
            int state = mDeviceInfo.getOnOff();
            LogUtils.i(TAG + "mesh mDeviceInfo state: " + state);
            switch (state) {
                case 0:
                    meshDeviceSwitch.setImageResource(R.drawable.slt_mesh_switch_close);
                    meshDeviceContainer.setBackgroundResource(R.color.bg_switchclose);
                    meshDeviceSwitchContainer.stopRippleAnimation();
                    break;
                case 1:
                    meshDeviceSwitch.setImageResource(R.drawable.slt_mesh_switch_open);
                    meshDeviceContainer.setBackgroundResource(R.color.themcolor);
                    meshDeviceSwitchContainer.stopRippleAnimation();
                    break;
            }
        } else if (mDeviceObject != null && mDeviceObject.getConnected() == 1) {
            if (mDeviceObject.getState() == 0) {
                meshDeviceSwitch.setImageResource(R.drawable.slt_mesh_switch_close);
                meshDeviceContainer.setBackgroundResource(R.color.bg_switchclose);
            } else {
                meshDeviceSwitch.setImageResource(R.drawable.slt_mesh_switch_open);
                meshDeviceContainer.setBackgroundResource(R.color.themcolor);
            }
        }
        meshDeviceContainer2.setVisibility(View.VISIBLE);
        meshDeviceContainer3.setVisibility(View.GONE);
    }

    /**
     * Shows the offline switch image and swaps the reading panel for the offline panel, the
     * reverse of online's visibility changes.
     */
    private void offline() {
        meshDeviceSwitch.setImageResource(R.mipmap.ic_mesh_switch_offline);
        meshDeviceContainer.setBackgroundResource(R.color.bg_switchclose);
        meshDeviceContainer2.setVisibility(View.GONE);
        meshDeviceContainer3.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the server state, then redraws and reloads breaker flags and readings, since
     * loadDeviceData only calls the server when the new state is connected.
     */
    private void loadState() {
        RetrofitManager.getInstance().devicedetail(mCategory, mMeshMac.replace(":", ""))
                .enqueue(new MyCallback<DeviceData>() {
                    @Override
                    public void onFailure(int code, String code1) {

                    }

                    @Override
                    public void onSuccess(DeviceData deviceData) {
                        mDeviceObject = deviceData.getData().getDeviceObject();
                        initState();
                        loadBreakerStatus();
                        loadDeviceData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the home's device list and picks the entry whose device number equals the MAC
     * without colons; only the first match is used. mDataBean is set before loadSpecifications
     * because that callback writes the abilities into it.
     */
    private void loadDatas(int homeId) {
        RetrofitManager.getInstance().myhomedevices(homeId)
                .enqueue(new MyCallback<MyHomeDevices>() {
                    @Override
                    public void onFailure(int code, String code1) {

                    }

                    @Override
                    public void onSuccess(MyHomeDevices data) {
                        if (data == null)
                            return;
                        List<DeviceDateBean> beans = data.getData();
                        if (beans == null || beans.isEmpty())
                            return;
                        String mac = mMeshMac.replace(":", "");
                        for (int i = 0; i < beans.size(); i++) {
                            DeviceDateBean deviceDateBean = beans.get(i);
                            if (Objects.equals(mac, deviceDateBean.getDevNo())) {
                                mDataBean = deviceDateBean;
                                loadSpecifications();
                                deviceName = mDataBean.getDevName();
                                titleBar.titleMiddle.setText(deviceName);
                                loadState();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the device abilities into mDataBean; turn needs them to find the MQTT topic and
     * payload templates.
     */
    private void loadSpecifications() {
        RetrofitManager.getInstance().specifications(mCategory, mMeshMac.replace(":", ""))
                .enqueue(new MyCallback<AbilitiesData>() {

                    @Override
                    public void onFailure(int code, String code1) {

                    }

                    @Override
                    public void onSuccess(AbilitiesData abilitiesData) {
                        if (abilitiesData != null && abilitiesData.getData() != null)
                            mDataBean.setAbilities(abilitiesData.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the on/off target over MQTT using every ability with type 2 and identity "turn". For
     * each one it publishes, starts the ripple and shows the pending image. A redraw is scheduled
     * 10 000 ms later as a timeout; a matching server push cancels it earlier through
     * onMessageEventAsync. Without a record or abilities nothing is sent and no feedback is shown.
     */
    private void turn(int isOn) {
        LogUtils.i(TAG + "true = " + isOn);
        // Drops an earlier timeout so only the newest command's 10 s window is pending.
        cancelAnim.removeCallbacksAndMessages(null);
        if (mDataBean == null || mDataBean.getAbilities() == null)
            return;
        for (int j = 0; j < mDataBean.getAbilities().size(); j++) {
            if (((AbilitiesBean) mDataBean.getAbilities().get(j)).getAbilityType() == 2
                    && ((AbilitiesBean) mDataBean.getAbilities().get(j)).getAbilityIdentity().equals("turn")) {
                LogUtils.i(TAG + "mqtt turnOn state = " + isOn);
                MqttSwitchUtils.turnOn(isOn, ((AbilitiesBean) mDataBean.getAbilities().get(j)).getTopicTemplate(), ((AbilitiesBean) mDataBean.getAbilities().get(j)).getPayloadTemplate());
                meshDeviceSwitchContainer.startRippleAnimation();
                meshDeviceSwitch.setImageResource(R.mipmap.switch_close_state);
                cancelAnim.postDelayed(() -> {
                    initState();
                }, 10000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData and drops the pending timeout so it cannot
        // redraw a destroyed screen.
        EventBus.getDefault().unregister(this);
        TelinkMeshApplication.getInstance().removeEventListener(this);
        cancelAnim.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus delivers on the main thread because of ThreadMode.MAIN, so the views can be updated
     * directly despite the method name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject deviceObject) {
        LogUtils.d("name=========" + mMeshMac);
        LogUtils.d("接收到数据了------" + JsonUtils.parseBeantojson(deviceObject));
        // Pushes for other devices are ignored; the device number is compared without case against
        // the MAC stripped of colons.
        if (deviceObject.getDevno().equalsIgnoreCase(mMeshMac.replace(":", ""))) {
            // A state push confirms the MQTT command, so the 10 s timeout is cancelled before
            // redrawing.
            cancelAnim.removeCallbacksAndMessages(null);
            LogUtils.d("更改状态=" + deviceObject.getState() + "=" + deviceObject.getDevno());
            mDeviceObject = deviceObject;
            initState();
        }
    }

    /**
     * Requests the vendor state over the mesh; the boolean result marks that the next data frame
     * should be followed by a flag request.
     */
    private class VendorStateTask implements Runnable {

        @Override
        public void run() {
            // onStop clears isOnStart and the handler queue; this check covers a task that runs
            // after the screen has stopped.
            if (!isOnStart)
                return;
            mSendState = MeshCommand.getInstance().getVendorSate(mMeshAddress);
        }
    }

    /**
     * Starts the vendor request only when an address is known and the mesh service exists. The
     * flag placeholder is shown until a breaker status list replaces it. Readings, breaker status
     * and the countdown are fetched again on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isOnStart = true;
        if (mMeshAddress != -1 && MeshService.getInstance() != null) {
            meshDeviceFlagContainer.setVisibility(View.VISIBLE);
            meshDeviceFlagListContainer.setVisibility(View.GONE);
            stateHandler.post(new VendorStateTask());
        }
        loadDeviceData();
        loadBreakerStatus();
        RetrofitManager.getInstance().countdownDetail(mCategory, mMeshMac.replace(":", ""))
                .enqueue(new MyCallback<CountDownTime>() {
                    @Override
                    public void onFailure(int code, String code1) {
                        countDownTextview.setVisibility(View.GONE);
                        meshDeviceDownTime.setVisibility(View.GONE);
                        meshDeviceCountDown.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CountDownTime countDown) {
                        // Elapsed seconds since the countdown started, from the server start time
                        // in seconds; e.g. start 1000 s before now gives 1000.
                        int endtime = (int) (System.currentTimeMillis() / 1000 - countDown.getData().getStarttime());
                        // The countdown is shown only while it is still running and was started by
                        // the user; e.g. timespan 600 and 150 elapsed leaves 450.
                        if (endtime < countDown.getData().getTimespan() && countDown.getData().getStatus().equals("userStart")) {//倒计时
                            countDownTextview.setVisibility(View.VISIBLE);
                            meshDeviceDownTime.setVisibility(View.VISIBLE);
                            meshDeviceCountDown.setVisibility(View.VISIBLE);
                            // Remaining time, e.g. 600 - 150 = 450, passed to the countdown view
                            // below.
                            time = countDown.getData().getTimespan() - endtime;
                            // Any action other than "TurnOn" is shown as a pending close.
                            if (countDown.getData().getTodo().equals("TurnOn")) {
                                meshDeviceDownTime.setText(UIUtils.getString(BaseApplication.getContext(), R.string.lateropen));
                            } else {
                                meshDeviceDownTime.setText(UIUtils.getString(BaseApplication.getContext(), R.string.laterclose));
                            }
                            countDownTextview.startTime(time, "2");
                            countDownTextview.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                                @Override
                                public void onTimeStart() {

                                }

                                @Override
                                public void onTimeEnd() {
                                    // The end callback may come off the main thread, so hiding the
                                    // views is posted to the UI thread.
                                    MeshDeviceActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            countDownTextview.setVisibility(View.GONE);
                                            meshDeviceDownTime.setVisibility(View.GONE);
                                            meshDeviceCountDown.setVisibility(View.GONE);
                                            UIUtils.showToast(UIUtils.getString(BaseApplication.getContext(), R.string.countdown_timeend));
                                        }
                                    });
                                }
                            });
                        } else {
                            countDownTextview.setVisibility(View.GONE);
                            meshDeviceDownTime.setVisibility(View.GONE);
                            meshDeviceCountDown.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The breaker status supplies warning icons; initAdapter decides whether they are shown.
     */
    private void loadBreakerStatus() {
        RetrofitManager.getInstance().breakerStatus(mCategory, mMeshMac.replace(":", ""))
                .enqueue(new MyCallback<W1Status>() {
                    @Override
                    public void onSuccess(W1Status status) {
                        initAdapter(status);
                    }

                    @Override
                    public void onFailure(int code, String s) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Remaining countdown value set in onStart's countdown callback.
     */
    private int time;

    /**
     * Server readings are used only without a Bluetooth state and with a server connection of 1;
     * with Bluetooth, updateData fills the same views from mesh frames. The server sends values
     * scaled by 100, e.g. 22050 is shown as "220.50".
     */
    private void loadDeviceData() {
        if (mDeviceInfo == null || mDeviceInfo.getOnOff() == -1) {
            DeviceObject deviceObject = mDeviceObject;
            if (deviceObject != null && deviceObject.getConnected() == 1) {
                RetrofitManager.getInstance().getDeviceData(mCategory, mMeshMac.replace(":", ""))
                        .enqueue(new MyCallback<MeshDeviceServiceBean>() {
                            @Override
                            public void onSuccess(MeshDeviceServiceBean meshDeviceServiceBean) {
                                MeshDeviceServiceBean.DataBean data = meshDeviceServiceBean.getData();
                                if (data == null)
                                    return;
                                mStatesBean = data.getStates();
                                if (mStatesBean == null)
                                    return;
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                meshDeviceAn.setText(String.format(UIUtils.getString(R.string.mesh_device_an), decimalFormat.format(mStatesBean.getPower() / 100f)));//有功电量
                                meshDeviceV.setText(String.format(UIUtils.getString(R.string.mesh_device_v), decimalFormat.format(mStatesBean.getVoltage() / 100f)));//电压
                                meshDeviceKw.setText(String.format(UIUtils.getString(R.string.mesh_device_kw), decimalFormat.format(mStatesBean.getPowerrate() / 100f)));//有功功率
                            }

                            @Override
                            public void onFailure(int code, String code1) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Stops the vendor request loop; isOnStart is cleared so a task already running returns early.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isOnStart = false;
        stateHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Shows the server's warning icons in place of the flag placeholder, but only when there is no
     * Bluetooth state and the list is not empty. The grid uses one column per icon, and this
     * column count is set only when the adapter is first created; later calls just replace the
     * data.
     */
    private void initAdapter(W1Status status) {
        if (mDeviceInfo != null && mDeviceInfo.getOnOff() != -1)
            return;
        if (status == null || status.getData().getWarnIcons() == null || status.getData().getWarnIcons().size() <= 0)
            return;
        meshDeviceFlagContainer.setVisibility(View.INVISIBLE);
        meshDeviceFlagListContainer.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new CommonRecyclerViewAdapter<W1Status.DataBean.WarnIconsBean>(MeshDeviceActivity.this, status.getData().getWarnIcons()) {
                @Override
                public void convert(CommonRecyclerViewHolder holder, W1Status.DataBean.WarnIconsBean item, int position) {
                    holder.setImage(R.id.iv_qianya, item.getIcon());
                }

                @Override
                public int getLayoutViewId(int position) {
                    return R.layout.item_homepage_switch;
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(MeshDeviceActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            GridLayoutManager layoutManager = new GridLayoutManager(this, status.getData().getWarnIcons().size());
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.refreshDatas(status.getData().getWarnIcons(), true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles mesh events registered in initData. A vendor status from this address redraws the
     * screen and is then routed by the five bytes after the first parameter byte. One pattern
     * carries electrical data and the other carries alarm flags. A disconnect or node status
     * change only redraws.
     */
    @Override
    public void performed(Event<String> event)
    {
        LogUtils.i(TAG + "event type = " + event.getType());
        if (event.getType().equals(VendorStatusMessage.class.getName()))
        {
            StatusNotificationEvent sne = (StatusNotificationEvent) event;
            // Notifications from other mesh nodes are dropped before any redraw.
            if (sne.getNotificationMessage().getSrc() != mMeshAddress)
                return;

            initState();

            byte[] params = sne.getNotificationMessage().getParams();
            // At least six bytes are needed to read the five routing bytes at index 1 to 5;
            // shorter frames only trigger the redraw.
            if (params != null && params.length >= 6)
            {
                LogUtils.i(TAG + "params = " + ByteUtils.toHexString(params));

                byte[] flag = new byte[5];
                System.arraycopy(params, 1, flag, 0, 5);

                LogUtils.i(TAG + "flag = " + ByteUtils.toHexString(flag));

                switch (ByteUtils.toHexString(flag))
                {
                    case "02040c1000":
                        parsingData(params);
                        // The flag request follows only a data frame that answered a vendor state
                        // request, and mSendState is cleared so it is asked for once per request.
                        if (mSendState)
                            MeshCommand.getInstance().getVendorFlag(mMeshAddress);
                        mSendState = false;
                        break;
                    case "0204020400":
                        parsingFlag(params);
                        break;
                }
            }
        }else if ("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED".equals(event.getType()) ||
                "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED".equals(event.getType())) {
            initState();
        }
    }

    /**
     * Needs at least 30 bytes: the 24 data bytes start at index 6, after the header and routing
     * bytes; shorter frames are ignored.
     */
    private void parsingData(byte[] params) {
        byte[] dataBytes = new byte[24];
        if (params.length < 6 + dataBytes.length)
            return;
        System.arraycopy(params, 6, dataBytes, 0, dataBytes.length);
        updateData(new MeshDeviceDataBean(dataBytes));
    }

    /**
     * Keeps the decoded frame for MeshDataActivity and fills the same three reading views that
     * loadDeviceData fills from the server.
     */
    private void updateData(MeshDeviceDataBean data) {
        LogUtils.i(TAG + data.toString());
        mBean = data;
        DecimalFormat format = new DecimalFormat("0.00");
        meshDeviceAn.setText(String.format(UIUtils.getString(R.string.mesh_device_an), format.format(data.yougongnengliang)));
        meshDeviceV.setText(String.format(UIUtils.getString(R.string.mesh_device_v), format.format(data.dianya)));
        meshDeviceKw.setText(String.format(UIUtils.getString(R.string.mesh_device_kw), format.format(data.yougonggonglv)));
    }

    /**
     * Needs at least 10 bytes; bytes 6 and 7 hold the warning flags and bytes 8 and 9 the fault
     * flags.
     */
    private void parsingFlag(byte[] params) {
        if (params.length <= 0x09)
            return;
        MeshWarningFlagBean warningFlag = MeshWarningFlagBean.parsing(params[0x06], params[0x07]);
        MeshFaultFlagBean faultFlag = MeshFaultFlagBean.parsing(params[0x08], params[0x09]);
        LogUtils.i(TAG + ByteUtils.toHexString(new byte[]{params[0x06], params[0x07], params[0x08], params[0x09]}));
        updateFlag(warningFlag, faultFlag);
    }

    /**
     * Colours each alarm label by severity: a fault wins over a warning, and with neither the tint
     * is cleared and the text gets the neutral colour. Each of the seven labels is set on every
     * call, so a cleared flag returns its label to normal.
     */
    private void updateFlag(MeshWarningFlagBean warning, MeshFaultFlagBean fault) {
        ColorStateList faultColor = getResources().getColorStateList(R.color.mesh_fault);
        ColorStateList warnColor = getResources().getColorStateList(R.color.mesh_warning);
        int normalColor = getResources().getColor(R.color.color_C8CACC);

        if (fault.qianya) {
            meshDeviceQianYa.setCompoundDrawableTintList(faultColor);
            meshDeviceQianYa.setTextColor(faultColor);
        } else if (warning.qianya) {
            meshDeviceQianYa.setCompoundDrawableTintList(warnColor);
            meshDeviceQianYa.setTextColor(warnColor);
        } else {
            meshDeviceQianYa.setCompoundDrawableTintList(null);
            meshDeviceQianYa.setTextColor(normalColor);
        }

        if (fault.guoya) {
            meshDeviceGuoYa.setCompoundDrawableTintList(faultColor);
            meshDeviceGuoYa.setTextColor(faultColor);
        } else if (warning.guoya) {
            meshDeviceGuoYa.setCompoundDrawableTintList(warnColor);
            meshDeviceGuoYa.setTextColor(warnColor);
        } else {
            meshDeviceGuoYa.setCompoundDrawableTintList(null);
            meshDeviceGuoYa.setTextColor(normalColor);
        }

        if (fault.wendu) {
            meshDeviceGuoWen.setCompoundDrawableTintList(faultColor);
            meshDeviceGuoWen.setTextColor(faultColor);
        } else if (warning.wendu) {
            meshDeviceGuoWen.setCompoundDrawableTintList(warnColor);
            meshDeviceGuoWen.setTextColor(warnColor);
        } else {
            meshDeviceGuoWen.setCompoundDrawableTintList(null);
            meshDeviceGuoWen.setTextColor(normalColor);
        }

        if (fault.guozai) {
            meshDeviceGuoZai.setCompoundDrawableTintList(faultColor);
            meshDeviceGuoZai.setTextColor(faultColor);
        } else if (warning.guozai) {
            meshDeviceGuoZai.setCompoundDrawableTintList(warnColor);
            meshDeviceGuoZai.setTextColor(warnColor);
        } else {
            meshDeviceGuoZai.setCompoundDrawableTintList(null);
            meshDeviceGuoZai.setTextColor(normalColor);
        }

        if (fault.loudian) {
            meshDeviceLouDian.setCompoundDrawableTintList(faultColor);
            meshDeviceLouDian.setTextColor(faultColor);
        } else if (warning.loudian) {
            meshDeviceLouDian.setCompoundDrawableTintList(warnColor);
            meshDeviceLouDian.setTextColor(warnColor);
        } else {
            meshDeviceLouDian.setCompoundDrawableTintList(null);
            meshDeviceLouDian.setTextColor(normalColor);
        }

        if (fault.guogonglv) {
            meshDeviceGuoGongLv.setCompoundDrawableTintList(faultColor);
            meshDeviceGuoGongLv.setTextColor(faultColor);
        } else if (warning.guogonglv) {
            meshDeviceGuoGongLv.setCompoundDrawableTintList(warnColor);
            meshDeviceGuoGongLv.setTextColor(warnColor);
        } else {
            meshDeviceGuoGongLv.setCompoundDrawableTintList(null);
            meshDeviceGuoGongLv.setTextColor(normalColor);
        }

        if (fault.guodianliang) {
            meshDeviceDianLiang.setCompoundDrawableTintList(faultColor);
            meshDeviceDianLiang.setTextColor(faultColor);
        } else if (warning.guodianliang) {
            meshDeviceDianLiang.setCompoundDrawableTintList(warnColor);
            meshDeviceDianLiang.setTextColor(warnColor);
        } else {
            meshDeviceDianLiang.setCompoundDrawableTintList(null);
            meshDeviceDianLiang.setTextColor(normalColor);
        }
    }
}
