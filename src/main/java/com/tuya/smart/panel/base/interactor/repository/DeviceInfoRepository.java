/*
 * uploadDeviceImg passes the file to UploadFileModel under the "devicePicture" type, keyed by the
 * device id. It turns that model's result listener into the two-method callback, so callers never
 * see a BusinessResponse.
 */
package com.tuya.smart.panel.base.interactor.repository;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rpc.model.UploadFileModel;

import java.io.File;

/**
 * Device information kept in the cloud: uploads a device's picture to the cloud's storage.
 */
public class DeviceInfoRepository {

    public interface UploadDeviceImgCallback {
        void onUploadSuccess(String url);

        void onUploadFailure();
    }

    /**
     * One upload model per repository, built from the context given to the constructor.
     */
    private final UploadFileModel mUploadFileModel;

    public DeviceInfoRepository(Context context) {
        mUploadFileModel = new UploadFileModel(context);
    }

    /**
     * The success answer is the picture's cloud key.
     */
    public void uploadDeviceImg(String devId, String fileName, File file, final UploadDeviceImgCallback callback) {
        mUploadFileModel.upload(fileName, file, "devicePicture", devId,
                new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse response, UploadFileModel.FileUploadData data, String apiName) {
                        // The response and data are dropped, so failure carries no detail. The
                        // callback is called without a null check on both paths.
                        callback.onUploadFailure();
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, UploadFileModel.FileUploadData data, String url) {
                        // Passes data.cloudKey, not the url argument the listener receives.
                        callback.onUploadSuccess(data.cloudKey);
                    }
                });
    }
}
