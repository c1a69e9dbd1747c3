/*
 * Settings screen for one Bluetooth mesh device. `init` reads the device's mac, mesh address,
 * category and JSON record from the launching Intent, and fetches gateway details when they are
 * needed. `initView` decides which sections to show from the category and from whether the record
 * is writable. `onChildClick2` routes taps to renaming, room selection, saving, gateway linking,
 * copying the device number, password-checked parameter settings and deletion. Deletion runs
 * `removeChild` (for GBGS3) then `kickOut`, which deletes the device on the server and resets the
 * mesh node. It ends in `onKickOutFinish`, reached by a delayed post or by a node-reset
 * notification delivered to `performed` while the listener registered in `init` is active.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.HandlerMeshGatewayBean;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.prosetting.SetGateWayActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EnergyStatisticsActivity;
import com.solrelin.wywl.wygateway.module.pagehome.MeshDataSettingActivity;
import com.solrelin.wywl.wygateway.module.pagehome.OperationLogActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SelectRoomsActivity;
import com.solrelin.wywl.wygateway.utils.AlgorithmUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.MeshPasswordDialog;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements `EventListener` so the mesh application can deliver `NodeResetStatusMessage` events
 * to `performed` once `init` has registered it.
 */
public class MeshDeviceSettingActivity extends BaseActivity implements EventListener<String> {

    /**
     * Intent extra keys. `createStartIntent` writes them and `init` reads them; `DATA_MESH_NAME`
     * and `DATA_MESH_DATA` also travel back on the result Intent after a successful save.
     */
    public static final String DATA_MESH_MAC = "data_mesh_mac";
    public static final String DATA_MESH_DATA = "data_mesh_data";
    public static final String DATA_MESH_NAME = "data_mesh_name";
    public static final String DATA_MESH_ADDRESS = "data_mesh_address";
    public static final String DATA_MESH_CATEGORY = "data_mesh_category";
    /**
     * Mesh address from the launching Intent, or -1 when the extra is missing. `onKickOutFinish`
     * compares reset notifications against it, so only this node's reset is acted on.
     */
    public int mMeshAddress;
    /**
     * Shown in the address row; its colons are stripped before it is passed as "devno" to the
     * energy and operation-log screens.
     */
    protected String mac;
    /**
     * Tapping this row opens the name editor, but a listener is attached only when the record is
     * writable.
     */
    @BindView(R.id.meshSettingNameTitle)
    TextView meshSettingNameTitle;
    @BindView(R.id.meshSettingNameContent)
    TextView meshSettingNameContent;
    /**
     * `initView` shows the two containers depending on the category's position and hides both for
     * non-writable devices.
     */
    @BindView(R.id.meshSettingContainer1)
    View meshSettingContainer1;
    @BindView(R.id.meshSettingPosition)
    TextView meshSettingPosition;
    @BindView(R.id.meshSettingPositionContent)
    TextView meshSettingPositionContent;
    @BindView(R.id.meshSettingContainer2)
    View meshSettingContainer2;

    @BindView(R.id.meshSettingAddressContent)
    TextView meshSettingAddressContent;
    /**
     * Holds the device number; the copy button puts exactly this text on the clipboard.
     */
    @BindView(R.id.meshSettingAddressDevno)
    TextView meshSettingAddressDevno;
    @BindView(R.id.meshSettingClassIcon)
    ImageView meshSettingClassIcon;

    @BindView(R.id.meshSettingDelete)
    TextView meshSettingDelete;
    @BindView(R.id.tv_mesh_link)
    TextView tvMeshLink;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    /**
     * Gateway link row, made visible only when a device record was parsed in `init`.
     */
    @BindView(R.id.cl_gateway_link)
    View meshGatewayLink;
    /**
     * Shows the linked gateway's name or the "unlinked" label, and is updated by the gateway
     * detail, link and unlink callbacks.
     */
    @BindView(R.id.tv_gateway_name)
    TextView tvGateWayName;


