/*
 * Forwards a device image upload to the repository given at construction, and turns the
 * repository's upload callback into the caller's modify-image callback, passing the returned image
 * URL on success.
 */
package com.tuya.smart.panel.base.interactor.impl;

import com.tuya.smart.panel.base.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.panel.base.interactor.repository.DeviceInfoRepository;

import java.io.File;

public class ModifyDevInfoInteractorImpl implements ModifyDevInfoInteractor {

    private final DeviceInfoRepository mUploadDeviceInfoRepository;

    public ModifyDevInfoInteractorImpl(DeviceInfoRepository uploadDeviceInfoRepository) {
        mUploadDeviceInfoRepository = uploadDeviceInfoRepository;
    }

    @Override
    public void modifyDeviceImg(String devId, String fileName, File file, final ModifyDeviceImgCallback modifyDeviceImgCallback) {
        mUploadDeviceInfoRepository.uploadDeviceImg(devId, fileName, file, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void onUploadFailure() {
                // The caller's callback may be null; the upload still runs in that case, and both
                // outcomes are then dropped without notice.
                if (modifyDeviceImgCallback != null)
                    modifyDeviceImgCallback.onModifyDeviceImgFailure();
            }

            @Override
            public void onUploadSuccess(String url) {
                if (modifyDeviceImgCallback != null)
                    modifyDeviceImgCallback.onModifyDeviceImgSuccess(url);
            }
        });
    }
}
