/*
 * Shows and edits the settings of one mesh device whose JSON arrives as an intent extra. init
 * parses that JSON, and initView builds a SettingViewModel scoped to the activity. initData then
 * seeds the view model and subscribes to four LiveData streams. Device data redraws the rows and
 * the sections for each category, HTTP result codes close the screen or go to MainActivity,
 * gateway lists open a picker popup, and a firmware flag toggles the update row. Clicks go through
 * onChildClick2 to view-model calls, results from child screens come back through
 * onActivityResult, and Save packs the edited fields into a JSON map.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.bean.mesh.KeyPanelDevBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.dialog.DeviceDirectionDialog;
import com.solrelin.wywl.wygateway.module.mesh.prosetting.SetGateWayActivity;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SettingViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements EventListener so it can be registered with the mesh application for node-reset
 * events, which arrive in performed.
 */
public class CommonSettingActivity extends BaseActivity implements EventListener<String> {
    @BindView(R.id.meshSettingNameTitle)
    TextView meshSettingNameTitle;
    @BindView(R.id.meshSettingAddressContent)
    TextView meshSettingAddressContent;
    @BindView(R.id.meshSettingNameContent)
    TextView meshSettingNameContent;
    @BindView(R.id.meshSettingPositionContent)
    TextView meshSettingPositionContent;
    @BindView(R.id.meshSettingDelete)
    TextView meshSettingDelete;
    @BindView(R.id.meshSettingClassIcon)
    ImageView meshSettingClassIcon;
    @BindView(R.id.Line3)
    View line3;
    @BindView(R.id.meshSettingPosition)
    TextView meshSettingPosition;
    @BindView(R.id.meshSettingAddressDevno)
    TextView meshSettingAddressDevno;

    @BindView(R.id.cl_gateway_link)
    View meshGatewayLink;
    @BindView(R.id.tv_installation_name)
    TextView tvInstallationName;


    @BindView(R.id.tv_copy)
    ImageView tvCopy;

    @BindView(R.id.tv_mesh_firm)
    TextView tvMeshFirm;
    @BindView(R.id.tv_mesh_installation)
    TextView tvMeshInstallation;
    @BindView(R.id.tv_mesh_link)
    TextView tvMeshLink;
    @BindView(R.id.tv_gateway_name)
    TextView tvGateWayName;
    @BindView(R.id.tv_device_point)
    TextView tvMeshFirmPoint;
    /**
     * Built lazily on the first selectInstallDirection call and reused after that.
     */
    private DeviceDirectionDialog deviceDirectionDialog;
    /**
     * Mirrors keyPanelDevBean's putType, where 0 means horizontal and any other value means
     * vertical; only the installation label reads it.
     */
    private boolean isInstallVertical = false;
    @BindView(R.id.tv_lightgroup_manager)
    TextView tvLightManager;

    @BindView(R.id.tv_link_panel)
    TextView tvLinkPanel;
    @BindView(R.id.tv_config_panel_tip)
    TextView tvConfigPanelTip;
    @BindView(R.id.line5)
    View lightManagerLine;
    @BindView(R.id.line6)
    View linkPanelLine;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;


    /**
     * Parsed in init, replaced by each non-null device LiveData emission, and changed in place by
     * onActivityResult and the gateway picker.
     */
    protected DeviceDateBean deviceBean;
    public static final String DATA_MESH_DATA = "data_mesh_data";
    public static final String DATA_MESH_NAME = "data_mesh_name";

    /**
     * Request codes matched in onActivityResult; any other code still reaches the updateDeviceData
     * call there.
     */
    public final static int REQUEST_CODE_NAME = 130;
    public final static int REQUEST_CODE_ICON = 131;
    public final static int REQUEST_CODE_ROOM = 132;
    public final static int REQUEST_CODE_GATEWAY = 0x1003;

