package com.tuya.smart.camera.blackpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The native camera panel of the camera in "extra_camera_uuid": its name and online state, and
 * the entries to playback, cloud storage, messages, album and settings, each opened through the
 * URL router (so an app's own page set in TuyaCameraPanelSDK replaces the built-in one). No video
 * stream reaches this machine, so the picture area says so.
 */
public class CameraPanelActivity extends Activity {
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";

    private String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra(EXTRA_CAMERA_UUID);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(device != null ? device.getName() : mDevId);
        root.addView(title);
        TextView state = new TextView(this);
        state.setText(device != null && device.getIsOnline() ? "在线" : "离线");
        root.addView(state);
        TextView picture = new TextView(this);
        picture.setText("此处没有摄像头视频流");
        root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        addEntry(root, "回放", "camera_playback_panel");
        addEntry(root, "云存储", "camera_cloud_panel");
        addEntry(root, "消息", "camera_message_panel");
        addEntry(root, "相册", "camera_local_video_photo");
        addEntry(root, "设置", "camera_panel_more");
        setContentView(root);
    }

    private void addEntry(LinearLayout root, String label, final String target) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(new UrlBuilder(CameraPanelActivity.this, target).putString(EXTRA_CAMERA_UUID, mDevId));
            }
        });
        root.addView(button);
    }
}
