package com.tuya.smart.panel.base.interactor;

import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;

/**
 * The offline reminder of a device: whether the device supports it, whether it is on, and
 * switching it.
 */
public interface OffLineInteractor {

    interface OffLineStatusCallback {
        void offLineStatus(boolean isOpen);
    }

    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(UpdateOffLineBean bean);

        void onUpdateFailure(boolean isOpen);
    }

    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean isSupport);
    }

    void getOffLineStatus(String devId, OffLineStatusCallback callback);

    void updateOfflineStatus(String devId, boolean isOpen, UpdateOfflineStatusListener listener);

    void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback);
}
