/*
 * Settings screen for a group of lights: it shows a device's name, room, number and gateway, saves
 * edits, deletes the device and links it to a gateway. initView creates two view models and
 * registers observers, and initData then reads JSON extras into deviceData and lightsBeans and
 * initializes those view models. initData relies on the view models that initView creates, so it
 * needs initView to have run first. Results flow back through LiveData: the device observer
 * replaces deviceData and refreshes the labels, the HTTP observer either finishes the screen or
 * starts removing the lights from the group, and the sub-device observer returns to the main
 * screen. Results from the name, icon, room and gateway screens update deviceData and push it to
 * the settings view model.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.module.mesh.prosetting.SetGateWayActivity;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SettingViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SubGroupViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupLightSettingActivity extends BaseActivity implements EventListener<String> {
    /**
     * Intent extra keys filled by createStartIntent. Both carry JSON strings that initData parses.
     */
    public static final String DATA_MESH_DATA = "data_mesh_data";
    public static final String DATA_MESH_LIGHTS_DATA = "data_mesh_lights_data";
    @BindView(R.id.meshSettingDelete)
    TextView meshSettingDelete;
    @BindView(R.id.meshSettingNameContent)
    TextView meshSettingNameContent;
    @BindView(R.id.meshSettingPositionContent)
    TextView meshSettingPositionContent;
    @BindView(R.id.meshSettingNameTitle)
    TextView meshSettingNameTitle;
    @BindView(R.id.meshSettingPosition)
    TextView meshSettingPosition;
    @BindView(R.id.meshSettingAddressDevno)
    TextView meshSettingAddressDevno;
    @BindView(R.id.tv_mesh_link)
    TextView tvMeshLink;
    @BindView(R.id.tv_gateway_name)
    TextView tvGateWayName;
    @BindView(R.id.tv_lightgroup_manager)
    TextView tvLightManager;
    /**
     * Replaced whenever the device LiveData emits, so later clicks, saves and results work on the
     * latest copy.
     */
    protected DeviceDateBean deviceData;
    private SettingViewModel settingViewModel;
    private SignDialog signDialog;
    private CommonPopupWindow commonPopupWindow;
    private SubGroupViewModel subGroupViewModel;
    /**
     * Starts empty and is replaced in initData by the parsed extra. onUnSubDevice passes it on
     * when removing the lights from the group.
     */
    private List<GroupLightBean> lightsBeans = new ArrayList<>();
    private Handler delayHandler = new Handler(Looper.getMainLooper());
    private CommonPopupWindow smartSelectPopupWindow;
    private TextView tvClose;
    private TextView tvCancle;
    /**
     * Set the first time the gateway list is requested, so repeated link clicks do not add another
     * observer.
     */
    private boolean gateWaysObserved;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_grouplight_setting;
    }

    /**
     * Request codes compared in onActivityResult. REQUEST_CODE_GATEWAY is the code used when
     * SetGateWayActivity is started.
     */
    public static final int REQUEST_CODE_NAME = 130;
    public static final int REQUEST_CODE_ICON = 131;
    public static final int REQUEST_CODE_ROOM = 132;
    public static final int REQUEST_CODE_GATEWAY = 4099;


    /**
     * Handles clicks on the views wired in initListeners, choosing the action by view id.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                saveDeviceConfig();
                break;
            case R.id.meshSettingDelete:
                deleteDevice();
                break;
            case R.id.meshSettingNameTitle:
                // Passes the name currently shown on screen, not the one stored in deviceData.
                settingViewModel.setDeviceName(meshSettingNameContent.getText().toString(), this);
                break;
            case R.id.meshSettingPosition:
                //修改房间
                settingViewModel.updateRoom();
                break;
            case R.id.tv_mesh_link:
                linkGateWay();
                break;
            case R.id.tv_lightgroup_manager:
                // Light-group management needs Bluetooth on. When it is off, a prompt to enable it
                // is shown instead.
                if (LeBluetooth.getInstance().isEnabled()) {
                    settingViewModel.step2LightManager();
                } else {
                    showBleEnableDialog();
                }
                break;
        }
    }

    private void linkGateWay() {
        // A device with no gateway number, or with the value "notbind", is treated as unlinked and
        // gets the selection list. Any other value opens the gateway settings screen with the
        // device as JSON.
        if (TextUtils.isEmpty(deviceData.getGatewayNo()) || (TextUtils.equals(deviceData.getGatewayNo(), "notbind"))) {
            //选择网关列表
            setGateWaysLive();
            createLinkGateWay();
        } else {
            // 前往网关设置
            Intent intent = new Intent();
            intent.putExtra("device", JsonUtils.parseBeantojson(deviceData));
            intent.setClass(this, SetGateWayActivity.class);
            UIUtils.startActivityForResult(intent, REQUEST_CODE_GATEWAY);
        }

    }

    /**
     * The answer does not come back here; it arrives on the gateways LiveData observed in
     * setGateWaysLive.
     */
    private void createLinkGateWay() {
        settingViewModel.getBelongGateways(deviceData);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * deviceData is expected to be DeviceDateBean JSON and lightBeans a JSON array of
     * GroupLightBean, matching what initData parses.
     */
    public static Intent createStartIntent(Context activity, String deviceData, String lightBeans) {
        Intent intent = new Intent(activity, GroupLightSettingActivity.class);
        intent.putExtra(DATA_MESH_DATA, deviceData);
        intent.putExtra(DATA_MESH_LIGHTS_DATA, lightBeans);
        return intent;
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra(DATA_MESH_DATA);
        deviceData = JsonUtils.parseJsonToBean(json, DeviceDateBean.class);
        String lightJson = getIntent().getStringExtra(DATA_MESH_LIGHTS_DATA);
        // The anonymous TypeToken subclass keeps the generic element type, so the parse produces
        // GroupLightBean items rather than untyped maps.
        Type type = new TypeToken<List<GroupLightBean>>() {
        }.getType();
        lightsBeans = (List<GroupLightBean>) JsonUtils.parseJsonToList(lightJson, type);
        // The settings model gets the whole device, while the sub-group model gets only its device
        // number.
        settingViewModel.InitializationData(deviceData, this);
        subGroupViewModel.InitializationData(deviceData.getDevNo());
        // Observes sub-device results only after the sub-group model has been initialized.
        setSubDeviceLive();
    }


    @Override
    protected void initView() {
        // Both models are scoped to this activity through the same application factory.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        settingViewModel = new ViewModelProvider(this, factory).get(SettingViewModel.class);
        subGroupViewModel = new ViewModelProvider(this, factory).get(SubGroupViewModel.class);
        // Click listeners and LiveData observers are registered here, before initData pushes any
        // data into the models.
        initListeners();
        setViewWithValue();
    }

    @Override
    public void performed(Event<String> event) {
        event.getType().equals(NodeResetStatusMessage.class.getName());
    }

    /**
     * Makes the save button visible and routes each clickable view to this activity. Their ids are
     * the cases in onChildClick2.
     */
    private void initListeners() {
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        meshSettingDelete.setOnClickListener(this);
        tvMeshLink.setOnClickListener(this);
        titleBar.titleRight.setOnClickListener(this);
        findViewById(R.id.meshSettingNameTitle).setOnClickListener(this);
        findViewById(R.id.meshSettingPosition).setOnClickListener(this);
        tvLightManager.setOnClickListener(this);
    }


    private void setViewWithValue() {
        titleBar.titleMiddle.setText(R.string.set);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        // Observers for device data and HTTP results are registered together with the title text.
        setUIWithDeviceLive();
        setHttpListenerLive();
    }

    /**
     * 显示选择网关界面PopupWindow
     */
    private void showSelectPopup(List<GatewaysOfHome.DataBean> data) {
        LogUtils.e("data==============" + JsonUtils.parseBeantojson(data));
        // The popup and its two header text views are created on first use and reused on later
        // calls.
        if (commonPopupWindow == null) {
            commonPopupWindow = new CommonPopupWindow(this, R.layout.popup_listview);
            commonPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            tvClose = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_close);
            tvCancle = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_cancle);
        }
        // Names are added in the same order as data, so a list position indexes both lists.
        List<String> beans = new ArrayList<>();
        tvClose.setText(UIUtils.getString(R.string.string_selecte_gateway));
        for (int i = 0; i < data.size(); i++) {
            beans.add(data.get(i).getDevName());
        }
        // The listeners are set again on every call so they close over the current data list.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
            }
        });
        ListView lvListView = (ListView) commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);
        lvListView.setAdapter(new CommonAdapter<String>(this, beans, R.layout.popup_gateway_line) {
            private boolean isOnline;

            @Override
            public void convert(ViewHolder holder, String mes, int position) {
                // Negative positions are skipped before data is indexed.
                if (position < 0) {
                    return;
                }
                // Each row shows the gateway name at the same position in data, with its sibling
                // status view hidden.
                GatewaysOfHome.DataBean dataBean = data.get(position);
                isOnline = true;
                holder.setViewVisible(R.id.tv_gateway_line, View.INVISIBLE);
                holder.setText(R.id.tv_gatewayname, dataBean.getDevName());
                holder.setViewBg(R.id.tv_gatewayname, isOnline ? Color.BLACK : R.color.color_969899);
            }

        });
        // Dismissal restores the full window alpha that is dimmed to 0.6 when the popup is shown.
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Picking row 1, for example, copies data.get(1)'s category and device number into
        // deviceData, pushes the changed device to the model, and then asks the model to link that
        // gateway.
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) {
                    return;
                }
                commonPopupWindow.dismiss();
                GatewaysOfHome.DataBean bean = data.get(position);
                deviceData.setGatewayCategory(bean.getCategory());
                deviceData.setGatewayNo(bean.getDevNo());
                settingViewModel.updateDeviceData(deviceData);
                settingViewModel.linkGateWay(bean);
            }
        });
        commonPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

    }

    /**
     * Results that are not OK or that carry no Intent are ignored. Every other result updates one
     * part of deviceData and then pushes it to the model after the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_NAME:
                //名字
                String name = data.getStringExtra("name");
                deviceData.setDevName(name);
                break;
            case REQUEST_CODE_ICON:
                //更换图标
                String icon = data.getStringExtra("icon");
                deviceData.setIcon(icon);
                String devTag = data.getStringExtra("devTag");
                deviceData.setDevTag(devTag);
                break;
            case REQUEST_CODE_ROOM:
                //修改了房间信息
                String roomName = data.getStringExtra("roomName");
                deviceData.setRoomName(roomName);
                // Falls back to room id 0 when the result has no roomId extra.
                int roomId = data.getIntExtra("roomId", 0);
                deviceData.setRoomId(roomId);
                break;
            case REQUEST_CODE_GATEWAY:
                // Clearing the gateway number makes the next link click show the selection list,
                // because linkGateWay treats an empty number as unlinked.
                deviceData.setGatewayNo(null);
                settingViewModel.updateDeviceData(deviceData);
                break;
        }
        settingViewModel.updateDeviceData(deviceData);

    }

    /**
     * Dismisses any confirmation dialog that is still showing before building a new one, so only
     * one is on screen.
     */
    private void deleteDevice() {
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                .setContentText(UIUtils.getString(this, R.string.confirm_deletedevice))
                .setLeftOnClick(view -> signDialog.dismiss())
                .setRightOnClick(view -> {
                    // A confirmation that arrives while the activity is finishing does nothing.
                    if (isFinishing()) {

                        return;
                    }
                    signDialog.dismiss();
                    // The deletion result comes back through the HTTP LiveData.
                    settingViewModel.deleteDevice(true);
                })
                .create();
        signDialog.show();
    }


    /**
     * Observer for the settings model's device data: a non-null value replaces deviceData and
     * refreshes the name, room and number labels.
     */
    public void setUIWithDeviceLive() {
        settingViewModel.getDeviceLiveData().observe(this, new Observer<DeviceDateBean>() {
            @Override
            public void onChanged(@Nullable DeviceDateBean deviceDateBean) {
                if (deviceDateBean != null) {
                    GroupLightSettingActivity.this.deviceData = deviceDateBean;
                    //设置ui
                    meshSettingNameContent.setText(deviceData.getDevName());
                    meshSettingPositionContent.setText(deviceData.getRoomName());
                    meshSettingAddressDevno.setText(deviceData.getDevNo());
                    // The gateway label is changed only when a name is present, so an empty name
                    // leaves the previous text in place.
                    if (!TextUtils.isEmpty(deviceData.gatewayName)) {
                        tvGateWayName.setText(deviceData.gatewayName);
                    }
                    // Unless canWrite is exactly "yes", the delete button is hidden and the name
                    // and position rows lose their compound drawables.
                    if (deviceData == null || !"yes".equals(deviceData.getCanWrite())) {
                        meshSettingDelete.setVisibility(View.GONE);
                        meshSettingNameTitle.setCompoundDrawables(null, null, null, null);
                        meshSettingPosition.setCompoundDrawables(null, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * Reacts to result codes from the settings model. Code 18 closes the loading dialog and the
     * screen, code 20 starts removing the lights from the group, and any other code is ignored.
     */
    public void setHttpListenerLive() {
        settingViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                switch (type) {
                    case 18:
                        hideLoaddialog();
                        finish();
                        break;
                    case 20:
                        onUnSubDevice();
                        break;
                }
            }
        });
    }

    /**
     * Sub-device results with the sub type set are ignored. Otherwise action 3 returns to the main
     * screen and closes this one.
     */
    private void setSubDeviceLive() {

        subGroupViewModel.getSubDeviceLive().observe(this, new Observer<SubDeviceBean>() {
            @Override
            public void onChanged(@Nullable SubDeviceBean bean) {
                boolean type = bean.isSubType();
                final int action = bean.getAction();
                if (type) {
                    return;
                } else {
                    if (action == 3) {
                        onKickOutFinish();
                        finish();
                    }
                }
            }
        });
    }

    private void onUnSubDevice() {
        showMeshLoading(UIUtils.getString(R.string.string_delete_group_tip));
        // The group's mesh address is read from the JSON in devParams and parsed to an int; an
        // address of "5", for example, becomes 5. Text that is not a number makes Integer.parseInt
        // throw.
        NodeAttributes attributes = JsonUtils.parseJsonToBean(deviceData.getDevParams(), NodeAttributes.class);
        subGroupViewModel.unSubDevices2Group(false, lightsBeans, Integer.parseInt(attributes.address));
    }

    /**
     * Closes the loading dialog and opens MainActivity. The caller finishes this screen
     * afterwards.
     */
    private void onKickOutFinish() {
        hideLoaddialog();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    /**
     * Builds a flat map of the device fields and sends it to the model as JSON. The name is taken
     * from the label, so the saved name is the one on screen.
     */
    private void saveDeviceConfig() {
        if (deviceData == null) {
            UIUtils.showToast("保存失败");
            return;
        }
        showLoaddialog();
        String name = meshSettingNameContent.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("devTag", deviceData.getDevTag());
        map.put("devNo", deviceData.getDevNo());
        map.put("id", deviceData.getId() + "");
        map.put("devName", name);
        // Values joined with "" become strings, so a null room name, for example, is sent as the
        // text "null". devTag and devNo are put as they are.
        map.put("roomId", deviceData.getRoomId() + "");
        map.put("roomName", deviceData.getRoomName() + "");
        map.put("icon", deviceData.getIcon() + "");
        map.put("homeId", deviceData.getHomeId() + "");
        map.put("gatewayNo", deviceData.getGatewayNo() + "");
        map.put("gatewayCategory", deviceData.getGatewayCategory() + "");
        String json = JsonUtils.parseBeantojson(map);
        settingViewModel.saveDeviceConfig(json);
    }

    /**
     * The flag makes this run once per activity instance. A later gateway list emitted by the
     * model reaches the same observer.
     */
    private void setGateWaysLive() {
        if (gateWaysObserved) {
            return;
        }
        gateWaysObserved = true;
        settingViewModel.getGateWaysLiveData().observe(this, new Observer<GatewaysOfHome>() {
            @Override
            public void onChanged(@Nullable GatewaysOfHome gatewaysOfHome) {
                // A list with at least one gateway opens the selection popup. A null or empty list
                // shows a toast instead.
                if (gatewaysOfHome.getData() != null && gatewaysOfHome.getData().size() > 0) {
                    showSelectPopup(gatewaysOfHome.getData());
                } else {
                    UIUtils.showToast("没有可关联的设备");
                }

            }
        });
    }
}
