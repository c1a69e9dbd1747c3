package com.tuya.smart.panel.base.interactor;

import java.io.File;

/**
 * Changes a device's information kept in the cloud, such as its picture.
 */
public interface ModifyDevInfoInteractor {

    interface ModifyDeviceImgCallback {
        void onModifyDeviceImgSuccess(String url);

        void onModifyDeviceImgFailure();
    }

    void modifyDeviceImg(String devId, String fileName, File file, ModifyDeviceImgCallback callback);
}
