/*
 * Groups the view, presenter and model interfaces for scanning a BLE mesh, binding provisioning
 * devices, creating a mesh and uploading its config. Presenter methods take only inputs and return
 * void. Their Model counterparts add a callback, so results come back through callbacks rather
 * than return values. The View receives untyped Object values for bind progress and found devices.
 */
package com.solrelin.wywl.wygateway.mvp.contract;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MeshBindCallBack;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

import java.util.List;

public interface MeshDataContract {

    interface View extends BaseMVPView {

        void onBindProcess(Object value);

        void onDeviceFound(Object value);

        void onBindComplete();

        void timeOut();
    }

    interface Presenter{

        void setScanCallback();

        void startBindDevices(List<ProvisioningDevice> unProvisionDevices);

        void startScanMesh();

        void createMesh(int meshType,String sectionId);

        void uploadMeshConfig();

    }

    interface Model{

        void setScanCallback(MvpCallback<Object> callback);

        void startScanMesh(MvpCallback<Object> callback);

        /**
         * Binding reports through MeshBindCallBack, unlike every other Model method here, which
         * takes MvpCallback<Object>.
         */
        void startBindDevices(List<ProvisioningDevice> unProvisionDevices, MeshBindCallBack callBack);

        void createMesh(int meshType,String sectionId,MvpCallback<Object> callback);

        void uploadMeshConfig(MvpCallback<Object> callback);

        /**
         * myhomes and gateways have no matching Presenter method in this contract.
         */
        void myhomes(MvpCallback<Object> callback);

        void gateways(int home_id,MvpCallback<Object> callback);

    }


}
