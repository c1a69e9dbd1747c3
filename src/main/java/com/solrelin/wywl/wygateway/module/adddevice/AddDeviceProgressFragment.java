/*
 * Runs the device-adding progress screen. It reads Wi-Fi credentials and device fields from the
 * arguments, starts a 90-second countdown, registers a broadcast receiver for Bluetooth events and
 * asks the Bluetooth controller to read. Broadcasts move STATE through its stages: a confirmed
 * write moves 0 to 1, and a received "aa100501" message in state 1 moves to 2 and asks the
 * presenter to add the gateway 2 s later. Read results and "aaaa0600" messages each send the next
 * queued G3 payload after a 3 s wait. Presenter code 13 moves to state 3 and opens the completion
 * screen; the countdown reaching zero navigates to the failure destination.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.tuya.smart.sdk.api.ITuyaActivator;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BluetoothController;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.CompleteActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.HexUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AddDeviceProgressFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    private static final int REQUEST_PERMISSION = 0x6E;
    @BindView(R.id.arc)
    ArcProgressBar arc;
    @BindView(R.id.tv_timecount)
    TextView tvTimecount;
    @BindView(R.id.tv_wifiwaitlink0)
    TextView tvWifiwaitlink0;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.tv_wifiwaitlink1)
    TextView tvWifiwaitlink1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_wifiwaitlink2)
    TextView tvWifiwaitlink2;
    @BindView(R.id.iv2)
    ImageView iv2;
    protected ITuyaActivator tuyaActivator;
    private String wifiSSID;
    private String wifiPairtoken;
    private String wifibssid;
    private String wifipassword;
    private String Category;
    private String Devno;
    private String Devname;
    private String uuid;
    private String address;
    private String CategoryName;
    private long CONFIG_TIME_OUT = 90;
    private int ErrorType = 0;
    /**
     * Current stage from 0 to 3, set only by the setState methods; the receiver checks it so each
     * stage is entered only from the one before.
     */
    private int STATE = 0;
    private MsgReceiver receiver;
    /**
     * Queue of Bluetooth payloads built from the SSID and password; each GetDataTask removes and
     * writes the head, and nothing is sent once it is empty.
     */
    private List<G3Message> g3Messages;
    private AddDeviceSuccess addDeviceSuccess;
    private FragmentManager fragmentManager;
    private boolean isVisible;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the countdown, decremented once per tick and shown as "Ns"; any value at or
     * below zero after a tick ends the flow as a failure.
     */
    private int length = 90;
    /**
     * Created with the fragment, so its messages run on that thread, which is where the views are
     * updated. Volatile because the timer thread reads it. clearTimer sets it to null, and later
     * null checks treat that as "stopped".
     */
    private volatile Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // One countdown tick. Example: length 90 becomes 89 and the label shows "89s"; the
                // first tick comes at once because the timer's delay is 0.
                case 1:
                    if (handler == null)
                        break;
                    length--;
                    tvTimecount.setText(length + "s");
                    if (length <= 0) {
                        LogUtils.d("isVisible=" + isVisible);
                        // Stops the timer before navigating so no later tick can navigate a second
                        // time.
                        clearTimer();
                        Navigation.findNavController(AddDeviceProgressFragment.this.getView()).navigate(R.id.fragment_addfailer);
                    }
                    break;
            }
        }
    };

    /**
     * Schedules a task on the Timer's own thread every 1000 ms. The task only posts message 1, so
     * the view changes happen on the handler's thread.
     */
    private void initTimer() {
        LogUtils.d("初始化时间=========");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Reads the field once so the null check and the send use the same reference while
                // clearTimer may clear the field from the other thread.
                Handler h = handler;
                if (h != null)
                    h.sendEmptyMessage(1);
            }
        };
        if (handler != null)
            timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Releases the countdown and the activator. The timer, task and handler are nulled after
     * release, so a second call (back key, then onDestroyView) skips them; tuyaActivator is left
     * set.
     */
    private void clearTimer() {
        LogUtils.d("清除倒计时");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            // With the handler gone, the delayed addGateway and completion posts can no longer be
            // scheduled, because each checks the handler first.
            handler = null;
        }
        if (tuyaActivator != null) {
            tuyaActivator.stop();
            tuyaActivator.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adddevice_adding;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加设备");
        wifiSSID = getArguments().getString("wifiname");
        wifipassword = getArguments().getString("password");
        Category = getArguments().getString("category");
        Devno = getArguments().getString("devno");
        Devname = getArguments().getString("devname");
        uuid = getArguments().getString("uuid");
        address = getArguments().getString("address");
        initTimer();

        arc.setMaxProgress(100);
        fragmentManager = getActivity().getSupportFragmentManager();
        LogUtils.d("wifiname=" + wifiSSID);
        LogUtils.d("Category=" + Category);
        LogUtils.d("Devno=" + Devno);
        LogUtils.d("Devname=" + Devname);
        LogUtils.d("uuid=" + uuid);
        LogUtils.d("address=" + address);
        G3BleMessage g3BleMessage = new G3BleMessage();
        g3BleMessage.setSsidAndPwd(wifiSSID, wifipassword);
        g3Messages = g3BleMessage.getG3Messages();
        // Registered before read() so the "action.read.from.ble" result cannot arrive before the
        // receiver is listening.
        registerReceiver();
        BluetoothController.getInstance().read();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("onDestroyView=============");
        clearTimer();
        // Pairs with registerReceiver in initView, which must have run first.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
        LogUtils.d("onStop=============");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isVisible = false;
    }


    @Override
    public void onKeyDownChild(int keyCode, KeyEvent keyEvent) {
        // Stops the countdown and the activator before the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearTimer();
            // 用户点击了退回按键
        }
        super.onKeyDownChild(keyCode, keyEvent);
    }

    /**
     * Dispatches on the intent action, compared case-insensitively.
     */
    public class MsgReceiver extends BroadcastReceiver {
        public MsgReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("action.connected.one.device")) {
                LogUtils.d("连接的蓝牙是：" + intent.getStringExtra("address"));
                UIUtils.showToast("连接成功");

            } else if (intent.getAction().equalsIgnoreCase("action.stop.connect")) {
            } else if (intent.getAction().equalsIgnoreCase("action.write.to.ble")) {

                LogUtils.d("发送消息成功：");
                // Only the first write confirmation advances the stage; later confirmations in
                // other states leave it unchanged.
                if (STATE == 0)
                    setState1();
            } else if (intent.getAction().equalsIgnoreCase("action.receive.message")) {
                String deviceAddress = intent.getStringExtra("message");
                // The message text is matched by substring, and only state 1 reacts to this
                // marker.
                if (deviceAddress.contains("aa100501")) {
                    if (STATE == 1) {
                        setState2();
                        if (handler != null)
                            handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addGateway();
                            }
                        }, 2000);

                    }
                } else if (deviceAddress.contains("aaaa0600")) {
                    new GetDataTask().execute();
                }
            } else if (intent.getAction().equalsIgnoreCase("action.read.from.ble")) {
                String no = intent.getStringExtra("message");
                // Replaces the devno argument with the hex-decoded read value; addGateway later
                // sends this value as devNo.
                Devno = HexUtils.hexStr2Str(no);
                LogUtils.d("读取到设备的名称作为设备唯一编号=" + Devno);
                // The read result triggers the first payload send.
                new GetDataTask().execute();
            }
        }
    }

    private void registerReceiver() {
        receiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.connected.one.device");
        intentFilter.addAction("action.receive.message");
        intentFilter.addAction("action.stop.connect");
        intentFilter.addAction("action.write.to.ble");
        intentFilter.addAction("action.read.from.ble");
        // On API 33 and later, passes the not-exported flag, which only exists from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Shows 30% and highlights the first step, with the other two in the neutral colour.
     */
    private void setState1() {
        STATE = 1;
        arc.setProgress(30.0F);
        arc.setFirstText("30%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv0.setImageResource(R.mipmap.wifiwaitlink1);
        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink2);
        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    private void setState2() {
        STATE = 2;
        arc.setProgress(30.0F, 60.0F);
        arc.setFirstText("60%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);
        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv1.setImageResource(R.mipmap.wifiwaitlink1);
        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    private void setState3() {
        STATE = 3;
        arc.setProgress(60.0F, 100.0F);
        arc.setFirstText("100%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);
        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink0);
        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv2.setImageResource(R.mipmap.wifiwaitlink1);
    }

    /**
     * Builds the add-gateway request. homeId and roomId come from HomePageFragment statics turned
     * into strings. The presenter replies through onSuccess or onfailed.
     */
    private void addGateway() {
        Map map = new HashMap<>();
        map.put("homeId", "" + HomePageFragment.HOOMID);
        map.put("icon", "http://assets.example/static_files/product/GW3W.png");
        map.put("category", Category);
        map.put("devNo", Devno);
        map.put("devName", Devname);
        map.put("roomId", "" + HomePageFragment.DefaultRoomid);
        map.put("roomName", UIUtils.getString(getActivity(), R.string.default_name));
        myPresenter.addgateways(map);

    }


    private void senMessage(byte[] buf) {

        BluetoothController.getInstance().write(buf);
    }

    /**
     * Sleeps 3 s off the main thread and then writes one queued payload; an interrupt is only
     * logged, and the send still happens.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (g3Messages != null && g3Messages.size() > 0) {
                // remove(0) makes each task consume exactly one payload, in queue order.
                G3Message msg = g3Messages.remove(0);
                byte[] buf = msg.getBleData();
                senMessage(buf);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int result, Object data) {
        // Only code 13 leads to completion; any other success code is ignored.
        if (result == 13) {
            setState3();
            if (handler != null)
                handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The result is cast to AddDeviceSuccess, and its data is passed as JSON in
                    // the "json" extra. The activity finishes so the flow does not return to this
                    // screen.
                    addDeviceSuccess = (AddDeviceSuccess) data;
                    Intent intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
                    UIUtils.startActivity(intent);
                    getActivity().finish();
                }
            }, 1500);
        }
    }

    @Override
    public void onfailed(int result, String msg) {
        // Code 94 posts message 2 after 3000 ms instead of failing. Any other code shows the
        // message and sets length to 0, so the next tick (within 1 s) makes it -1 and navigates to
        // failure.
        if (result == 94) {
            handler.sendEmptyMessageDelayed(2, 3000);
        } else {
            UIUtils.showToast(msg);
            length = 0;
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }
}