    /**
     * Request codes matched in `onActivityResult`; gateway unlinking uses
     * `CommonSettingActivity.REQUEST_CODE_GATEWAY` instead of a code declared here.
     */
    public static final int REQUEST_CODE_NAME = 130;
    public static final int REQUEST_CODE_ICON = 131;
    public static final int REQUEST_CODE_ROOM = 132;
    private CommonPopupWindow smartSelectPopupWindow;
    /**
     * Gateway picker popup, created on first use in `showSelectPopup` and reused afterwards;
     * `tvClose` and `tvCancle` are looked up once from its layout at creation.
     */
    private CommonPopupWindow commonPopupWindow;
    private TextView tvClose, tvCancle;
    /**
     * Delete confirmation dialog; any one still showing is dismissed before a new one is built.
     */
    private SignDialog signDialog;
    /**
     * Null until the gateway detail request in `init` succeeds, and reset to null after an unlink.
     * `kickOut` and `removeChild` read its data id inside try blocks, so a null here makes that id
     * null.
     */
    private GatewayDetailBean mGatewayDetailBean;
    /**
     * Device category from the Intent. It selects the visible sections in `initView`, and the
     * value "GBGS3" switches deletion to the gateway path.
     */
    private String mCategory;
    /**
     * Parsed from the `DATA_MESH_DATA` JSON and null when parsing fails. With no record, the edit
     * rows stay inactive and `kickOut` resets the node without any server call.
     */
    protected DeviceDateBean deviceData;

    /**
     * Builds the Intent that `init` expects. `data` must be the JSON form of a `DeviceDateBean`,
     * because `init` parses it back with `JsonUtils`.
     */
    public static Intent createStartIntent(Context context, String mac, String category, int mesh_address, String data) {
        Intent intent = new Intent(context, MeshDeviceSettingActivity.class);
        intent.putExtra(DATA_MESH_MAC, mac);
        intent.putExtra(DATA_MESH_ADDRESS, mesh_address);
        intent.putExtra(DATA_MESH_CATEGORY, category);
        intent.putExtra(DATA_MESH_DATA, data);
        return intent;
    }

    private void showPopupSmartSelect() {
    }


    /**
     * Asks the server which gateways this device can belong to and opens the picker for a
     * non-empty list. An empty list shows a toast; a response with an unsuccessful HTTP status
     * shows nothing.
     */
    private void createLinkGateWay() {
        RetrofitManager
                .getInstance()
                .getBelongGateways(deviceData.getDevNo())
                .enqueue(new Callback<GatewaysOfHome>() {
                    @Override
                    public void onResponse(Call<GatewaysOfHome> call, Response<GatewaysOfHome> response) {
                        if (response.isSuccessful()) {
                            List<GatewaysOfHome.DataBean> dataBeans = response.body().getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                showSelectPopup(dataBeans);
                            } else {
                                UIUtils.showToast("没有可关联的设备");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GatewaysOfHome> call, Throwable t) {
                        UIUtils.showToast("获取网关失败");
                    }
                })
        ;
    }

    /**
     * Posts the link request as a UTF-8 JSON body. On success it stores the gateway number in
     * `deviceData`, so the next tap on the link row opens `SetGateWayActivity` instead of the
     * picker.
     */
    private void httpLinkGateway(LinkGateWayBean linkGateWayBean) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonUtils.parseBeantojson(linkGateWayBean));

