/*
 * Connects a mesh-network screen to MeshDataModel, forwarding mesh creation, device scanning,
 * device binding and configuration upload and turning the model's callbacks into view calls. Only
 * createMesh wraps its request in showLoading and hideLoading and reports through onSuccess with
 * tag 131. Scanning delivers each found device through onDeviceFound, binding reports progress for
 * each device and then overall completion, and uploadMeshConfig only logs its outcome.
 */
package com.solrelin.wywl.wygateway.mvp.presenter;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPPresenter;
import com.solrelin.wywl.wygateway.mvp.callback.MeshBindCallBack;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.MeshDataContract;
import com.solrelin.wywl.wygateway.mvp.model.MeshDataModel;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.List;

public class MeshDataPresenter extends BaseMVPPresenter<MeshDataContract.View> implements MeshDataContract.Presenter{
    /**
     * The trailing space separates the tag from the text when messages are concatenated.
     */
    private static final String TAG = "MeshDataPresenter ";
    private MeshDataContract.View view;
    private MeshDataContract.Model model;

    public MeshDataPresenter(MeshDataContract.View view){
        this.view = view;
        model = new MeshDataModel();
    }

    @Override
    public void createMesh(int meshId, String macAddress) {
        view.showLoading();
        model.createMesh(meshId, macAddress, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onSuccess(131,data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                view.onfailed(errCode, msg);
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void setScanCallback() {
        // Completion of this listener is what the view sees as a scan timeout. Failures are
        // dropped without a view call.
        model.setScanCallback(new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onDeviceFound(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onComplete() {
                view.timeOut();
            }
        });
    }

    @Override
    public void startScanMesh() {
        // This callback also forwards found devices but ignores completion. In this presenter,
        // view.timeOut is reached only through setScanCallback's listener, so that must be set for
        // a timeout to show.
        model.startScanMesh(new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onDeviceFound(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void startBindDevices(List<ProvisioningDevice> bindDevices) {
        // Progress for the current device goes to onBindProcess and overall completion to
        // onBindComplete. No loading indicator is shown while binding.
        model.startBindDevices(bindDevices, new MeshBindCallBack() {
            @Override
            public void onBindAllComplete() {
                view.onBindComplete();
            }

            @Override
            public void onBindProcess(ProvisioningDevice curDevice) {
                view.onBindProcess(curDevice);
            }
        });
    }

    @Override
    public void uploadMeshConfig() {
        LogUtils.i("home presenter uploadMeshConfig");
        // Results are only logged; the view is not told whether the upload worked.
        model.uploadMeshConfig(new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.i(TAG + "uploadMeshConfig success");
            }

            @Override
            public void onFailure(int errCode, String msg) {
                LogUtils.i(TAG + "uploadMeshConfig fail code = " + errCode + ",msg = " + msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
