/*
 * Builds a doorbell call page in code. It has the same title text as the incoming-call page, but
 * it reads the device id from "extra_camera_uuid".
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The call page of a doorbell that rings through the cloud ("extra_camera_uuid", answered before "doorbell_start_time").
 */
public class DoorBellDirectCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the only extra read here, so any other values in the intent have no effect on
        // what the page shows.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("门铃呼叫");
        root.addView(title);
        TextView body = new TextView(this);
        body.setText(devId == null ? "" : devId);
        root.addView(body);
        setContentView(root);
    }
}
