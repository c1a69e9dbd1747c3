/*
 * Backs a mesh device's settings screen. InitializationData reloads the device from the cached web
 * data, finds its mesh node by colon-separated MAC and publishes it with its gateway name; later
 * methods read mDevice, mNode and the stored context, so it must run first. Results reach the UI
 * through LiveData: the device, its gateway list, a Boolean saying newer firmware exists, and
 * save/delete codes. Firmware goes from queryFirmVersion through comparedVersion and
 * updateFirmView, then updateFirm's dialog, the download and startUpdate's OTA run, with
 * actualVersion and firmwareUrl carried between them.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.mesh.DeviceFirmVersion;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.manager.OtaManager;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.OtaResult;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.dialog.FirmUpdateDialog;
import com.solrelin.wywl.wygateway.module.mesh.dialog.FirmUpdateProgress;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.LinkPanelActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.SelectPanelKeyActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.GroupLightListActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.LightManagerActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.shortcut.AddShortCutActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SelectRoomsActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingViewModel extends ViewModel {

    private final MutableLiveData<String> nameLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> locationLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> linkWayLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeviceDateBean> deviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateFirmLiveData = new MutableLiveData<>();
    private final MutableLiveData<GatewaysOfHome> gateWaysLiveData = new MutableLiveData<>();

    /**
     * Carries the save and delete outcome codes below; one observer can separate them because all
     * four values differ.
     */
    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    public static final int SAVE_DEVICE_SUCCESS = 0x12;
    public static final int SAVE_DEVICE_FAIL    = 0x13;
    public static final int DELETE_DEVICE_SUCCESS = 0x14;
    public static final int DELETE_DEVICE_FAIL    = 0x15;

    /**
     * Set by comparedVersion only when the server reports an update; updateFirm and
     * downAndUpdateFirmAction stop early while these are empty.
     */
    private String actualVersion;
    private String firmwareUrl;
    /**
     * Node matched by MAC in InitializationData; the delete, OTA and firmware-dialog steps read
     * its mesh address, on/off state and firmware version.
     */
    public NodeInfo mNode;

    /**
     * Kept from InitializationData for the activities and dialogs started here, and set to null in
     * onCleared.
     */
    private Context context;

    private FirmUpdateDialog firmUpdateDialog;
    public DeviceDateBean mDevice;
    private FirmUpdateProgress updateProgressDialog;

    /**
     * Bound to the main looper, so the delayed kick-out step runs on the main thread, where
     * LiveData.setValue may be called.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    public void InitializationData(DeviceDateBean deviceData, Context context) {

        // The device is reloaded from the cache by number rather than taken from the argument. If
        // the cache has no such device, mDevice stays null and neither the node lookup nor the
        // device LiveData update happens.
        this.mDevice = MeshWebData.getInstance().getSingleDevice(deviceData.getDevNo());
        this.context = context;
        if (mDevice != null) {
            // The regex inserts a colon after every two characters that are followed by more, e.g.
            // A1B2C3D4E5F6 becomes A1:B2:C3:D4:E5:F6, which is the form passed to the mesh lookup.
            mNode = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(mDevice.getDevNo().replaceAll(".{2}(?=.)", "$0:"));
            getDeviceGatewayName();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Both dialogs were built with the stored context, so they are dismissed and dropped here
        // and none stays on screen after the ViewModel is cleared.
        context = null;
        if (firmUpdateDialog != null) {
            firmUpdateDialog.dismiss();
            firmUpdateDialog = null;
        }
        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
            updateProgressDialog = null;
        }
    }

    public void addLightManager() {
        Intent intent = new Intent(context, LightManagerActivity.class);
        intent.putExtra("mac", mDevice.getDevNo());
        UIUtils.startActivity(intent);
    }

    /**
     * Gets the clipboard service from the passed context, not the stored one, then shows a
     * confirmation toast.
     */
    public void copyStr(String data, Context context) {
        ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("Label", data));
        UIUtils.showToast("已复制到粘贴板");

    }

    /**
     * With a gateway, success is reported as soon as the server deletes the device. Without one, a
     * mesh reset is sent to the node, and onKickOutFinish does the local cleanup 5000 ms later and
     * then posts success. A server failure shows its message and posts DELETE_DEVICE_FAIL.
     */
    public void deleteDevice(boolean devicehaveGateway) {
        String deviceId = "" + mDevice.getId();
        RetrofitManager.getInstance().deleteDevice(deviceId).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String failure) {
                UIUtils.showToast(failure);
                getHttpLiveData().setValue(DELETE_DEVICE_FAIL);
            }

            @Override
            public void onSuccess(Object o) {
                // The removal event is dispatched before either branch, so listeners hear it even
                // while the local cleanup is still pending.
                TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", null));

                if (devicehaveGateway) {
                    getHttpLiveData().setValue(DELETE_DEVICE_SUCCESS);
                } else {
                    MeshCommand.getInstance().reset(mNode.meshAddress);
                    // onKickOutFinish runs after the fixed delay whether or not the node answers
                    // the reset.
                    delayHandler.postDelayed(() -> onKickOutFinish(), 5000);
                }
            }
        });
    }

    public void downAndUpdateFirmAction() {
        // Without the URL saved by an earlier queryFirmVersion there is nothing to download, so
        // the call returns.
        if (TextUtils.isEmpty(firmwareUrl)) {
            return;
        }
        RetrofitManager.getInstance().loadMeshFirm(firmwareUrl).enqueue(new MyCallback<ResponseBody>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String failure) {
                UIUtils.showToast(failure);
            }

            @Override
            public void onSuccess(ResponseBody firmStream) {
                if (firmStream != null) {
                    LogUtils.e("firmStream is not null");
                    // The raw byte stream goes on to the OTA step; a null body is skipped and
                    // gives the user no feedback.
                    startUpdate(firmStream.byteStream());
                }
            }
        });
    }

    public void getBelongGateways(DeviceDateBean data) {
        RetrofitManager.getInstance().getBelongGateways(data.getDevNo()).enqueue(new Callback<GatewaysOfHome>() {
            @Override
            public void onResponse(Call<GatewaysOfHome> call, Response<GatewaysOfHome> response) {
                // Only a successful response is published; errors and network failures leave the
                // last gateway list in place.
                if (response.isSuccessful()) {
                    getGateWaysLiveData().setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<GatewaysOfHome> call, Throwable t) {

            }
        });
    }

    /**
     * An empty gateway number clears the name. Otherwise the static home device list is scanned
     * for a non-virtual device whose number equals the gateway number, and the last match's name
     * is used. When nothing matches, the previous gatewayName is kept. The device is republished
     * in every case.
     */
    public void getDeviceGatewayName() {
        if (TextUtils.isEmpty(mDevice.getGatewayNo())) {
            mDevice.gatewayName = "";
        } else {
            // Relies on the home page having already loaded myHomeDevices.
            List<DeviceDateBean> deviceList = HomePageFragment.myHomeDevices.getData();
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getDevNo().equals(mDevice.getGatewayNo()) && !deviceList.get(i).isVirtual()) {
                    mDevice.gatewayName = deviceList.get(i).getDevName();
                }
            }
        }
        getDeviceLiveData().setValue(mDevice);
    }

    public MutableLiveData<DeviceDateBean> getDeviceLiveData() {
        return deviceLiveData;
    }

    public MutableLiveData<Boolean> getFirmLiveData() {
        return updateFirmLiveData;
    }

    public MutableLiveData<GatewaysOfHome> getGateWaysLiveData() {
        return gateWaysLiveData;
    }

    public MutableLiveData<Integer> getHttpLiveData() {
        return resultCode;
    }

    /**
     * Builds a link request that names the chosen gateway by category and number, with a device
     * list holding only this device's number.
     */
    public void linkGateWay(GatewaysOfHome.DataBean gateWaysList) {
        LinkGateWayBean bean = new LinkGateWayBean();
        bean.GatewayCategory = gateWaysList.getCategory();
        bean.GatewayNo = gateWaysList.getDevNo();
        List<String> devNos = new ArrayList<>();
        devNos.add(0, mDevice.getDevNo());
        bean.DevNoList = devNos.toArray(new String[0]);
        httpLinkGateway(bean);
    }

    public void linkPanelManager() {
        Intent intent = new Intent(context, LinkPanelActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(mDevice));
        UIUtils.startActivity(intent);
    }

    public void queryFirmVersion() {
        // The current version is sent as the fixed string V1.0.0. The server's canUpdate flag and
        // version drive what follows, and failures publish nothing.
        RetrofitManager.getInstance().otaCheckUpdate(mDevice.getCategory(), mDevice.getDevNo(), "V1.0.0").enqueue(new MyCallback<DeviceFirmVersion>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String failure) {

            }

            @Override
            public void onSuccess(DeviceFirmVersion data) {
                if (data.getData() != null) {
                    comparedVersion(data.getData());
                }
            }
        });
    }

    public void saveDeviceConfig(String json) {
        // The JSON is posted as the request body. On success the cache is updated with mDevice as
        // it stands, not with anything parsed from the JSON; then an update event is dispatched
        // and SAVE_DEVICE_SUCCESS is posted.
        RetrofitManager.getInstance().resetDevice(PostBody.toBody(json)).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String failure) {
                UIUtils.showToast("保存失败:" + failure);
                getHttpLiveData().setValue(SAVE_DEVICE_FAIL);
            }

            @Override
            public void onSuccess(Object o) {
                UIUtils.showToast("保存成功");
                MeshWebData.getInstance().updateDevice(mDevice);
                TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                getHttpLiveData().setValue(SAVE_DEVICE_SUCCESS);
            }
        });

    }

    public void setDeviceName(String data, Context context) {
        // Editing needs getCanWrite to equal exactly yes; a null device or any other value only
        // shows a toast.
        if (mDevice == null || !"yes".equals(mDevice.getCanWrite())) {
            UIUtils.showToast("该设备不能修改");
            return;
        }
        Intent intent = new Intent(context, EditorRoomNameActivity.class);
        intent.putExtra("name", data);
        intent.putExtra("key", 2);
        // Request code 130 must match the code the host checks when the edited name comes back.
        UIUtils.startActivityForResult(intent, 130);
    }

    public void step2KeySetting() {
        Intent intent = new Intent(context, SelectPanelKeyActivity.class);
        intent.putExtra("mac", mDevice.getDevNo());
        UIUtils.startActivity(intent);
    }

    public void step2LightManager() {
        Intent intent = new Intent(context, GroupLightListActivity.class);
        intent.putExtra("data", JsonUtils.parseBeantojson(mDevice));
        UIUtils.startActivity(intent);
    }

    public void step2Shortcut() {
        Intent intent = new Intent(context, AddShortCutActivity.class);
        intent.putExtra("mac", mDevice.getDevNo());
        UIUtils.startActivity(intent);
    }

    /**
     * Replaces the device, writes it to the cache, and recomputes and republishes the gateway
     * name.
     */
    public void updateDeviceData(DeviceDateBean data) {
        this.mDevice = data;
        MeshWebData.getInstance().updateDevice(mDevice);
        getDeviceGatewayName();
    }

    public void updateFirm() {

        // actualVersion is filled only when comparedVersion saw an update, so the dialog is not
        // shown without a prior successful query.
        if (TextUtils.isEmpty(actualVersion)) {
            UIUtils.showToast("查不到固件版本号");
            return;
        }
        firmUpdateDialog = new FirmUpdateDialog(context);
        // The template receives the node's current firmware version first and the server's version
        // second.
        firmUpdateDialog.setFirmVersion(String.format(UIUtils.getString(R.string.string_firm_v), mNode.getActualFirmVersion(), actualVersion));
        firmUpdateDialog.setUpdateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOnOff of -1 is the offline case: the dialog stays open and a toast is shown.
                // When the node is online and getCanUpdate is true, the download starts; when it
                // is online without that flag, the dialog just closes.
                if (mNode.getOnOff() != -1 && firmUpdateDialog.getCanUpdate()) {
                    firmUpdateDialog.dismiss();
                    downAndUpdateFirmAction();
                } else if (mNode.getOnOff() == -1) {
                    UIUtils.showToast("设备不在线，无法升级");
                } else {
                    firmUpdateDialog.dismiss();
                }
            }
        });
        firmUpdateDialog.show();
    }

    public void updateRoom() {
        if (mDevice == null || !"yes".equals(mDevice.getCanWrite())) {
            UIUtils.showToast("该设备不能修改");
            return;
        }
        Intent intent = new Intent(context, SelectRoomsActivity.class);
        intent.putExtra("roomId", mDevice.getRoomId());
        // Request code 132 must match the code the host checks for the room-selection result; the
        // current room id is passed in.
        UIUtils.startActivityForResult(intent, 132);
    }

    private void comparedVersion(DeviceFirmVersion.DataBean firmVersion) {
        // Nothing is stored or published unless the server allows an update. An empty version
        // publishes false, and a version without a V publishes nothing.
        if (firmVersion.isCanUpdate()) {
            actualVersion = firmVersion.getVersion();
            firmwareUrl = firmVersion.getFirmwareUrl();
            if (!TextUtils.isEmpty(actualVersion)) {
                if (actualVersion.contains("V")) {
                    // The first three dot-separated parts must be integers, or parsing throws. For
                    // example, V1.2.3 becomes 1*100 + 2*10 + 3 = 123, which updateFirmView
                    // compares with the node's version.
                    String[] temArray = actualVersion.replace("V", "").split("\\.");
                    int versionInt = Integer.parseInt(temArray[0]) * 100 + Integer.parseInt(temArray[1]) * 10 + Integer.parseInt(temArray[2]);
                    LogUtils.d("versionInt-值：" + versionInt);
                    updateFirmView(versionInt);
                }
            } else {
                getFirmLiveData().setValue(false);
            }

        }
    }

    private void httpLinkGateway(LinkGateWayBean bean) {
        // The bean is serialized to JSON and sent with a UTF-8 JSON media type. Success does
        // nothing further, and failure shows the server message.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody postBody = RequestBody.create(JSON, JsonUtils.parseBeantojson(bean));
        RetrofitManager.getInstance().linkGateway(postBody).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(DeviceData deviceData_temp) {
            }

            @Override
            public void onFailure(int errorCode, String failure) {
                UIUtils.showToast(failure);
            }
        });
    }

    private void onKickOutFinish() {
        // Clears every pending post on delayHandler, not only the one that triggered this call.
        delayHandler.removeCallbacksAndMessages(null);
        UIUtils.showToast("删除成功");
        // The node is removed from the local mesh model, then the mesh service, then the cached
        // web data, before success is posted.
        TelinkMeshApplication.getInstance().getMesh().removeDeviceByMeshAddress(mNode.meshAddress);
        MeshService.getInstance().removeDevice(mNode.meshAddress);
        MeshWebData.getInstance().deleteDevice(mDevice.getDevNo());
        getHttpLiveData().setValue(DELETE_DEVICE_SUCCESS);
    }

    private void startUpdate(InputStream firmStream) {
        // The progress dialog is shown and the firmware is read before the result listener is set,
        // and the listener is set before startOta is called.
        updateProgressDialog = new FirmUpdateProgress(context);
        updateProgressDialog.show();
        OtaManager.getInstance().readFirmware(firmStream);
        OtaManager.getInstance().setOtaResult(new OtaResult() {
            @Override
            public void onOtaProgress(int otaProgress) {
                if (updateProgressDialog != null) {
                    updateProgressDialog.setFirmProgress(otaProgress);
                }
            }

            @Override
            public void onOtaResult(boolean otaResult) {
                // When the run ends, the progress dialog closes and the firmware dialog is shown
                // again with the success or failure state.
                if (updateProgressDialog != null) {
                    updateProgressDialog.dismiss();
                }
                if (firmUpdateDialog != null) {
                    firmUpdateDialog.show();
                    firmUpdateDialog.setFirmUpdateStatus(otaResult);
                }
            }
        });
        OtaManager.getInstance().startOta(mNode);
    }

    private void updateFirmView(int versionInt) {
        // Without a node firmware version nothing is published. Otherwise true means the server's
        // number is higher: 123 against a node value of 120 gives true, and an equal 123 gives
        // false.
        if (mNode.getFirmVersion() != null) {
            int actualVersion = mNode.getFirmVersion();
            getFirmLiveData().setValue(versionInt > actualVersion ? true : false);
        }
    }


}
