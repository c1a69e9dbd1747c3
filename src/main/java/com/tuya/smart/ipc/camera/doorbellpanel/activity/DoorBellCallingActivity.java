/*
 * Builds an incoming-call page in code, with no layout file. It is a vertical column with a large
 * title, and below it the id from the intent's "devId" extra.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The incoming-call page of a doorbell camera ("devId"): it shows which doorbell rings.
 */
public class DoorBellCallingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("devId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("门铃呼叫");
        root.addView(title);
        TextView body = new TextView(this);
        // An intent without the "devId" extra leaves this line blank instead of showing a null.
        body.setText(devId == null ? "" : devId);
        root.addView(body);
        setContentView(root);
    }
}
