/*
 * Static entry point for a host app. Each method forwards to the CameraButt singleton or to
 * GlobalParamsManagement, so settings made here apply to the whole process and a later call
 * replaces an earlier one. init passes the application to CameraButt, which stores it and
 * initialises Fresco. Each listener setter becomes a custom entrance that CameraButt's on...Click
 * methods call.
 */
package com.tuya.smart.camera;

import android.app.Application;

import com.tuya.smart.camera.base.GlobalParamsManagement;

/**
 *
 *  To customize the album, playback, cloud storage, message center, device setting, device information,
 *  and feedback entrance
 *
 */
public class TuyaCameraPanelSDK {

    /**
     * 初始化
     */
    public static void init(Application application) {
        CameraButt.getInstance().init(application);
    }

    public static void setCurrentHomeId(long homeId) {
        // Writes the same value that CameraButt's panel-opening methods set, so opening a panel
        // there replaces the home id set here.
        GlobalParamsManagement.getInstance().setCurrentHomeId(homeId);
    }

    /**
     * 设置面板样式
     */
    public static void setPanelTheme(int theme) {
        // The theme value is stored as given, with no range check here.
        GlobalParamsManagement.getInstance().setTheme(theme);
    }

    /**
     * 设置自定义个人消息面板
     */
    public static void setCustomMessagePanelListener(MessagePanelListener listener) {
        CameraButt.getInstance().setCustomMessagePanelListener(listener);
    }

    /**
     * 回放
     */
    public static void setCustomPlaybackPanelListener(PlaybackPanelListener listener) {
        CameraButt.getInstance().setCustomPlaybackPanelListener(listener);
    }

    /**
     * 相册
     */
    public static void setCustomAlbumPanelListener(AlbumPanelListener listener) {
        CameraButt.getInstance().setCustomAlbumPanelListener(listener);
    }

    /**
     * 云存储
     */
    public static void setCustomCloudStoragePanelListener(CloudStoragePanelListener listener) {
        CameraButt.getInstance().setCustomCloudStoragePanelListener(listener);
    }

    /**
     * 设置设备设置面板
     */
    public static void setCustomSettingListener(SettingListener listener) {
        CameraButt.getInstance().setCustomSettingListener(listener);
    }

    /**
     * 设置设备信息面板
     */
    public static void setCustomDeviceInfoListener(DeviceInfoListener listener) {
        CameraButt.getInstance().setCustomDeviceInfoListener(listener);
    }

    /**
     * 设置帮助与反馈面板
     */
    public static void setCustomFeedbackListener(FeedbackListener listener) {
        CameraButt.getInstance().setCustomFeedbackListener(listener);
    }
}
