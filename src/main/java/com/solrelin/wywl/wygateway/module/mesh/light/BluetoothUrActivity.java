/*
 * Shows a two-panel curtain that the user opens, closes, pauses or drags, and sends each action to
 * the device either as a mesh command over Bluetooth or as an MQTT message over 4G. Bluetooth
 * takes priority over 4G in every control path. Taps and drags move the two curtain images through
 * ObjectAnimators held in fields, and the fields opening and close remember the last tapped
 * direction. Drag releases turn the right image's offset into a percentage and send it. Positions
 * reported by vendor mesh notifications or by EventBus device objects are drawn through
 * setCurtainsPosition, which moves both images and shows the percentage.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.huhushengdai.tool.log.LogTool;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.solrelin.wywl.wygateway.MQTT.MqttSwitchUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainFunCode;
import com.solrelin.wywl.wygateway.mesh.curtain.CurtainScene;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.module.pagehome.MeshUrSettingActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙直连窗帘
 */
public class BluetoothUrActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = BluetoothUrActivity.class.getSimpleName();

    @BindView(R.id.bluetoothUrCurtainsLeft)
    ImageView bluetoothUrCurtainsLeft;
    @BindView(R.id.bluetoothUrCurtainsRight)
    ImageView bluetoothUrCurtainsRight;

    @BindView(R.id.include_outline)
    View includeOutline;

    @BindView(R.id.bluetoothUrCurtainsPosition)
    TextView bluetoothUrCurtainsPosition;

    @BindView(R.id.bluetoothUrContainer)
    View bluetoothUrContainer;
    /**
     * The current animator for each image; every translation cancels a running one and replaces
     * it, so at most one animation per side is active.
     */
    private ObjectAnimator leftCurtainsAnim;
    private ObjectAnimator rightCurtainsAnim;
    private static final long ANIM_DURATION = 3000;
    /**
     * Last tapped direction; clickPause sets both to true.
     */
    private boolean opening;
    private boolean close;

    /**
     * Attached only to the drag-release animation: it turns the right image's final offset into a
     * percentage and sends it, e.g. 140 px of a 280 px maximum gives 140 * 100 / 280 = 50.
     */
    private Animator.AnimatorListener mRightAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            controlPosition((int) (bluetoothUrCurtainsRight.getTranslationX() * 100 / getMaxTranslation()));
        }
    };
    /**
     * Its pending callbacks are cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Packs the device name, MAC, category and mesh address into extras under fixed string keys.
     */
    public static Intent createStartIntent(Context context, String mac, String category, String lightName, int meshAddress) {
        Intent intent = new Intent(context, BluetoothUrActivity.class);
        intent.putExtra("data_mesh_device_name", lightName);
        intent.putExtra("data_mesh_mac", mac);
        intent.putExtra("data_mesh_address", meshAddress);
        intent.putExtra("data_mesh_device_category", category);
        return intent;
    }

    /**
     * Asks the device over Bluetooth for its percentage position, sending a single zero parameter
     * byte; does nothing when Bluetooth is offline.
     */
    public void query(View view) {
        if (isBluetoothOnline()) {
            //查找窗帘具体百分比位置
            getCommandCurtain(meshAddress, CurtainFunCode.REAL_LOCATION.getValue(), 0);
        }
    }


    public void setUp(View view) {
        if (isBluetoothOnline())
            //设置上限位
            commandCurtain(meshAddress, CurtainFunCode.SET_UP_LIMIT.getValue(), 1);
    }

    public void setDown(View view) {
        if (isBluetoothOnline()) {
            //设置下限位
            commandCurtain(meshAddress, CurtainFunCode.SET_DOWN_LIMIT.getValue(), 1);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_bluetooth_ur;
    }


    @Override
    protected void onChildClick2(View view) {
        // The position label is hidden on every click and shows again only when a new position is
        // drawn.
        super.onChildClick2(view);
        bluetoothUrCurtainsPosition.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            case R.id.bluetoothUrOpen:
                clickOpen();
                break;
            case R.id.bluetoothUrClose:
                clickClose();
                break;
            case R.id.bluetoothUrPause:
                clickPause();
                break;
        }
    }

    public void clickClose() {
        // Ignores a repeated close only while a close is already animating on both sides;
        // otherwise the animation restarts from where the images are.
        if (leftCurtainsAnim != null && leftCurtainsAnim.isRunning() && close) {
            if (rightCurtainsAnim != null && rightCurtainsAnim.isRunning()) {
                return;
            }
        }
        //左往右拉
        opening = false;
        close = true;
        // A translation of 0 on both sides is the fully closed look.
        leftCurtainsTranslation(bluetoothUrCurtainsLeft, 0, ANIM_DURATION);
        rightCurtainsTranslation(bluetoothUrCurtainsRight, 0, ANIM_DURATION);
        controlClose();
    }

    public void clickOpen() {
        if (leftCurtainsAnim != null && leftCurtainsAnim.isRunning() && opening) {
            if (rightCurtainsAnim != null && rightCurtainsAnim.isRunning()) {
                return;
            }
        }
        //拉开
        opening = true;
        close = false;
        // Fully open moves the left image left and the right image right by the same maximum, so
        // the two stay mirrored.
        float maxTranslation = getMaxTranslation();
        leftCurtainsTranslation(bluetoothUrCurtainsLeft, -maxTranslation, ANIM_DURATION);
        rightCurtainsTranslation(bluetoothUrCurtainsRight, maxTranslation, ANIM_DURATION);
        controlOpen();
    }

    public void clickPause() {
        //暂停
        opening = true;
        close = true;
        // Cancelling leaves each image at its current offset.
        if (leftCurtainsAnim != null && leftCurtainsAnim.isRunning()) {
            leftCurtainsAnim.cancel();
        }
        if (rightCurtainsAnim != null && rightCurtainsAnim.isRunning()) {
            rightCurtainsAnim.cancel();
        }

        controlPause();
    }

    @Override
    protected void initData() {
        // These registrations are undone in onDestroy; performed handles vendor status messages
        // and node status changes.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
        queryPosition();
    }


    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setTextColor(getResources().getColor(R.color.color_0A121A));
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
        // Dragging moves both curtains mirrored with zero-length animations; the touch is always
        // consumed.
        findViewById(R.id.bluetoothUrCurtainsContainer).setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float leftTranslationX;
            private float rightTranslationX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Animator.AnimatorListener listener = null;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start point and both offsets are saved on down, so each later event
                        // moves from these values by the total finger distance rather than step by
                        // step.
                        downX = event.getX();
                        leftTranslationX = bluetoothUrCurtainsLeft.getTranslationX();
                        rightTranslationX = bluetoothUrCurtainsRight.getTranslationX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the listener is set and the case falls through to the move
                        // code, so the last move also sends the final position once it ends.
                        listener = mRightAnimListener;
                    case MotionEvent.ACTION_MOVE:
                        float v = event.getX() - downX;
                        if (MotionEvent.ACTION_MOVE == event.getAction()) {
                            float mod = v % 20;
                            if (mod > 10 && mod < -10) {
                                return true;
                            }
                        }
                        // Which curtain follows the finger is decided by where the finger went
                        // down; the other mirrors it.
                        if (downX > view.getX() + view.getWidth() / 2) {//右边
                            rightMove(v, rightTranslationX, listener);
                        } else {
                            leftMove(v, leftTranslationX, listener);
                        }
                        break;
                }
                return true;
            }
        });
        findViewById(R.id.bluetoothUrOpen).setOnClickListener(this);
        findViewById(R.id.bluetoothUrClose).setOnClickListener(this);
        findViewById(R.id.bluetoothUrPause).setOnClickListener(this);
        // When only 4G is available, the last known position is drawn at once instead of waiting
        // for a report.
        if (is4gOnline() && !isBluetoothOnline() && deviceObject.getPosition() != null) {
            setCurtainsPosition(deviceObject.getPosition());
        }
        refreshUi();
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops mesh events from reaching this activity after it is destroyed.
        TelinkMeshApplication.getInstance().removeEventListener(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 接收上传数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEventAsync(DeviceObject bean) {
        LogTool.d("接收到数据了------" + JsonUtils.parseBeantojson(bean));
        // Only reports for this device are taken: its devno must equal the MAC without colons,
        // ignoring case, e.g. "AA:BB:CC" matches "aabbcc".
        if (!bean.getDevno().equalsIgnoreCase(meshMac.replace(":",""))) return;
        deviceObject = JsonUtils.mergeObject(deviceObject, bean);
        // Fields missing from the report keep their merged values; only positions from 0 to 100
        // are drawn.
        if (deviceObject.getPosition() != null && deviceObject.getPosition() >= 0 && deviceObject.getPosition() <= 100) {
            setCurtainsPosition(deviceObject.getPosition());
        }
    }


    @Override
    public void startToSetting(String isGroup) {
        // REQUEST_CODE identifies the result coming back from the settings screen.
        startActivityForResult(MeshUrSettingActivity.createStartIntent(this, meshMac, deviceCategory, meshAddress, isGroup), REQUEST_CODE);
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(VendorStatusMessage.class.getName())) {
            StatusNotificationEvent statusNotificationEvent = (StatusNotificationEvent) event;
            NotificationMessage notificationMessage = statusNotificationEvent.getNotificationMessage();
            if (notificationMessage == null) return;
            int src = notificationMessage.getSrc();

            // Notifications from other mesh nodes share this listener and are dropped here.
            if (src != meshAddress) {
                //只处理当前灯地址的数据
                return;
            }
            handlerVendorResponse(notificationMessage.getParams());
        } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")) {
            // A status change may alter online state, so the overlay is refreshed and the position
            // asked for again.
            refreshUi();
            queryPosition();
        }
    }


    private void handlerVendorResponse(byte[] params) {
        if (params == null || params.length <= 0) return;
        // Only five-byte replies with the exact values 2, 6 and 9 at indexes 1 to 3 are used;
        // anything else is ignored silently.
        if (params.length != 5) return;
        if (params[1] != 2) return;
        if (params[2] != 6) return;
        if (params[3] != 9) return;
        // Byte 4 is read unsigned, e.g. 0x32 gives 50; 0xFF (-1 as a signed byte) is never drawn.
        if (params[4] != -1) {
            int position = (params[4] & 0xff);
            setCurtainsPosition(position);
        }
    }

    /**
     * 左边窗帘移动
     */
    private void leftMove(float v, float leftTranslationX, Animator.AnimatorListener mRightAnimListener) {
        // Dragging left opens the left curtain further; the offset is clamped to [-max, 0], e.g.
        // start -100, drag -250, max 280 gives max(-350, -280) = -280.
        if (v < 0) {
            leftTranslationX = Math.max(leftTranslationX + v, -getMaxTranslation());

        } else {
            leftTranslationX = Math.min(leftTranslationX + v, 0);
        }
        leftCurtainsTranslation(bluetoothUrCurtainsLeft, leftTranslationX, 0);

        // The right image gets the mirrored offset, and the release listener, if any, goes on its
        // animator.
        rightCurtainsTranslation(bluetoothUrCurtainsRight, -leftTranslationX, 0, mRightAnimListener);
    }

    /**
     * 右窗帘移动时间
     */
    private void rightMove(float v, float rightTranslationX, Animator.AnimatorListener mRightAnimListener) {
        // The right offset is clamped to [0, max] and the left image gets its negative, keeping
        // both mirrored.
        if (v > 0) {
            float tx = Math.min(rightTranslationX + v, getMaxTranslation());
            leftCurtainsTranslation(bluetoothUrCurtainsLeft, -tx, 0);
            rightCurtainsTranslation(bluetoothUrCurtainsRight, tx, 0, mRightAnimListener);
        } else {
            float tx = Math.max(rightTranslationX + v, 0);
            leftCurtainsTranslation(bluetoothUrCurtainsLeft, -tx, 0);
            rightCurtainsTranslation(bluetoothUrCurtainsRight, tx, 0, mRightAnimListener);
        }
    }

    /**
     * 获取最大移动距离
     */
    private float getMaxTranslation() {
        // The range is 70% of the left image's width, e.g. 400 px gives 280 px; before layout the
        // width is 0, so 300 px is used instead.
        float x = (float) (bluetoothUrCurtainsLeft.getWidth() * 0.7);
        if (x == 0) {
            x = 300;
        }

        return x;
    }

    private void leftCurtainsTranslation(ImageView bluetoothUrCurtainsLeft, float leftTranslationX, long animDuration) {
        if (leftCurtainsAnim != null && leftCurtainsAnim.isRunning()) {
            leftCurtainsAnim.cancel();
        }
        // Starting from the current translation lets a new move carry on smoothly from wherever an
        // interrupted one stopped; a duration of 0 makes it a jump.
        leftCurtainsAnim = ObjectAnimator.ofFloat(bluetoothUrCurtainsLeft, "translationX", bluetoothUrCurtainsLeft.getTranslationX(), leftTranslationX);
        leftCurtainsAnim.setDuration(animDuration);
        leftCurtainsAnim.start();
    }

    private void rightCurtainsTranslation(ImageView bluetoothUrCurtainsRight, float rightTranslationX, long animDuration) {
        rightCurtainsTranslation(bluetoothUrCurtainsRight, rightTranslationX, animDuration, null);
    }

    private void rightCurtainsTranslation(ImageView bluetoothUrCurtainsRight, float rightTranslationX, long animDuration, Animator.AnimatorListener listener) {
        if (rightCurtainsAnim != null && rightCurtainsAnim.isRunning()) {
            rightCurtainsAnim.cancel();
        }
        rightCurtainsAnim = ObjectAnimator.ofFloat(bluetoothUrCurtainsRight, "translationX", bluetoothUrCurtainsRight.getTranslationX(), rightTranslationX);
        rightCurtainsAnim.setDuration(animDuration);
        rightCurtainsAnim.start();
        // The listener is added after start and only to this new animator, so it fires for this
        // move alone.
        if (listener != null) {
            rightCurtainsAnim.addListener(listener);
        }
    }

    /**
     * 设置窗帘位置
     *
     * @param position 最大移动距离的百分比
     */
    private void setCurtainsPosition(int position) {
        LogUtils.i(TAG + " position = " + position);
        bluetoothUrCurtainsPosition.setText(position + "%");
        float maxTranslation = getMaxTranslation();
        // Percent is scaled to pixels and truncated, e.g. 50% of 280 px gives 140 px; the left
        // image moves by the negative.
        int translationX = (int) (maxTranslation * position / 100f);
        leftCurtainsTranslation(bluetoothUrCurtainsLeft, -translationX, 0);
        rightCurtainsTranslation(bluetoothUrCurtainsRight, translationX, 0);
    }

    private void queryPosition() {
        // Over Bluetooth this asks for the position with no parameter byte; over 4G it publishes a
        // setTrip message instead; with neither online nothing is sent.
        if (isBluetoothOnline()) {
            //藍牙查詢
            getCommandCurtain(meshAddress, CurtainFunCode.CURTAIN_LOCATION.getValue(), null);
        } else if (is4gOnline()) {
            //4g查詢
            mqttSetLimit("lowerTrip", 0);
        }
    }

    /**
     * 查询窗帘位置
     */
    private void getCommandCurtain(int address, int func, Integer funParams) {
        CurtainScene scene = new CurtainScene();
        scene.address = address;
        scene.fun = (byte) func;
        // Unlike commandCurtain, a zero here is still sent as one byte; only null leaves the
        // parameter out.
        if (funParams != null) {
            scene.funParams = new byte[]{(byte) ((int) funParams)};
        }
        MeshCommand.getInstance().getCurtain(scene);
    }

    private void commandCurtain(int address, int func, int funParams) {
        CurtainScene scene = new CurtainScene();
        scene.address = address;
        scene.fun = (byte) func;
        // A value of 0 sends the function with no parameter byte, except for a position, where 0
        // (fully closed) is sent. Values above 127 wrap when cast to a byte.
        if (funParams != 0 || func == CurtainFunCode.PERCENT_RUN.getValue())
            scene.funParams = new byte[]{(byte) funParams};
        MeshCommand.getInstance().setCurtain(scene);
    }

    @Override
    public void refreshUi() {
        // Offline shows the outline overlay and greys the container.
        if (isOnline()) {
            includeOutline.setVisibility(View.GONE);
            bluetoothUrContainer.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        } else {
            includeOutline.setVisibility(View.VISIBLE);
            bluetoothUrContainer.setBackgroundColor(getResources().getColor(R.color.color_707070));
        }

    }

    /**
     * 设置位置
     */
    private void controlPosition(int position) {
        // Sends an absolute percentage from 0 to 100; used after a drag ends.
        if (isBluetoothOnline()) {
            LogUtils.i(TAG, "controlPosition: " + position);
            commandCurtain(meshAddress, CurtainFunCode.PERCENT_RUN.getValue(), position);

        } else if (is4gOnline()) {//mqtt发送
            mqttSendPosition(position);
        }

    }

    /**
     * 打开
     */
    private void controlOpen() {

        if (isBluetoothOnline()) {
            commandCurtain(meshAddress, CurtainFunCode.UP_RUN.getValue(), 0);

        } else if (is4gOnline()) {//mqtt发送
            // Over 4G, open is sent as a position of 100 and close as 0, while Bluetooth uses
            // direction commands.
            mqttSendPosition(100);
        }
    }

    /**
     * 关闭
     */
    private void controlClose() {
        if (isBluetoothOnline()) {
            commandCurtain(meshAddress, CurtainFunCode.DOWN_RUN.getValue(), 0);

        } else if (is4gOnline()) {//mqtt发送
            mqttSendPosition(0);
        }
    }

    /**
     * 暂停
     */
    private void controlPause() {
        if (isBluetoothOnline()) {
            commandCurtain(meshAddress, CurtainFunCode.STOP_RUN.getValue(), 0);

        } else if (is4gOnline()) {//mqtt发送
            mqttSetUrState();
        }
    }


    /**
     * 设置窗帘停止
     */
    private void mqttSetUrState() {
        LogUtils.d(TAG + " mqttUrPause ");
        AbilitiesBean cmove = getAbilitiesBean("cmove");
        // Each MQTT action needs an ability of that name with topic and payload templates; if none
        // is found nothing is sent and no error is shown.
        if (cmove != null) {
            MqttSwitchUtils.setUrState(0,cmove.getTopicTemplate(),cmove.getPayloadTemplate());
        }
    }

    /**
     * 设置窗帘位置
     *
     * @param position 0-下关闭，100-开启
     */
    private void mqttSendPosition(int position) {
        LogUtils.d(TAG + " mqtt set position = " + position);
        AbilitiesBean turnto = getAbilitiesBean("turnto");
        if (turnto != null) {
            MqttSwitchUtils.setUrPosition(position,turnto.getTopicTemplate(),turnto.getPayloadTemplate());
        }
    }

    /**
     * 查询窗帘最大位置
     */
    private void mqttSetLimit(String limit, int position) {
        AbilitiesBean setTrip = getAbilitiesBean("setTrip");
        if (setTrip != null) {
            MqttSwitchUtils.setUrLimit(limit, position,setTrip.getTopicTemplate(),setTrip.getPayloadTemplate());
        }
    }
}