    /**
     * Created once in showSelectPopup, which also looks up tvClose and tvCancle from its menu view
     * at that moment.
     */
    private CommonPopupWindow commonPopupWindow;
    private CommonPopupWindow smartSelectPopupWindow;
    private TextView tvClose;
    private TextView tvCancle;
    private SettingViewModel settingViewModel;
    private SignDialog signDialog;
    /**
     * lnParamsBean and keyPanelDevBean are only set for system panels in sysAndScenePanelUI, and
     * saveDeviceConfig reads them only in the same category branch.
     */
    private LnParamsBean lnParamsBean;
    private KeyPanelDevBean keyPanelDevBean;
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Callers pass a device JSON string, which init parses back into a DeviceDateBean.
     */
    public static Intent createStartIntent(Context context, String deviceJson) {
        Intent intent = new Intent(context, CommonSettingActivity.class);
        intent.putExtra(DATA_MESH_DATA, deviceJson);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_setting;
    }

    /**
     * Handles the views that initListeners registers with this activity; each case hands the real
     * work to the view model.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.meshSettingNameTitle:
                // Sends the name currently shown in the row, which may differ from deviceBean's
                // stored name.
                String devname = meshSettingNameContent.getText().toString();
                settingViewModel.setDeviceName(devname, this);
                break;
            case R.id.meshSettingPosition:
                settingViewModel.updateRoom();
                break;
            case R.id.meshSettingDelete:
                deleteDevice();
                break;
            case R.id.tv_copy:
                String devNo = meshSettingAddressContent.getText().toString();
                settingViewModel.copyStr(devNo, this);
                break;
            case R.id.tv_mesh_link:
                linkGateWay();
                break;
            case R.id.tv_mesh_installation:
                selectInstallDirection();
                break;
            case R.id.tv_mesh_firm:
                settingViewModel.updateFirm();
                break;
            case R.id.title_right:
                saveDeviceConfig();
                break;
            case R.id.tv_lightgroup_manager:
                // Plain lights need Bluetooth on before opening light management, while Ln panels
                // go to shortcuts with no Bluetooth check; other categories do nothing.
                if (MeshProductUtils.isLight(deviceBean.getCategory())) {  //普通灯
                    if (LeBluetooth.getInstance().isEnabled()) {
                        settingViewModel.addLightManager();
                    } else {
                        showBleEnableDialog();
                    }
                } else if (MeshProductUtils.isLnPanel(deviceBean.getCategory())) {
                    settingViewModel.step2Shortcut();
                }
                break;
            // Bluetooth is checked before the category here, so a disabled adapter always shows
            // the prompt. Ln panels are tested before lights.
            case R.id.tv_link_panel:
                if (!LeBluetooth.getInstance().isEnabled()) {
                    showBleEnableDialog();
                } else if (MeshProductUtils.isLnPanel(deviceBean.getCategory())) {
                    settingViewModel.step2KeySetting();
                } else if (MeshProductUtils.isLight(deviceBean.getCategory())) {  //普通灯
                    settingViewModel.linkPanelManager();
                }
                break;
            // Same routing as tv_link_panel, so the tip text acts as a second entry point for that
            // action.
            case R.id.tv_config_panel_tip:
                if (!LeBluetooth.getInstance().isEnabled()) {
                    showBleEnableDialog();
                } else if (MeshProductUtils.isLnPanel(deviceBean.getCategory())) {
                    settingViewModel.step2KeySetting();
                } else if (MeshProductUtils.isLight(deviceBean.getCategory())) {  //普通灯
                    settingViewModel.linkPanelManager();
                }
                break;
        }

    }


    /**
     * Dismisses any dialog already showing before building a new one, so only one confirmation is
     * up at a time.
     */
    private void deleteDevice() {
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.Builder(CommonSettingActivity.this)
                .setTitleText(UIUtils.getString(CommonSettingActivity.this, R.string.string_alarm))
                .setContentText(UIUtils.getString(CommonSettingActivity.this, R.string.confirm_deletedevice))
                .setLeftOnClick(v -> {
                    signDialog.dismiss();
                })
                .setRightOnClick(v -> {
                    // Skips starting the delete if the activity is already closing, since the
                    // loading dialog would otherwise attach to a dying window.
                    if (isFinishing()) {
                        return;
                    }
                    signDialog.dismiss();
                    // The loading dialog stays up until the HTTP LiveData observer emits, because
                    // that observer hides it on any code.
                    showLoaddialog(getString(R.string.string_delete_device_tip));
                    settingViewModel.deleteDevice(false);
                }).create();
        signDialog.show();
    }

