/*
 * Decides how to open a device's React Native panel. Devices with old firmware or no panel
 * resources are rejected through loadCallback with codes 1908 or 1907. If the UI package already
 * exists locally, the language package is refreshed when needed before gotoPanel is called.
 * Otherwise the package is downloaded through TuyaUIDownloadManager, the language package is
 * fetched, and then the panel opens. Download or language failures are reported as 1901 or 1902.
 * Results from other threads are posted to the main-thread handler.
 */
package com.tuya.sdk.panel.download.check;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.panel.download.TuyaUIDownloadManager;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.panel.api.ITuyaPanelLoadCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

public class TuyaRNCheckManager {
    /**
     * The single shared instance is created lazily in getInstance.
     */
    private static TuyaRNCheckManager mInstance;
    private I18nUpdateModel mI18nUpdateModel;
    /**
     * The handler is bound to the main looper. onDestroy removes any of its pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static TuyaRNCheckManager getInstance() {
        if (mInstance == null) {
            synchronized (TuyaRNCheckManager.class) {
                if (mInstance == null) {
                    mInstance = new TuyaRNCheckManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * An update is needed only when i18nTime is positive and no file exists for that product and
     * time. An i18nTime of 0 or less never triggers one.
     */
    private boolean needUpdateI18n(DeviceBean deviceBean) {
        boolean isUIExist = deviceBean.getI18nTime() <= 0 || TYRCTFileUtil.isI18nExists(deviceBean.getProductId(), deviceBean.getI18nTime());
        return !isUIExist;
    }

    /**
     * The manager's error codes are replaced by 1901. After an error or a success the download
     * manager is destroyed, once the callback has been posted.
     */
    private void startDownloader(final DeviceBean devBean, final long groupId, final ITuyaPanelLoadCallback loadCallback, final OnRNCheckListener checkListener) {
        TuyaUIDownloadManager.getInstance().startDownloader(devBean, groupId, new TuyaUIDownloadManager.OnPanelDownloadListener() {
            @Override
            public void onError(String devId, long groupId, String errorCode, String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadCallback != null) {
                            loadCallback.onError(devBean.getDevId(), 1901, "Panel download failed");
                        }
                    }
                });
                TuyaUIDownloadManager.getInstance().onDestroy();
            }

            @Override
            public void onProgress(String devId, long groupId, final int progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadCallback != null) {
                            loadCallback.onProgress(devBean.getDevId(), progress);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String devId, long groupId, final String uiPath) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a fresh download the language package is always fetched, without
                        // the needUpdateI18n check used on the cached path. The uiPath from the
                        // manager is passed on to gotoPanel.
                        updateI18n(devBean, uiPath, loadCallback, checkListener);
                    }
                });
                TuyaUIDownloadManager.getInstance().onDestroy();
            }
        });
    }


    /**
     * A new model replaces any earlier reference on each call. The listener is set after the
     * request starts, which works because the model reads it when the response arrives. Failure is
     * reported as 1902, and the model is destroyed on both outcomes.
     */
    private void updateI18n(final DeviceBean devBean, final String uiPath, final ITuyaPanelLoadCallback loadListener, final OnRNCheckListener checkListener) {
        mI18nUpdateModel = new I18nUpdateModel();
        mI18nUpdateModel.updateI18nFromServer(devBean.getProductId(), devBean.getI18nTime());
        mI18nUpdateModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onError(devBean.getDevId(), 1902, "Language package download failed");
                        }
                        mI18nUpdateModel.onDestroy();
                    }
                });
            }

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkListener.gotoPanel(uiPath);
                    }
                });
                mI18nUpdateModel.onDestroy();
            }
        });
    }

    public void check(DeviceBean devBean, long groupId, ITuyaPanelLoadCallback loadCallback, OnRNCheckListener checkListener) {
        HgwBean hgwBean = devBean.getHgwBean();
        // A missing gateway bean passes null as the gateway version. The thresholds are 3.4 for
        // the gateway and 2.2 for the device pv.
        boolean isLowHgwVersion = TuyaUtil.checkHgwLastVersion(hgwBean != null ? hgwBean.version : null, 3.4f);
        boolean isLowDevVersion = TuyaUtil.checkPvLastVersion(devBean.getPv(), 2.2f);
        if (isLowDevVersion || isLowHgwVersion) {
            if (loadCallback != null) {
                loadCallback.onError(devBean.getDevId(), 1908, "There is a problem with the firmware version");
            }
            return;
        }

        if (!devBean.getRnFind()) {
            if (loadCallback != null) {
                loadCallback.onError(devBean.getDevId(), 1907, "No available panel resources found");
            }
            return;
        }

        ProductBean productBean = devBean.getProductBean();
        UiInfo uiInfo = (productBean != null ? productBean.getUiInfo() : null);
        if (uiInfo == null) {
            if (loadCallback != null) {
                loadCallback.onError(devBean.getDevId(), 1907, "No available panel resources found");
            }
            return;
        }
        // The ui string is split on "_", so "abc_1.0" gives uiId "abc" and uiVersion "1.0". A
        // string without "_" throws ArrayIndexOutOfBoundsException at rnParams[1].
        String[] rnParams = uiInfo.getUi().split("_");
        String uiId = rnParams[0];
        String uiVersion = rnParams[1];
        String rnUIFileName = TYRCTFileUtil.generateRNFileDirName(uiId, uiVersion, devBean.getAppRnVersion());
        TYRCTFileUtil.checkRNsUI(uiId);
        // On the cached path gotoPanel is called directly on the current thread with the generated
        // directory name, not through the handler.
        if (TYRCTFileUtil.isRNUIExists(uiId, uiVersion, devBean.getAppRnVersion())) {
            if (needUpdateI18n(devBean)) {
                updateI18n(devBean, rnUIFileName, loadCallback, checkListener);
            } else {
                checkListener.gotoPanel(rnUIFileName);
            }
        } else {
            startDownloader(devBean, groupId, loadCallback, checkListener);
        }
    }

    /**
     * Tears down the language model, drops queued main-thread posts and destroys the download
     * manager.
     */
    public void onDestroy() {
        if (mI18nUpdateModel != null) {
            mI18nUpdateModel.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        TuyaUIDownloadManager.getInstance().onDestroy();
    }

}
