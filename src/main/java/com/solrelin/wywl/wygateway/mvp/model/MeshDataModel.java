/*
 * Connects the mesh screens' presenter to two sources: the HTTP backend reached through
 * RetrofitManager, and the shared ScanManager that scans for and binds mesh devices. Network
 * results, scan finds and bind progress are all passed on through the caller's callback, with no
 * parsing or filtering here. Creating a mesh sends the caller's JSON under a given id. Uploading
 * serializes the current in-memory mesh, posts it under the home id held by HomePageFragment, and
 * on success stores that upload's version count locally.
 */
package com.solrelin.wywl.wygateway.mvp.model;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.CreateMeshCommonBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.MeshStorage;
import com.solrelin.wywl.wygateway.mesh.json.MeshStorageService;
import com.solrelin.wywl.wygateway.mesh.manager.ScanManager;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.BindResult;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.ScanResult;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.callback.MeshBindCallBack;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.MeshDataContract;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.List;

public class MeshDataModel implements MeshDataContract.Model {
    @Override
    public void myhomes(MvpCallback<Object> callback) {

    }

    @Override
    public void createMesh(int id, String json, MvpCallback<Object> callback) {
        // The caller's JSON string is wrapped as the request body as is, and success, failure and
        // completion of the asynchronous call are relayed one to one.
        RetrofitManager.getInstance().createMesh(id, PostBody.toBody(json)).enqueue(new MyCallback<CreateMeshCommonBean>() {
            @Override
            public void onSuccess(CreateMeshCommonBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void gateways(int type, MvpCallback<Object> callback) {

    }

    @Override
    public void setScanCallback(MvpCallback<Object> callback) {
        // Each device the scanner reports goes to onSuccess, and the scan timeout is reported as
        // onComplete, so the caller may get many successes followed by one completion and never a
        // failure from here.
        ScanManager.getInstance().setScanResult(new ScanResult() {
            @Override
            public void onDeviceFound(ProvisioningDevice ppdevice) {
                callback.onSuccess(ppdevice);
            }

            @Override
            public void onTimeout() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void startBindDevices(List<ProvisioningDevice> selectedDevices, MeshBindCallBack callback) {
        // The bind listener is set before the selected devices are handed over, so results for
        // that selection reach this callback; overall completion maps to onBindAllComplete and
        // each per-device update to onBindProcess.
        ScanManager.getInstance().setBindResult(new BindResult() {
            @Override
            public void onBindComplete() {
                callback.onBindAllComplete();
            }

            @Override
            public void onBindProgress(ProvisioningDevice dev) {
                MeshLogger.e(dev.state + "---添加时候的状态");
                callback.onBindProcess(dev);//回调提示给界面
            }
        });
        ScanManager.getInstance().setSelectProvisionDevice(selectedDevices);
    }

    @Override
    public void startScanMesh(MvpCallback<Object> callback) {
        // Forwards results the same way as setScanCallback, but here the scan is started first and
        // the listener is installed right after.
        ScanManager.getInstance().scanDevice();
        ScanManager.getInstance().setScanResult(new ScanResult() {
            @Override
            public void onDeviceFound(ProvisioningDevice ppdevice) {
                callback.onSuccess(ppdevice);
            }

            @Override
            public void onTimeout() {
                callback.onComplete();
            }
        });
    }

    /**
     * 上传 Mesh 配置信息，上传成功后更新本地保存的版本号
     *
     * @param callback 回调
     */
    @Override
    public void uploadMeshConfig(MvpCallback<Object> callback) {
        LogUtils.i("uploadMeshConfig =" + callback.getClass().getSimpleName());
        MeshInfo meshInfo = TelinkMeshApplication.getInstance().getMesh();
        // The current mesh is converted to its storage form once, and that same object is both
        // logged and serialized again for the upload body.
        MeshStorage storage = MeshStorageService.getInstance().meshToJson(meshInfo);
        LogUtils.i("上传蓝牙mesh 配置信息 =" + JsonUtils.parseBeantojson(storage));

        RetrofitManager.getInstance().saveMeshConfig(HomePageFragment.HOOMID, JsonUtils.parseBeantojson(storage)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                callback.onSuccess(commonBean);
                // meshOld is another reference to the same MeshInfo, not a copy, so this writes
                // the uploaded version count onto the live mesh and persists it; this runs only
                // after the server accepted the upload and after the caller's onSuccess has
                // already run.
                MeshInfo meshOld = meshInfo;
                meshOld.versionCount = storage.versionCount;
                meshOld.saveOrUpdate(BaseApplication.getContext());
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