        RetrofitManager
                .getInstance()
                .linkGateway(requestBody)
                .enqueue(new MyCallback<DeviceData>() {
                    @Override
                    public void onSuccess(DeviceData loginBean) {
                        hideLoaddialog();
                        deviceData.setGatewayNo(linkGateWayBean.GatewayNo);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoaddialog();
                        // `linkGateWay` already showed the chosen gateway's name before the
                        // request, so a failure puts the "unlinked" label back.
                        tvGateWayName.setText(getString(R.string.string_unlink_gateway));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns the chosen gateway into a link request covering this one device, and shows the gateway
     * name optimistically before the server answers.
     */
    private void linkGateWay(GatewaysOfHome.DataBean gatewaysOfHome) {
        LinkGateWayBean bean = new LinkGateWayBean();
        bean.GatewayCategory = gatewaysOfHome.getCategory();
        bean.GatewayNo = gatewaysOfHome.getDevNo();
        ArrayList<String> strings = new ArrayList<>();
        // The request always carries a single-element device list, e.g. `["<this devNo>"]`.
        strings.add(0, deviceData.getDevNo());
        bean.DevNoList = strings.toArray(new String[0]);
        tvGateWayName.setText(gatewaysOfHome.getDevName());
        httpLinkGateway(bean);
        // The loading dialog is hidden by `httpLinkGateway`'s success or failure callback.
        showLoaddialog();
    }

    /**
     * Shows a bottom popup listing gateway names and dims the window to 0.6 alpha. Picking a row
     * dismisses the popup and links that gateway.
     */
    private void showSelectPopup(List<GatewaysOfHome.DataBean> gatewaysOfHomes) {
        LogUtils.e("data==============" + JsonUtils.parseBeantojson(gatewaysOfHomes));
        // Lazy creation: the popup and its title and cancel views are built once and then reused
        // on later calls.
        if (commonPopupWindow == null) {
            commonPopupWindow = new CommonPopupWindow(this, R.layout.popup_listview);
            commonPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            tvClose = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_close);
            tvCancle = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_cancle);

        }

        List<String> interSceneFunctionBeans = new ArrayList<>();
        tvClose.setText(UIUtils.getString(R.string.string_selecte_gateway));

        for (int i = 0; i < gatewaysOfHomes.size(); i++) {
            interSceneFunctionBeans.add(gatewaysOfHomes.get(i).getDevName());
        }
        // Listeners and the adapter are set again on every call so that they close over the
        // current `gatewaysOfHomes` list.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });
        ListView listView = (ListView) commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);

        // Rows are built from `interSceneFunctionBeans`, but `convert` reads names straight from
        // `gatewaysOfHomes` at the same index; both lists have the same order and size.
        listView.setAdapter(new CommonAdapter<String>(this, interSceneFunctionBeans, R.layout.popup_gateway_line) {
            private boolean isOnline;

            @Override
            public void convert(ViewHolder holder, String scriptContent, int pos) {

                if (pos >= 0) {

                    GatewaysOfHome.DataBean devMeshBean = gatewaysOfHomes.get(pos);
                    // `isOnline` is set true for every row, so the line view gets `INVISIBLE` and
                    // `setViewBg` receives `Color.BLACK`.
                    isOnline = true;
                    holder.setViewVisible(R.id.tv_gateway_line, isOnline ? View.INVISIBLE : View.VISIBLE);
                    holder.setText(R.id.tv_gatewayname, devMeshBean.getDevName());
                    holder.setViewBg(R.id.tv_gatewayname, isOnline ? Color.BLACK : R.color.color_969899);
                }
            }
        });
        //设置弹窗消失时的监听事件
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity, undoing the 0.6 dimming applied when the popup was shown.
                backgroundAlpha(1.0f);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a negative position before indexing the list.
                if (position < 0)
                    return;
                commonPopupWindow.dismiss();
                linkGateWay(gatewaysOfHomes.get(position));
            }
        });

        //设置弹窗相对于父控件的位置，底部居中
        commonPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        // 设置背景颜色变暗
        backgroundAlpha(0.6f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_device_setting;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        int id = view.getId();
        Intent intent;
        if (id == R.id.tv_mesh_link) {//连接网关
            // A gateway counts as bound when `gatewayNo` is non-empty and is not "notbind". For
            // example, "notbind" or an empty value leads to `createLinkGateWay`, while any other
            // value opens `SetGateWayActivity`.
            if (!TextUtils.isEmpty(deviceData.getGatewayNo()) && !TextUtils.equals(deviceData.getGatewayNo(), "notbind")) {
                if (mGatewayDetailBean != null && mGatewayDetailBean.getData() != null) {
                    // Copies the fetched gateway name into the record so that the JSON passed to
                    // `SetGateWayActivity` carries it.
                    deviceData.gatewayName = mGatewayDetailBean.getData().getDevName();
                }
                Intent intent1 = new Intent();
                intent1.putExtra("device", JsonUtils.parseBeantojson(deviceData));
                intent1.setClass(this, SetGateWayActivity.class);
                // A `RESULT_OK` answer for this request code clears the link in
                // `onActivityResult`.
                UIUtils.startActivityForResult(intent1, CommonSettingActivity.REQUEST_CODE_GATEWAY);
            } else {
                createLinkGateWay();
            }
        } else if (id == R.id.tv_copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the device number shown on screen, not the mac.
            ClipData clip = ClipData.newPlainText("Label", meshSettingAddressDevno.getText().toString());
            clipboard.setPrimaryClip(clip);
            UIUtils.showToast("已复制到粘贴板");
        } else if (id == R.id.meshSettingEnergyStatistics) {
            intent = new Intent(this, EnergyStatisticsActivity.class);
            intent.putExtra("category", mCategory);
            // Strips colons from the mac, e.g. "AA:BB:CC" becomes "AABBCC".
            intent.putExtra("devno", mac.replace(":", ""));
            UIUtils.startActivity(intent);

        } else if (id == R.id.meshSettingEnergyOperationRecords) {//操作记录
            intent = new Intent(this, OperationLogActivity.class);
            intent.putExtra("category", mCategory);
            intent.putExtra("devno", mac.replace(":", ""));
            UIUtils.startActivity(intent);
        } else if (id == R.id.meshSettingParameterSet) {//参数配置
            toParamsSet();
        } else if (id == R.id.meshSettingNameTitle) {//设备名称
            // Repeats the writability check inside the handler; a missing record or a `canWrite`
            // value other than "yes" shows a toast and stops.
            if (deviceData == null || !"yes".equals(deviceData.getCanWrite())) {

                UIUtils.showToast("该设备不能修改");
                return;
            }
            intent = new Intent(this, EditorRoomNameActivity.class);
            intent.putExtra("name", meshSettingNameContent.getText().toString());
            intent.putExtra("key", 2);
            // The new name only updates the text view in `onActivityResult`; it reaches the server
            // when Save is tapped.
            UIUtils.startActivityForResult(intent, REQUEST_CODE_NAME);//返回结果修改
        } else if (id == R.id.meshSettingDelete) {//删除设备
            if (signDialog != null && signDialog.isShowing()) {
                signDialog.dismiss();
            }
            signDialog = new SignDialog.Builder(this)
                    .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                    .setContentText(UIUtils.getString(this, R.string.confirm_deletedevice))
                    .setLeftOnClick(v -> signDialog.dismiss())
                    .setRightOnClick(v -> {
                        // The dialog callback can fire while the activity is finishing, and
                        // nothing is started in that case.
                        if (isFinishing()) {
                            return;
                        }
                        signDialog.dismiss();
                        // A GBGS3 gateway with a record goes through `removeChild` so its child
                        // nodes are unbound first; every other case resets the node straight away.
                        if (Objects.equals(mCategory, "GBGS3") && deviceData != null) {
                            removeChild();
                        } else {
                            kickOut(mMeshAddress);
                        }
                    })
                    .create();
            signDialog.show();
        } else if (id == R.id.meshSettingPosition) {//设置位置
            if (deviceData == null || !"yes".equals(deviceData.getCanWrite())) {

                UIUtils.showToast("该设备不能修改");
                return;
            }
            intent = new Intent(this, SelectRoomsActivity.class);
            intent.setClass(this, SelectRoomsActivity.class);
            intent.putExtra("roomId", deviceData.getRoomId());
            // The chosen room comes back to `onActivityResult` under `REQUEST_CODE_ROOM`.
            UIUtils.startActivityForResult(intent, REQUEST_CODE_ROOM);//返回结果修改
        } else if (id == R.id.title_right) { // 保存
            // Save needs the parsed record, because every field sent comes from it except the
            // name.
            if (deviceData == null) {
                UIUtils.showToast("保存失败");
                return;
            }

            showLoaddialog();
            // Takes the name from the text view, so a rename returned under `REQUEST_CODE_NAME` is
            // what gets saved.
            String devNmae = meshSettingNameContent.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("devTag", deviceData.getDevTag());
            map.put("devNo", deviceData.getDevNo());
            // Concatenating with "" converts each value to a string; any null object value is sent
            // as the text "null".
            map.put("id", deviceData.getId() + "");
            map.put("devName", devNmae);
            map.put("roomId", deviceData.getRoomId() + "");
            map.put("roomName", deviceData.getRoomName() + "");
            map.put("icon", deviceData.getIcon() + "");
            map.put("homeId", deviceData.getHomeId() + "");
            String json = JsonUtils.parseBeantojson(map);
            RequestBody requestBody = PostBody.toBody(json);
            RetrofitManager
                    .getInstance()
                    .resetDevice(requestBody)
                    .enqueue(new MyCallback<Object>() {
                        @Override
                        public void onSuccess(Object loginBean0) {
                            UIUtils.showToast("保存成功");
                            // Broadcasts a device-update mesh event so other listeners can
                            // refresh, then returns the new name and the updated record JSON with
                            // `RESULT_OK`.
                            TelinkMeshApplication.getInstance().
                                    dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                            Intent intent = new Intent();
                            intent.putExtra(DATA_MESH_NAME, devNmae);
                            deviceData.setDevName(devNmae);
                            intent.putExtra(DATA_MESH_DATA, JsonUtils.parseBeantojson(deviceData));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            UIUtils.showToast("保存失败:" + msg);
                        }

                        @Override
                        public void onComplete() {
                            // Hides the loading dialog shown before the request.
                            hideLoaddialog();
                        }
                    });
        }
    }


    /**
     * Runs on the main looper and carries the 3000 ms fallback call to `onKickOutFinish`;
     * `onKickOutFinish` clears every pending post.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * The parameter is the node's mesh address. Without a record, it dispatches the remove-finish
     * event, sends the mesh reset and schedules `onKickOutFinish` 3 s later. With a record, it
     * first deletes the gateway or device on the server and does the same steps in `onComplete`. A
     * node-reset notification arriving through `performed` can end the flow before the 3 s post.
     */
    private void kickOut(int socketId) {
        showLoaddialog();

        LogUtils.i("resetNode meshAddress = " + socketId);
        //无设备数据，直接踢出
        if (deviceData == null) {
            MeshEvent event = new MeshEvent(MeshDeviceSettingActivity.this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", null);
            TelinkMeshApplication.getInstance().dispatchEvent(event);
            MeshCommand.getInstance().reset(socketId);
            hideLoaddialog();
            delayHandler.postDelayed(() -> onKickOutFinish(socketId), 3000);
        } else {
            String id = null;
            try {
                // When `mGatewayDetailBean` or its data is null, the exception is caught and `id`
                // stays null, so the normal-device delete path below is taken.
                id = "" + mGatewayDetailBean.getData().getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Call call;
            MyCallback<Object> callback;
            //网关蓝牙版，关联的blt设备
            if (Objects.equals(mCategory, "GBGS3") && !TextUtils.isEmpty(id)) {
                // The gateway is deleted by the id from the fetched gateway detail, not by
                // `deviceData`'s id.
                call = RetrofitManager.getInstance().deletegateway(id);
                callback = new MyCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        UIUtils.showToast(s);
                    }

                    @Override
                    public void onComplete() {
                        hideLoaddialog();
                        // The remove event, mesh reset and delayed finish are issued from
                        // `onComplete`, not from `onSuccess`, which is empty.
                        MeshEvent event = new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", null);
                        TelinkMeshApplication.getInstance().dispatchEvent(event);
                        MeshCommand.getInstance().reset(socketId);
                        delayHandler.postDelayed(() -> onKickOutFinish(socketId), 3000);
                    }
                };
            } else { //普通blt device
                // Ordinary devices are deleted by the record's id turned into a string.
                call = RetrofitManager.getInstance().deleteDevice("" + deviceData.getId());
                callback = new MyCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        UIUtils.showToast(s);
                    }

                    @Override
                    public void onComplete() {
                        hideLoaddialog();
                        MeshEvent event = new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", null);
                        TelinkMeshApplication.getInstance().dispatchEvent(event);
                        MeshCommand.getInstance().reset(socketId);
                        delayHandler.postDelayed(() -> onKickOutFinish(socketId), 3000);
                    }
                };
            }
            call.enqueue(callback);

        }
    }

    /**
     * Before deleting a GBGS3 gateway, sends an "unbind" request listing the other home devices
     * attached to its gateway number, then calls `kickOut`. It skips straight to `kickOut` when
     * there is no gateway detail id, no home devices, no record, or no matching child.
     */
    private void removeChild() {
        String id = null;
        try {
            id = "" + mGatewayDetailBean.getData().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            kickOut(mMeshAddress);
            return;
        }
        // Works on a copy of the home device list held statically by `HomePageFragment`.
        List<DeviceDateBean> data = new ArrayList<>(HomePageFragment.myHomeDevices.getData());
        if (data.isEmpty() || deviceData == null) {
            LogUtils.i("该家下没有子设备，无需先解除绑定");
            kickOut(mMeshAddress);
            return;
        }
        HandlerMeshGatewayBean handlerMeshGatewayBean = new HandlerMeshGatewayBean();
        handlerMeshGatewayBean.setGatewayCategory(mCategory);
        String gatewayNo = deviceData.getGatewayNo();
        handlerMeshGatewayBean.setGatewayNo(gatewayNo);
        List<HandlerMeshGatewayBean.NodesBean> nodesBeans = new ArrayList<>();
        for (DeviceDateBean datum : data) {
            // Keeps devices with the same gateway number but a different device number. For
            // example, with gateway number "G1" and devices A(G1), B(G2) and C(G1), the nodes are
            // A and C; the gateway's own entry is excluded by its device number.
            if (Objects.equals(datum.getGatewayNo(), gatewayNo) && !Objects.equals(datum.getDevNo(), deviceData.getDevNo())) {
                HandlerMeshGatewayBean.NodesBean nodesBean = new HandlerMeshGatewayBean.NodesBean();
                nodesBean.setMeshNodeCategory(datum.getCategory());
                nodesBean.setMeshNodeDevNo(datum.getDevNo());
                nodesBeans.add(nodesBean);
            }
        }
        if (nodesBeans.isEmpty()) {
            LogUtils.i("该蓝牙网关下没有子设备，无需先解除绑定");
            kickOut(mMeshAddress);
            return;
        }
        handlerMeshGatewayBean.setNodes(nodesBeans);
        showLoaddialog();
        RetrofitManager.getInstance()
                .handlerMeshGateway(HomePageFragment.HOOMID, "unbind",
                        PostBody.toBody(JsonUtils.parseBeantojson(handlerMeshGatewayBean))
                ).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean mHouseBean) {
                // Unbinding succeeded, so the node reset and server delete go ahead; `kickOut`
                // shows its own loading dialog.
                kickOut(mMeshAddress);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the deletion stops here and only the error message is shown.
                hideLoaddialog();
                UIUtils.showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        })
        ;
    }

    /**
     * Finishes a deletion for `mMeshAddress` only and ignores any other address. It cancels
     * pending delayed posts, removes the node from the stored mesh and saves it, removes it from
     * `MeshService`, then calls `saveConfig`.
     */
    private void onKickOutFinish(int finishMeshAddress) {
        if (finishMeshAddress != mMeshAddress) {
            return;
        }
        delayHandler.removeCallbacksAndMessages(null);
        MeshLogger.e("resetNode true");
        TelinkMeshApplication.getInstance().getMesh().removeDeviceByMeshAddress(finishMeshAddress);
        TelinkMeshApplication.getInstance().getMesh().saveOrUpdate(this);
        MeshService.getInstance().removeDevice(finishMeshAddress);
        saveConfig();
    }

    /**
     * Shows the success toast and starts `MainActivity`.
     */
    private void saveConfig() {
        LogUtils.i("uploadMeshConfig saveConfig");
        UIUtils.showToast("删除成功");
        startActivity(new Intent(this, MainActivity.class));
    }

    //校验用户密码后进入参数设置
    private void toParamsSet() {
        // The typed password is accepted when it is non-empty and a hash of it matches the stored
        // one on its last 15 characters. Only then does the dialog close and
        // `MeshDataSettingActivity` open for this device.
        MeshPasswordDialog passwordDialog = new MeshPasswordDialog(this);
        passwordDialog.setLeftOnClickListener(v -> passwordDialog.dismiss());
        passwordDialog.setRightOnClickListener(v -> {
            String inputPassword = passwordDialog.getInputPassword();
            if (TextUtils.isEmpty(inputPassword)) {
                UIUtils.showToast("输入密码不能为空");
                return;
            }
            // Wraps the input in "D" and "R", hashes it with MD5 and then SHA-1, and hex-encodes
            // the result; the comparison uses the upper-cased form.
            byte[] preBytes = ("D" + inputPassword + "R").getBytes();
            String passwordTest = AlgorithmUtils.toHex(AlgorithmUtils.toSha1(AlgorithmUtils.toMd5(preBytes)));
            // The stored hash comes from the cached "userinfo" JSON; when nothing is cached,
            // `isVerify` stays false and the password is rejected.
            String userInfoStr = SPutils.get("userinfo");
            boolean isVerify = false;
            if (!TextUtils.isEmpty(userInfoStr)) {
                UserInfoBean userInfo = JsonUtils.parseJsonToBean(userInfoStr, UserInfoBean.class);
                // Compares only the last 15 characters of the stored `pwd` with the last 15 of the
                // computed hex digest.
                String serverPasswordTail = userInfo.getData().getPwd().substring(userInfo.getData().getPwd().length() - 15, userInfo.getData().getPwd().length());
                String inputPasswordTail = passwordTest.toUpperCase().substring(passwordTest.toUpperCase().length() - 15, passwordTest.toUpperCase().length());
                if (userInfo != null && userInfo.getData() != null && serverPasswordTail.equals(inputPasswordTail)) {
                    isVerify = true;
                }
            }
            if (!isVerify) {
                UIUtils.showToast("密码输入不正确");
                return;
            }
            passwordDialog.dismiss();
            Intent intent = MeshDataSettingActivity.createStartIntent(MeshDeviceSettingActivity.this, mac, mCategory, mMeshAddress);
            UIUtils.startActivity(intent);
        });
        passwordDialog.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.set);
        meshSettingAddressContent.setText(mac);
        meshSettingDelete.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        int position = -1;
        // Maps a category to a layout position, e.g. "SK16S" gives 5, so only the first container
        // is shown, and "BS5" gives 1, so both are shown. Unlisted categories keep -1 and show
        // neither.
        switch (mCategory) {
            case "SK10S":
                position = 6;
                break;
            case "SK10T":
                position = 3;
                break;
            case "SK16S":
                position = 5;
                break;
            case "SK16T":
                position = 4;
                break;
            case "SK10US":
                position = 7;
                break;
            case "GBGS3":
                position = 2;
                break;
            case "BRCB1":
                position = 0;
                break;
            case "BS5":
                position = 1;
                break;
        }
        switch (position) {
            case 0:
            case 1:
            case 2:
                meshSettingContainer1.setVisibility(View.VISIBLE);
                meshSettingContainer2.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                meshSettingContainer1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // With a record, fills name, room, device number and icon, and shows the link row with the
        // "unlinked" label; a later gateway detail response replaces that label with the gateway
        // name.
        if (deviceData != null) {
            meshSettingNameContent.setText(deviceData.getDevName());
            meshSettingPositionContent.setText(deviceData.getRoomName());
            meshSettingAddressDevno.setText(deviceData.getDevNo());
            GlideImgManager.loadImage(this, deviceData.getIcon(), meshSettingClassIcon);
            meshGatewayLink.setVisibility(View.VISIBLE);
            tvMeshLink.setOnClickListener(this);
            tvGateWayName.setText(getString(R.string.string_unlink_gateway));
        }
        // Writable records get click handling for the editable rows and a visible Save button.
        // Otherwise the containers and the delete row are hidden and the rows' compound drawables
        // are removed.
        if (deviceData != null && "yes".equals(deviceData.getCanWrite())) {
            findViewById(R.id.meshSettingParameterSet).setOnClickListener(this);
            findViewById(R.id.meshSettingEnergyStatistics).setOnClickListener(this);
            findViewById(R.id.meshSettingEnergyOperationRecords).setOnClickListener(this);
            findViewById(R.id.meshSettingNameTitle).setOnClickListener(this);
            findViewById(R.id.meshSettingPosition).setOnClickListener(this);

            //保存
            titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
            titleBar.titleRight.setVisibility(View.VISIBLE);
            titleBar.titleRight.setOnClickListener(this);
        } else {
            meshSettingContainer1.setVisibility(View.GONE);
            meshSettingContainer2.setVisibility(View.GONE);
            meshSettingDelete.setVisibility(View.GONE);
            meshSettingNameTitle.setCompoundDrawables(null, null, null, null);
            meshSettingPosition.setCompoundDrawables(null, null, null, null);
        }
        // With no record, the delete row is shown again after the non-writable branch hid it,
        // leaving the plain mesh reset in `kickOut` available.
        if (deviceData == null) {
            meshSettingDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        super.init();

        Intent intent = getIntent();

        mMeshAddress = intent.getIntExtra(DATA_MESH_ADDRESS, -1);
        mac = intent.getStringExtra(DATA_MESH_MAC);
        mCategory = intent.getStringExtra(DATA_MESH_CATEGORY);

        try {
            String data = intent.getStringExtra(DATA_MESH_DATA);
            deviceData = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
            // Queries with the device's own category, or with the record's gateway category when a
            // gateway number is set. For example, an unbound GBGS3 device is queried as GBGS3 with
            // its own empty gateway number.
            String gatewayCategory = mCategory;
            if (!TextUtils.isEmpty(deviceData.getGatewayNo())) {
                gatewayCategory = deviceData.getGatewayCategory();
            }
            //网关蓝牙版或已绑定网关时，获取网关详情
            if (Objects.equals(mCategory, "GBGS3") || deviceData != null && !TextUtils.isEmpty(deviceData.getGatewayNo())) {
                RetrofitManager.getInstance().
                        gatewayDetail(gatewayCategory, deviceData.getGatewayNo())

                        .enqueue(new MyCallback<GatewayDetailBean>() {
                            @Override
                            public void onSuccess(GatewayDetailBean gatewayDetailBean) {
                                // Stores the detail for the link row, the `SetGateWayActivity`
                                // hand-off and the delete paths, which read its data id.
                                mGatewayDetailBean = gatewayDetailBean;
                                if (mGatewayDetailBean != null) {
                                    tvGateWayName.setText(mGatewayDetailBean.getData().getDevName());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {


                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (Exception e) {
        }

        // Listens only for `NodeResetStatusMessage` events; `onDestroy` removes the registration.
        TelinkMeshApplication.getInstance().addEventListener(NodeResetStatusMessage.class.getName(), this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String roomName;
                switch (requestCode) {
                    case REQUEST_CODE_NAME:
                        meshSettingNameContent.setText(data.getStringExtra("name"));
                        break;
                    case REQUEST_CODE_ICON:// 图标
                        deviceData.setIcon(data.getStringExtra("icon"));
                        deviceData.setDevTag(data.getStringExtra("devTag"));
                        GlideImgManager.loadImage(this, deviceData.getIcon(), meshSettingClassIcon);
                        break;
                    case REQUEST_CODE_ROOM:// 位置
                        roomName = data.getStringExtra("roomName");
                        deviceData.setRoomName(roomName);
                        deviceData.setRoomId(data.getIntExtra("roomId", 0));
                        meshSettingPositionContent.setText(roomName);
                        break;
                    // The gateway was unlinked in `SetGateWayActivity`, so the cached detail and
                    // the gateway number are cleared, and the next link-row tap opens the picker.
                    case CommonSettingActivity.REQUEST_CODE_GATEWAY:
                        mGatewayDetailBean = null;
                        deviceData.setGatewayNo(null);
                        tvGateWayName.setText(getString(R.string.string_unlink_gateway));
                        break;

                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(NodeResetStatusMessage.class.getName())) {
            onKickOutFinish(((StatusNotificationEvent) event).getNotificationMessage().getSrc());
        }
    }

    private void ShowInstallationMethod() {
    }


}
