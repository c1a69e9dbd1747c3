/*
 * Builds the camera settings page in code as a column of buttons under a title. The device-info
 * and feedback buttons appear only when the CameraButt singleton reports support, and their clicks
 * hand the device id to that singleton. The motion detection and preset point buttons always
 * appear and open through UrlRouter. The order of the calls in onCreate fixes the order of the
 * buttons.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.CameraButt;

/**
 * The built-in settings page of the camera in "extra_camera_uuid": device information and
 * feedback go to the app's own pages when set in TuyaCameraPanelSDK; motion detection and preset
 * points open through the URL router.
 */
public class CameraSettingActivity extends Activity {
    /**
     * Set once in onCreate and read by every click listener, so each click passes the id from the
     * starting intent, which may be null.
     */
    private String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("摄像头设置");
        root.addView(title);
        // Support is checked only while the page is built. A later change in CameraButt shows or
        // hides nothing until the page is created again.
        if (CameraButt.getInstance().supportCustomDeviceInfo()) {
            addEntry(root, "设备信息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraButt.getInstance().onDeviceInfoClick(mDevId);
                }
            });
        }
        if (CameraButt.getInstance().supportCustomFeedback()) {
            addEntry(root, "帮助与反馈", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraButt.getInstance().onFeedbackClick(mDevId);
                }
            });
        }
        // Route names are passed as given. For example, "camera_motion_monitor" becomes the target
        // that UrlBuilder opens.
        addRoute(root, "移动侦测", "camera_motion_monitor");
        addRoute(root, "预置点", "camera_preset_point");
        setContentView(root);
    }

    private void addRoute(LinearLayout root, String label, final String target) {
        addEntry(root, label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id under the same key this page read it from, so the routed page
                // receives it as "extra_camera_uuid".
                UrlRouter.execute(new UrlBuilder(CameraSettingActivity.this, target).putString("extra_camera_uuid", mDevId));
            }
        });
    }

    /**
     * Appends the button at the bottom of root. Every entry goes through here, so the on-screen
     * order is the call order.
     */
    private void addEntry(LinearLayout root, String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