    @Override
    public void init() {
        super.init();
        // Reads the JSON that createStartIntent stored under DATA_MESH_DATA.
        String devicedateBean = getIntent().getStringExtra(DATA_MESH_DATA);
        deviceBean = JsonUtils.parseJsonToBean(devicedateBean, DeviceDateBean.class);
        // Registers under the NodeResetStatusMessage class name, which is the same key that
        // performed compares against; onDestroy removes the listener.
        TelinkMeshApplication.getInstance().addEventListener(NodeResetStatusMessage.class.getName(), this);
    }

    @Override
    protected void initData() {
        // Uses settingViewModel, which initView creates, so it assumes initView has already run.
        settingViewModel.InitializationData(deviceBean, this);
        settingViewModel.queryFirmVersion();
        setViewWithValue();
    }

    /**
     * Sets the title texts and then attaches every LiveData observer. A value the view model
     * already holds is delivered to a new observer once the activity is active.
     */
    private void setViewWithValue() {
        titleBar.titleMiddle.setText(R.string.set);
        titleBar.titleRight.setText(UIUtils.getString(CommonSettingActivity.this, R.string.save));
        setUIWithDeviceLive();
        setHttpListenerLive();
        setGateWaysLive();
        setFirmLive();
    }

    @Override
    protected void initView() {
        // Using the activity as the ViewModelProvider owner keeps the same SettingViewModel
        // instance across configuration changes.
        ViewModelProvider.AndroidViewModelFactory instance = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        settingViewModel = new ViewModelProvider(this, instance).get(SettingViewModel.class);
        initListeners();
    }

    /**
     * Every listener is this activity. The ids switched on in onChildClick2 match these views,
     * including the two found by findViewById.
     */
    private void initListeners() {
        titleBar.titleRight.setVisibility(View.VISIBLE);
        meshGatewayLink.setVisibility(View.VISIBLE);
        meshSettingDelete.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvMeshLink.setOnClickListener(this);
        tvMeshFirm.setOnClickListener(this);
        tvMeshInstallation.setOnClickListener(this);
        titleBar.titleRight.setOnClickListener(this);
        findViewById(R.id.meshSettingNameTitle).setOnClickListener(this);
        findViewById(R.id.meshSettingPosition).setOnClickListener(this);

        tvLightManager.setOnClickListener(this);
        tvLinkPanel.setOnClickListener(this);
        tvConfigPanelTip.setOnClickListener(this);

    }

    /**
     * The result does not come back here; it arrives through the gateways LiveData observed in
     * setGateWaysLive.
     */
    private void createLinkGateWay() {
        settingViewModel.getBelongGateways(deviceBean);
    }

    /**
     * Treats the device as unbound when its gateway number is empty or the literal "notbind", and
     * asks for gateways to pick from. Otherwise it opens SetGateWayActivity with the device JSON
     * under "device".
     */
    private void linkGateWay() {
        if (TextUtils.isEmpty(deviceBean.getGatewayNo()) || TextUtils.equals(deviceBean.getGatewayNo(), "notbind")) {
            createLinkGateWay();
        } else {
            Intent intent = new Intent();
            intent.putExtra("device", JsonUtils.parseBeantojson(deviceBean));
            intent.setClass(this, SetGateWayActivity.class);
            UIUtils.startActivityForResult(intent, REQUEST_CODE_GATEWAY);
        }
    }

    /**
     * Only system panels get the installation row. The direction is re-read from the stored
     * devParams on every device emission, with keyParams giving the putType. When keyParams is
     * empty, a new bean with putType 0 (horizontal) is used.
     */
    public void sysAndScenePanelUI() {
        if (MeshProductUtils.isSysPanel(deviceBean.getCategory())) {
            line3.setVisibility(View.VISIBLE);
            tvInstallationName.setVisibility(View.VISIBLE);
            tvMeshInstallation.setVisibility(View.VISIBLE);
            lnParamsBean = JsonUtils.parseJsonToBean(deviceBean.getDevParams(), LnParamsBean.class);
            if (!TextUtils.isEmpty(lnParamsBean.keyParams)) {
                keyPanelDevBean = JsonUtils.parseJsonToBean(lnParamsBean.keyParams, KeyPanelDevBean.class);
            } else {
                keyPanelDevBean = new KeyPanelDevBean();
                keyPanelDevBean.setPutType(0);
            }
            // For example, putType 1 gives vertical and putType 0 gives horizontal.
            isInstallVertical = keyPanelDevBean.getPutType() != 0;
            setDeviceDirection();
        }
    }

