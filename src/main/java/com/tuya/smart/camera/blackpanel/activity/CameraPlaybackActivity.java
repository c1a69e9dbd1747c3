package com.tuya.smart.camera.blackpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The camera's playback page (for the camera in "extra_camera_uuid"); the recordings live on the camera's card, which no camera on this machine has, so the page shows the camera and no recordings.
 */
public class CameraPlaybackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("回放");
        root.addView(title);
        TextView body = new TextView(this);
        body.setText(devId == null ? "" : devId);
        root.addView(body);
        setContentView(root);
    }
}
