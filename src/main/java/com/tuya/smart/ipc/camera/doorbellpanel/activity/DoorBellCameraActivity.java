/*
 * Builds a doorbell live page in code, with no layout file. It is a vertical column with a large
 * title and the id from the intent's "extra_camera_uuid" extra.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live page of a doorbell camera ("extra_camera_uuid"); no video stream reaches this machine.
 */
public class DoorBellCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key differs from the "devId" key the incoming-call page reads, so a caller must put
        // the id under "extra_camera_uuid" or the line stays blank.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("门铃");
        root.addView(title);
        TextView body = new TextView(this);
        body.setText(devId == null ? "" : devId);
        root.addView(body);
        setContentView(root);
    }
}