    /**
     * Shows the light-management block and sets light-specific wording on the tip and link rows.
     */
    public void lightLink() {
        if (MeshProductUtils.isLight(deviceBean.getCategory())) { //普通灯设备
            setLightManagerUI();
            tvConfigPanelTip.setText(getString(R.string.string_link_light_tip));
            tvLinkPanel.setText(getString(R.string.string_link_panel));
        }
    }

    /**
     * The Ln2/Ln3 check comes first, so those panels get the full block with shortcut and
     * key-setting labels. Other Ln panels show only the key-setting row and tip, with the
     * light-manager row left hidden.
     */
    public void lnPanelLink() {
        if (MeshProductUtils.isLn2AndLn3(deviceBean.getCategory())) {
            setLightManagerUI();
            tvLightManager.setText(getString(R.string.string_add_shortcut));
            tvConfigPanelTip.setText(getString(R.string.string_add_shortcut_tip));
            tvLinkPanel.setText(getString(R.string.string_key_setting));
        } else if (MeshProductUtils.isLnPanel(deviceBean.getCategory())) {
            linkPanelLine.setVisibility(View.VISIBLE);
            tvConfigPanelTip.setVisibility(View.VISIBLE);
            tvConfigPanelTip.setText(getString(R.string.string_add_shortcut_tip));
            tvLinkPanel.setText(getString(R.string.string_key_setting));
            tvLinkPanel.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes six views visible; nothing in this class hides them again.
     */
    private void setLightManagerUI() {
        tvLightManager.setVisibility(View.VISIBLE);
        lightManagerLine.setVisibility(View.VISIBLE);
        tvLinkPanel.setVisibility(View.VISIBLE);
        ivArrow.setVisibility(View.VISIBLE);
        linkPanelLine.setVisibility(View.VISIBLE);
        tvConfigPanelTip.setVisibility(View.VISIBLE);
    }

    /**
     * The listeners are reassigned on every open. A choice only changes the local flag,
     * keyPanelDevBean and the label; it is sent to the server only when Save packs devParams.
     */
    private void selectInstallDirection() {
        if (deviceDirectionDialog == null) {
            deviceDirectionDialog = new DeviceDirectionDialog(this);
        }
        deviceDirectionDialog.setTvHorizontalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInstallVertical = false;
                // keyPanelDevBean is null for devices that never passed the system-panel branch,
                // so the choice then only changes the label.
                if (keyPanelDevBean != null) {
                    keyPanelDevBean.setPutType(0);
                }
                setDeviceDirection();
                deviceDirectionDialog.dismiss();
            }
        });

