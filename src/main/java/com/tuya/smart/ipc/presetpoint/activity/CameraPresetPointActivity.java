/*
 * Builds the preset point page in code, with a large title and the id from "extra_camera_uuid".
 * That is the key CameraSettingActivity passes in its routes.
 */
package com.tuya.smart.ipc.presetpoint.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The preset positions of a pan-tilt camera ("extra_camera_uuid").
 */
public class CameraPresetPointActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("预置点");
        root.addView(title);
        TextView body = new TextView(this);
        // The id is only displayed. A missing extra leaves the line blank.
        body.setText(devId == null ? "" : devId);
        root.addView(body);
        setContentView(root);
    }
}
