/*
 * Routes named camera components to their screens. route first lets CameraButt take over five of
 * the names (playback, message, settings, local album and cloud storage), passing it the
 * "extra_camera_uuid" value from the bundle. Any name it does not take over falls through to
 * openActivity, which looks the name up in a static table of twelve activity classes and launches
 * the match with the bundle as extras. Names missing from the table are ignored without any error.
 */
package com.tuya.smart.camera.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.camera.CameraButt;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.activity.CameraPlaybackActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;

import java.util.HashMap;
import java.util.Map;

public class CameraApp extends ModuleApp {
    @Override
    public void invokeEvent(String s, Bundle bundle) {

    }

    /**
     * Starts the activity registered for componentName, or does nothing if there is none. A result
     * is requested only when the caller is an Activity and requestCode is above zero; a
     * requestCode of 0 or a non-Activity context gives a plain start. For example, route(activity,
     * "camera_preset_point", b, 3) calls startActivityForResult with 3, while the same call with 0
     * calls startActivity.
     */
    private void openActivity(Context context, String componentName, Bundle bundle, int reqeustCode) {
        Class clazz = activityMap.get(componentName);
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            if (context instanceof Activity && reqeustCode > 0) {
                ((Activity) context).startActivityForResult(intent, reqeustCode);
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside
                // an Activity; here only an Application context gets the flag.
                if (context instanceof Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Maps component names to activity classes; it is filled once in the static block and only
     * read afterwards, each name mapping to exactly one class.
     */
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap();

    static {
        activityMap.put("camera_panel_2", CameraPanelActivity.class);
        activityMap.put("camera_message_panel", IPCCameraMessageCenterActivity.class);
        activityMap.put("camera_cloud_panel", CameraCloudActivity.class);
        activityMap.put("doorbell_camera_playback_panel", DoorBellCameraPlayBackActivity.class);
        activityMap.put("camera_panel_more", CameraSettingActivity.class);
        activityMap.put("camera_door_bell", DoorBellCallingActivity.class);
        activityMap.put("doorbell_camera_panel", DoorBellCameraActivity.class);
        activityMap.put("camera_local_video_photo", LocalPhotoOrVideoActivity.class);
        activityMap.put("camera_action_doorbell", DoorBellDirectCameraActivity.class);
        activityMap.put("camera_motion_monitor", CameraMotionMonitorActivity.class);
        activityMap.put("camera_playback_panel", CameraPlaybackActivity.class);
        activityMap.put("camera_preset_point", CameraPresetPointActivity.class);

    }

    @Override
    public void route(Context context, String componentName, Bundle bundle, int requestCode) {
        // 拦截跳转事件
        switch (componentName) {
            // If CameraButt handles the playback panel itself, route returns and the default
            // activity is not opened; otherwise break falls through to openActivity.
            case "camera_playback_panel":
                if (CameraButt.getInstance().supportCustomPlaybackPanel()) {
                    // A bundle without the uuid extra gives null here, and that null is passed on
                    // as it is.
                    CameraButt.getInstance().onPlaybackPanelClick(bundle.getString("extra_camera_uuid"));
                    return;
                }
                break;
            case "camera_message_panel":
                if (CameraButt.getInstance().supportCustomMessagePanel()) {
                    CameraButt.getInstance().onMessagePanelClick(bundle.getString("extra_camera_uuid"));
                    return;
                }
                break;
            case "camera_panel_more":
                if (CameraButt.getInstance().supportCustomSetting()) {
                    CameraButt.getInstance().onPanelSettingClick(bundle.getString("extra_camera_uuid"));
                    return;
                }
                break;
            case "camera_local_video_photo":
                if (CameraButt.getInstance().supportCustomAlbumPanel()) {
                    CameraButt.getInstance().onAlbumPanelClick(bundle.getString("extra_camera_uuid"));
                    return;
                }
                break;
            case "camera_cloud_panel":
                if (CameraButt.getInstance().supportCustomCloudStoragePanel()) {
                    CameraButt.getInstance().onCloudStoragePanelClick(bundle.getString("extra_camera_uuid"));
                    return;
                }
                break;
        }
        // 未被拦截（注册event）的情况都会进入
        openActivity(context, componentName, bundle, requestCode);
    }
}
