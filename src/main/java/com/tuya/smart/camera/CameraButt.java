/*
 * Process-wide holder for optional callbacks that let a host app replace the camera panel's
 * message, playback, album, cloud storage, settings, device info and feedback entrances. It also
 * has helpers that open camera and doorbell panels. Each entrance has a setter, an on...Click
 * method that calls the listener only when one is set, and a support... check that tells whether a
 * custom listener is present. The listeners live in one lazily created singleton, so a later
 * setter replaces the earlier listener everywhere. Every panel-opening helper first records the
 * home id in GlobalParamsManagement.
 */
package com.tuya.smart.camera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.panel.TuyaPanelSDK;
import com.tuya.smart.android.panel.api.ITuyaPanelLoadCallback;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.GlobalParamsManagement;
import com.tuya.smart.camera.base.utils.FrescoManager;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraButt {

    private final static String TAG = "CameraButt";

    /**
     * Each listener is null until its setter is called, and passing null to a setter turns the
     * matching support... check back to false.
     */
    private AlbumPanelListener onAlbumPanelListener;
    private PlaybackPanelListener onPlaybackPanelListener;
    private MessagePanelListener onMessagePanelListener;
    private SettingListener settingListener;
    private CloudStoragePanelListener cloudStoragePanelListener;

    private DeviceInfoListener deviceInfoListener;
    private FeedbackListener feedbackListener;

    private CameraButt() {
    }

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches the holder, and JVM
     * class initialisation makes that happen once, even across threads.
     */
    private static class CameraButtHolder {
        private static CameraButt INSTANCE = new CameraButt();
    }

    public static CameraButt getInstance() {
        return CameraButtHolder.INSTANCE;
    }

    /**
     * Go to personal message panel sized module by callback
     *
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomMessagePanelListener(MessagePanelListener listener) {
        onMessagePanelListener = listener;
    }

    /**
     * Does nothing when no listener is set; supportCustomMessagePanel tells callers in advance
     * whether a click will be handled, and the other on...Click methods follow the same rule.
     */
    public void onMessagePanelClick(String devId) {
        if (null != onMessagePanelListener) {
            onMessagePanelListener.onMessagePanelClick(devId);
        }
    }

    public boolean supportCustomMessagePanel() {
        return null != onMessagePanelListener;
    }

    /**
     * Go to the playback panel module by callback
     *
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomPlaybackPanelListener(PlaybackPanelListener listener) {
        onPlaybackPanelListener = listener;
    }

    public void onPlaybackPanelClick(String devId) {
        if (null != onPlaybackPanelListener) {
            onPlaybackPanelListener.onPlaybackPanelClick(devId);
        }
    }

    public boolean supportCustomPlaybackPanel() {
        return null != onPlaybackPanelListener;
    }

    /**
     * Go to the album panel module by callback
     *
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomAlbumPanelListener(AlbumPanelListener listener) {
        onAlbumPanelListener = listener;
    }

    public void onAlbumPanelClick(String devId) {
        if (null != onAlbumPanelListener) {
            onAlbumPanelListener.onAlbumPanelClick(devId);
        }
    }

    public boolean supportCustomAlbumPanel() {
        return null != onAlbumPanelListener;
    }

    /**
     * Go to the cloud storage panel module by callback
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomCloudStoragePanelListener(CloudStoragePanelListener listener) {
        cloudStoragePanelListener = listener;
    }

    public void onCloudStoragePanelClick(String devId) {
        if (null != cloudStoragePanelListener) {
            cloudStoragePanelListener.onCloudStoragePanelClick(devId);
        }
    }

    public boolean supportCustomCloudStoragePanel() {
        return null != cloudStoragePanelListener;
    }

    /**
     * Go to the device settings panel by callback
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomSettingListener(SettingListener listener) {
        settingListener = listener;
    }

    public void onPanelSettingClick(String devId) {
        if (null != settingListener) {
            settingListener.onSettingClick(devId);
        }
    }

    public boolean supportCustomSetting() {
        return null != settingListener;
    }

    /**
     * Go to the device information page by callback
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomDeviceInfoListener(DeviceInfoListener listener) {
        deviceInfoListener = listener;
    }

    public void onDeviceInfoClick(String devId) {
        if (null != deviceInfoListener) {
            deviceInfoListener.onDeviceInfoClick(devId);
        }
    }

    public boolean supportCustomDeviceInfo() {
        return null != deviceInfoListener;
    }

    /**
     * Go to the Feedback page by callback
     * @param listener implement by 3<sup>rd</sup> parties
     */
    public void setCustomFeedbackListener(FeedbackListener listener) {
        feedbackListener = listener;
    }

    public void onFeedbackClick(String devId) {
        if (null != feedbackListener) {
            feedbackListener.onFeedbackClick(devId);
        }
    }

    public boolean supportCustomFeedback() {
        return null != feedbackListener;
    }

    public void gotoRNCameraPanel(Activity context, final long homeId, final String devId, ITuyaPanelLoadCallback callback) {
        GlobalParamsManagement.getInstance().setCurrentHomeId(homeId);
        // A null callback is replaced by a do-nothing implementation, so the panel SDK always
        // receives a non-null callback.
        ITuyaPanelLoadCallback referCallback = null == callback ? new ITuyaPanelLoadCallback() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onProgress(String s, int i) {

            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        } : callback;
        TuyaPanelSDK.getPanelInstance().gotoPanelViewControllerWithDevice(context, homeId, devId, referCallback);
    }

    public void gotoRNCameraPanel(Activity context, long homeId, String devId) {
        gotoRNCameraPanel(context, homeId, devId, null);
    }

    public void gotoNativeCameraPanel(Context context, long homeId, String devId) {
        GlobalParamsManagement.getInstance().setCurrentHomeId(homeId);
        // Opens the native panel through UrlRouterUtils; unlike the RN path, this method takes any
        // Context.
        UrlRouterUtils.gotoCameraPanelActivity(context, devId);
    }

    /**
     * Chooses the panel from the product's UI type: "RN" opens the React Native panel and "NA" the
     * native one. Any other type, a null device, a missing product or a non-Activity context does
     * nothing.
     */
    public void gotoCameraPanel(Context context, long homeId, DeviceBean deviceBean) {
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String type = deviceBean.getProductBean().getUiInfo().getType();
            if ("RN".equals(type)) {
                if (context instanceof Activity) {
                    gotoRNCameraPanel((Activity) context, homeId, deviceBean.getDevId());
                }
            } else if ("NA".equals(type)) {
                if (context instanceof Activity) {
                    gotoNativeCameraPanel(context, homeId, deviceBean.getDevId());
                }
            }
        }
    }

    public void gotoCameraPanel(Context context, long homeId, DeviceBean deviceBean, SettingListener settingListener) {
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            // Overwrites any listener set through setCustomSettingListener, even with null;
            // nothing is stored when the device or its product is missing.
            this.settingListener = settingListener;
            String type = deviceBean.getProductBean().getUiInfo().getType();
            if ("RN".equals(type)) {
                if (context instanceof Activity) {
                    gotoRNCameraPanel((Activity) context, homeId, deviceBean.getDevId());
                }
            } else if ("NA".equals(type)) {
                if (context instanceof Activity) {
                    gotoNativeCameraPanel(context, homeId, deviceBean.getDevId());
                }
            }
        }
    }

    /**
     * Opens the doorbell calling page through the URL router, keyed by camera uuid; the timeout
     * argument travels under the extra "doorbell_start_time".
     */
    public void gotoAcDoorbellCallingPanel(Context context, long homeId, String uuid, long timeout) {
        GlobalParamsManagement.getInstance().setCurrentHomeId(homeId);
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        bundle.putLong("doorbell_start_time", timeout);
        UrlRouter.execute(new UrlBuilder(context, "camera_action_doorbell").putExtras(bundle));
    }

    /**
     * Unlike the uuid variant, this one identifies the camera by device id and routes to
     * "camera_door_bell".
     */
    public void gotoDoorbellCallingPanel(Context context, long homeId, String devId) {
        GlobalParamsManagement.getInstance().setCurrentHomeId(homeId);
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(new UrlBuilder(context, "camera_door_bell").putExtras(bundle));
    }


    /**
     * Stores the application in GlobalParamsManagement and initialises Fresco with it;
     * TuyaCameraPanelSDK.init reaches this method.
     */
    public void init(Application application) {
        GlobalParamsManagement.getInstance().setApplication(application);
        FrescoManager.initFresco(application);
    }
}
