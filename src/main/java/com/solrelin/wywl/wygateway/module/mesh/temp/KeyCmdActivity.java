/*
 * Builds a key-scene mesh message from five text fields, sends it through MeshService when the
 * right title-bar image is tapped, and logs each send and each incoming status with a timestamp.
 * initData must run before the first tap, since it binds the fields, creates the time format and
 * registers the activity for on/off and vendor status events, which onDestroy unregisters. Send
 * results and events reach the screen only by posting to logHandler, whose handleMessage is the
 * one place that writes the log view and scrolls it.
 */
package com.solrelin.wywl.wygateway.module.mesh.temp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.Arrays;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.KeyScene;
import com.solrelin.wywl.wygateway.mesh.panelkey.KeySceneMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KeyCmdActivity extends BaseActivity implements View.OnClickListener, EventListener<String> {

    private final String[] PRESET_ACCESS_MESSAGES = new String[]{
            "Vendor On",
            "Vendor Off",
            "Vendor On/Off Get",
            "Vendor On NO-ACK",
            "Vendor Off NO-ACK",
            "Generic On",
            "Generic Off",
            "[Custom]"
    };
    private int appKeyIndex;
    private final int MSG_DST_ADR = 0xFFFF;
    private static final int MSG_REFRESH_SCROLL = 0x201;
    private static final int MSG_APPEND_LOG = 0x202;
    private SimpleDateFormat dateFormat;

    private EditText et_dst_adr, et_groupAdr, et_scene_id, et_key_address, et_attrType;
    private View ll_content;
    private ImageView iv_toggle;
    private TextView tv_log;
    private ScrollView sv_log;
    private TextView tv_params_preview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_key;
    }

    @Override
    protected void initData() {

        et_dst_adr = (EditText) findViewById(R.id.et_dst_adr);
        et_groupAdr = (EditText) findViewById(R.id.et_groupAdr);
        et_key_address = (EditText) findViewById(R.id.et_key_address);
        et_scene_id = (EditText) findViewById(R.id.et_scene_id);
        et_attrType = (EditText) findViewById(R.id.et_attrType);

        tv_log = (TextView) findViewById(R.id.tv_log);
        sv_log = (ScrollView) findViewById(R.id.sv_log);

        iv_toggle = (ImageView) findViewById(R.id.iv_toggle);
        iv_toggle.setOnClickListener(this);

        ll_content = findViewById(R.id.ll_content);
        dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA);

        this.appKeyIndex = TelinkMeshApplication.getInstance().getMesh().getDefaultAppKeyIndex();
        // Listeners are keyed by message class name, and performed() compares event.getType()
        // against the same names to pick the log text.
        TelinkMeshApplication.getInstance().addEventListener(OnOffStatusMessage.class.getName(), this);
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("按键设置");
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyCmdActivity.this.finish();
            }
        });

        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null result means a required field was empty or a value was out of range;
                    // the tap then ends with nothing sent and nothing logged.
                    MeshMessage meshMessage = assembleMessage();
                    if (meshMessage == null)
                        return;
                    // The log line is written whether or not the send succeeded, and a false
                    // return only adds the failed suffix. The opcode prints as four hex digits,
                    // e.g. 0x8202 as 8202.
                    boolean isSuccess = MeshService.getInstance().sendMeshMessage(meshMessage);
                    String logInfo = String.format("send message: opcode -- %04X params -- %s", meshMessage.getOpcode(), Arrays.bytesToHexString(meshMessage.getParams()));
                    if (!isSuccess) {
                        logInfo += " -> failed";
                    }
                    Message msg = logHandler.obtainMessage(MSG_APPEND_LOG, logInfo);
                    msg.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTitle() {
        setTitle("CMD");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                layoutToggle();
                break;
        }
    }

    /**
     * VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
     */
    private void layoutToggle() {
        this.ll_content.setVisibility(ll_content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the fields and returns null when dst, group, scene or key address is empty or any
     * parsed value exceeds 0xFFFF. Otherwise it wraps the values in a KeyScene, passed with the
     * destination to KeySceneMessage.getSimple.
     */
    private MeshMessage assembleMessage() throws Exception {
        String dst_adr = et_dst_adr.getText().toString().trim();
        String attrType = et_attrType.getText().toString().trim();
        String groupAdr = et_groupAdr.getText().toString().trim();
        String key_address = et_key_address.getText().toString().trim();
        String scene_id = et_scene_id.getText().toString().trim();

        if (TextUtils.isEmpty(dst_adr) || TextUtils.isEmpty(groupAdr) || TextUtils.isEmpty(scene_id) || TextUtils.isEmpty(key_address)) {
            return null;
        }
        // Addresses and the attribute type are parsed as hex, so "10000" gives 65536, one above
        // 0xFFFF, and the method returns null.
        int destination = Integer.valueOf(dst_adr, 16);
        if (destination > 0xFFFF) {
            return null;
        }
        int attrTypes = Integer.valueOf(attrType, 16);
        if (attrTypes > 0xFFFF) {
            return null;
        }
        int groupAdDest = Integer.valueOf(groupAdr, 16);
        if (groupAdDest > 0xFFFF) {
            return null;
        }
        int keyAdr = Integer.valueOf(key_address, 16);
        if (keyAdr > 0xFFFF) {
            return null;
        }
        // Unlike the other fields, the scene id is decimal: "10" here is scene 10, while "10" in
        // an address field is 0x10, i.e. 16.
        int scene = Integer.parseInt(scene_id);
        if (scene > 0xFFFF) {
            return null;
        }
        KeyScene keyScene = new KeyScene();
        keyScene.attrType = attrTypes;
        keyScene.groupAdr = groupAdDest;
        keyScene.address = keyAdr;
        keyScene.sceneId = scene;
        MeshMessage meshMessage = KeySceneMessage.getSimple(destination, 0, keyScene, true, 0);
        return meshMessage;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two addEventListener calls in initData, so status events stop reaching a
        // destroyed activity.
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        String sInfo;
        Message msg;
        if (event.getType().equals(OnOffStatusMessage.class.getName())) {
            sInfo = "On Off status notify";
            msg = logHandler.obtainMessage(MSG_APPEND_LOG, sInfo);
            msg.sendToTarget();
        } else if (event.getType().equals(VendorStatusMessage.class.getName())) {
            // The cast requires the event delivered for this type to be a StatusNotificationEvent,
            // or it throws.
            NotificationMessage notificationMessage = ((StatusNotificationEvent) event).getNotificationMessage();
            int respOp = notificationMessage.getOpcode();
            // With only a default case, every vendor opcode is logged as unknown, e.g. opcode 0x1A
            // as 001A followed by its params.
            switch (respOp) {
                default:
                    sInfo = String.format("Unknown status notify opcode:%04X", respOp);
                    sInfo += " -- params:" + Arrays.bytesToHexString(notificationMessage.getParams());
                    msg = logHandler.obtainMessage(MSG_APPEND_LOG, sInfo);
                    msg.sendToTarget();
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper, and
     * handleMessage is where the TextView and ScrollView are touched.
     */
    private Handler logHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_APPEND_LOG:
                    tv_log.append("\n" + dateFormat.format(new Date()) + ": " + msg.obj + "\n");

                    // Scrolling is posted as a separate message, so it runs on a later pass of the
                    // queue, after the append.
                    logHandler.obtainMessage(MSG_REFRESH_SCROLL).sendToTarget();
                    break;
                case MSG_REFRESH_SCROLL:
                    sv_log.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
            }
        }
    };
}