        deviceDirectionDialog.setTvVerticalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInstallVertical = true;
                if (keyPanelDevBean != null) {
                    keyPanelDevBean.setPutType(1);
                }
                setDeviceDirection();
                deviceDirectionDialog.dismiss();
            }
        });
        deviceDirectionDialog.show();
    }

    /**
     * Shows the vertical or horizontal string according to isInstallVertical.
     */
    private void setDeviceDirection() {
        tvInstallationName.setText(isInstallVertical ? getString(R.string.string_select_vertical) : getString(R.string.string_select_horizontal));
    }

    /**
     * Every emitted code hides the loading dialog first. Code 18 closes this screen, code 20 goes
     * to MainActivity, and any other code only hides the dialog.
     */
    public void setHttpListenerLive() {
        settingViewModel.getHttpLiveData().observe(this, integer -> {
            hideLoaddialog();
            switch (integer) {
                case 18:
                    finish();
                    break;
                case 20:
                    onKickOutFinish();
                    break;

            }
        });
    }

    /**
     * Only RESULT_OK with non-null data is handled. Each handled case changes deviceBean and then
     * hands the whole bean back to the view model.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_GATEWAY:
                    // Clearing the gateway number makes the next linkGateWay call treat the device
                    // as unbound and fetch gateways.
                    deviceBean.setGatewayNo(null);
                    deviceBean.gatewayName = "";
                    break;
                case REQUEST_CODE_ICON:
                    deviceBean.setIcon(data.getStringExtra("icon"));
                    deviceBean.setDevTag(data.getStringExtra("devTag"));
                    break;
                case REQUEST_CODE_ROOM:
                    deviceBean.setRoomName(data.getStringExtra("roomName"));
                    // Falls back to room id 0 when the result has no "roomId" extra.
                    deviceBean.setRoomId(data.getIntExtra("roomId", 0));
                    break;
                case REQUEST_CODE_NAME:
                    deviceBean.setDevName(data.getStringExtra("name"));
                    break;
            }
            settingViewModel.updateDeviceData(deviceBean);
        }
    }

    /**
     * Null emissions are ignored. Otherwise deviceBean is replaced by the emitted object, so later
     * edits change that instance.
     */
    public void setUIWithDeviceLive() {
        settingViewModel.getDeviceLiveData().observe(this, new Observer<DeviceDateBean>() {
            @Override
            public void onChanged(@Nullable DeviceDateBean deviceDateBean) {
                if (deviceDateBean != null) {
                    deviceBean = deviceDateBean;
                    // The device number fills both the address row and the number row.
                    meshSettingAddressContent.setText(deviceBean.getDevNo());
                    meshSettingNameContent.setText(deviceBean.getDevName());
                    GlideImgManager.loadImage(CommonSettingActivity.this, deviceBean.getIcon(), meshSettingClassIcon);
                    meshSettingPositionContent.setText(deviceBean.getRoomName());
                    meshSettingAddressDevno.setText(deviceBean.getDevNo());

                    // An empty or null gateway name shows the "unlinked gateway" text instead.
                    if (!TextUtils.isEmpty(deviceBean.gatewayName)) {
                        tvGateWayName.setText(deviceBean.gatewayName);
                    } else {
                        tvGateWayName.setText(getString(R.string.string_unlink_gateway));
                    }

                    // Any canWrite value other than "yes" hides the delete row and removes the
                    // edit drawables from the name and position rows; their click listeners stay
                    // registered.
                    if (deviceBean == null || !"yes".equals(deviceBean.getCanWrite())) {
                        meshSettingDelete.setVisibility(View.GONE);
                        meshSettingNameTitle.setCompoundDrawables(null, null, null, null);
                        meshSettingPosition.setCompoundDrawables(null, null, null, null);
                    }
                    // These three calls each check the category themselves, so running all of them
                    // on every emission is harmless for non-matching devices.
                    sysAndScenePanelUI();
                    lightLink();
                    lnPanelLink();
                }
            }
        });
    }


    /**
     * Removes the event listener that init registered, after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }


    /**
     * Takes the name from the text view, not deviceBean. Other values are joined with "", so a
     * null field is sent as the text "null", and an id of 5 is sent as "5".
     */
    private void saveDeviceConfig() {
        if (deviceBean == null) {
            UIUtils.showToast("保存失败");
            return;
        }
        showLoaddialog();
        String name = meshSettingNameContent.getText().toString();
        Map map = new HashMap();
        map.put("devTag", deviceBean.getDevTag());
        map.put("devNo", deviceBean.getDevNo());
        map.put("id", deviceBean.getId() + "");
        map.put("devName", name);
        map.put("roomId", deviceBean.getRoomId() + "");
        map.put("roomName", deviceBean.getRoomName() + "");
        map.put("icon", deviceBean.getIcon() + "");
        map.put("homeId", deviceBean.getHomeId() + "");
        map.put("gatewayNo", deviceBean.getGatewayNo() + "");
        map.put("gatewayCategory", deviceBean.getGatewayCategory() + "");
        // For system panels, keyPanelDevBean is serialized into keyParams first, and then the
        // whole LnParamsBean is serialized as devParams, nesting JSON inside a string.
        if(MeshProductUtils.isSysPanel(deviceBean.getCategory())){
            lnParamsBean.keyParams=JsonUtils.parseBeantojson(keyPanelDevBean);
            map.put("devParams", JsonUtils.parseBeantojson(lnParamsBean));
        }
        // The map becomes one JSON string, and the view model sends it.
        String json = JsonUtils.parseBeantojson(map);
        settingViewModel.saveDeviceConfig(json);
    }

    /**
     * Reset events only produce a log entry; no UI changes here.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(NodeResetStatusMessage.class.getName())) {
            LogUtils.e("reset node");
        }
    }


    /**
     * True shows the update dot and enables the firmware row. False makes the dot INVISIBLE,
     * keeping its layout space, and disables the row.
     */
    public void setFirmLive() {
        settingViewModel.getFirmLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                tvMeshFirmPoint.setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);
                tvMeshFirm.setEnabled(aBoolean);
            }
        });
    }

    /**
     * A null or empty gateway list shows a toast instead of the picker.
     */
    private void setGateWaysLive() {
        settingViewModel.getGateWaysLiveData().observe(this, new Observer<GatewaysOfHome>() {
            @Override
            public void onChanged(@Nullable GatewaysOfHome gatewaysOfHome) {
                if ((gatewaysOfHome.getData() == null || gatewaysOfHome.getData().size() <= 0)) {
                    UIUtils.showToast("没有可关联的设备");
                } else {
                    showSelectPopup(gatewaysOfHome.getData());
                }
            }
        });
    }

    /**
     * Reuses one popup, refilling its list and reassigning its listeners on each call. The window
     * dims to 0.6 alpha while shown and returns to 1 on dismiss.
     */
    private void showSelectPopup(List<GatewaysOfHome.DataBean> data) {
        LogUtils.e("data==============" + JsonUtils.parseBeantojson(data));
        if (commonPopupWindow == null) {
            commonPopupWindow = new CommonPopupWindow(this, R.layout.popup_listview);
            commonPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            tvClose = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_close);
            tvCancle = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_cancle);
        }
        // Row labels are the gateway names in the same order as data, so a list position indexes
        // both lists.
        final List<String> scenes = new ArrayList<>();
        tvClose.setText(UIUtils.getString(R.string.string_selecte_gateway));
        for (int i = 0; i < data.size(); i++) {
            scenes.add(data.get(i).getDevName());
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
            }
        });
        ListView lvListview = (ListView) commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);
        // isOnline is set to true for every row, so each name background is always Color.BLACK.
        CommonAdapter commonAdapter = new CommonAdapter<String>(this, scenes, R.layout.popup_gateway_line) {
            private boolean isOnline;

            @Override
            public void convert(ViewHolder holder, String myDevice, int position) {
                if (position >= 0) {
                    GatewaysOfHome.DataBean gateWayDeviceBean = data.get(position);
                    isOnline = true;
                    holder.setViewVisible(R.id.tv_gateway_line, 4);
                    holder.setText(R.id.tv_gatewayname, gateWayDeviceBean.getDevName());
                    holder.setViewBg(R.id.tv_gatewayname, isOnline ? Color.BLACK : R.color.color_969899);
                }
            }
        };

        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        lvListview.setAdapter(commonAdapter);
        // Picking a row stores the gateway's category and number on deviceBean. It pushes the bean
        // to the view model and then asks the view model to link that gateway.
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) return;
                commonPopupWindow.dismiss();

                GatewaysOfHome.DataBean gateWayDeviceBean = data.get(position);
                deviceBean.setGatewayCategory(gateWayDeviceBean.getCategory());
                deviceBean.setGatewayNo(gateWayDeviceBean.getDevNo());
                settingViewModel.updateDeviceData(deviceBean);
                settingViewModel.linkGateWay(gateWayDeviceBean);

            }
        });
        // Anchored to the bottom of the activity's root view with no offset.
        commonPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }


    /**
     * Starts MainActivity without finishing this activity, so it stays on the back stack.
     */
    private void onKickOutFinish() {
        hideLoaddialog();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }




}
