/*
 * Builds a cloud storage page in code. It is a vertical column with a large title and the camera
 * id from "extra_camera_uuid", shown blank when the extra is missing.
 */
package com.tuya.smart.ipc.cloud.panel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The cloud storage page of a camera ("extra_camera_uuid"); the camera has no cloud storage service here.
 */
public class CameraCloudActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("云存储");
        root.addView(title);
        TextView body = new TextView(this);
        // Only the id is shown. No query is made, so the page works offline and needs no session.
        body.setText(devId == null ? "" : devId);
        root.addView(body);
        setContentView(root);
    }
}
