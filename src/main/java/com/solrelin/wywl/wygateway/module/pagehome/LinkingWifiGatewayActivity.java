/*
 * Screen shown while a Wi-Fi gateway is being provisioned and registered. initData reads the SSID,
 * password and BSSID from the Intent, posts a two-minute timeout, and on Android P or later first
 * obtains coarse location permission before link() runs. An Esptouch task, when it finishes, turns
 * each found device into a presenter lookup; the lookup's reply (type 12) becomes an add-gateway
 * request, and a successful add (type 26) opens CompleteActivity. UDP announcements arriving
 * through EventBus can also trigger the lookup once, and a Handler drives the timeout, periodic
 * UDP sends and delayed add retries, all of which onStop cancels.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.solrelin.wywl.wygateway.MQTT.UDPServer;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.GatewayUdpBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.WifiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkingWifiGatewayActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    private static final int REQUEST_CODE_WIFI = 128;
    private static final int REQUEST_PERMISSION = 110;
    private String wifiname;
    private String wifipassword;
    private String wifibssid;
    private EsptouchAsyncTask4 mTask;
    /**
     * Static, so the category and device number outlive this instance and are shared by every
     * instance; the Esptouch result sets both, and a matching UDP announcement replaces Category.
     */
    private static String Category;
    private static String Devno;
    public static String topicName;
    @BindView(R.id.iv_giflink)
    ImageView ivGiflink;
    @BindView(R.id.lt_linking)
    LinearLayout ltLinking;
    @BindView(R.id.lt_error)
    LinearLayout ltError;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private Context context;
    private GatewaySeek gatewaySeek;
    /**
     * Guards the UDP path so only the first matching announcement starts a lookup.
     */
    private boolean hasgatewaySeek = false;
    private UDPServer udpServer;
    private String CategoryName;
    /**
     * Address of the provisioned device from the Esptouch result; UDP announcements must come from
     * it to be accepted.
     */
    private String deviceIp;
    /**
     * Message codes: 1 is the timeout, 2 a repeating UDP send, and 4 a retry of the add-gateway
     * request.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Timeout: pending retries are dropped and the error layout replaces the
                    // progress layout.
                    handler.removeMessages(1);
                    handler.removeMessages(4);
                    ltLinking.setVisibility(View.GONE);
                    ltError.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // keep resending every 3 seconds until a gateway answers
                    LogUtils.d("---------------------------------");
                    udpServer.sendMsgThread();
                    // The loop ends only when message 2 is removed, by onStop or by a matching UDP
                    // announcement.
                    handler.sendEmptyMessageDelayed(2, 3000);
                    break;
                case 4:
                    // Rebuilds the same request as the type 12 reply did, so it relies on
                    // gatewaySeek having been set by that reply.
                    Map<String, String> map = new HashMap<>();
                    map.put("homeId", "" + HomePageFragment.HOOMID);
                    map.put("icon", gatewaySeek.getData().getIcon());
                    map.put("category", gatewaySeek.getData().getCategory());
                    map.put("devNo", gatewaySeek.getData().getDevNo());
                    map.put("roomId", "" + HomePageFragment.DefaultRoomid);
                    map.put("roomName", UIUtils.getString(context, R.string.default_name));
                    CategoryName = gatewaySeek.getData().getCategoryName();
                    map.put("devName", CategoryName);
                    myPresenter.addwifigateways(map);
                    break;
                default:
                    break;

            }
            return false;
        }
    });


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_linkwifigateway;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        context = this;
        EventBus.getDefault().register(this);
        titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.linking_device));
        Glide.with(this).asGif().load(R.drawable.linking).into(ivGiflink);
        udpServer = new UDPServer();
    }

    /**
     * Treats only absent and unknown SIM states as no card; states such as PIN required or not
     * ready count as present.
     */
    public static boolean hasSimCard() {
        TelephonyManager telephonyManager =
                (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        int simState = telephonyManager.getSimState();

        boolean result = true;
        if (simState == TelephonyManager.SIM_STATE_ABSENT
                || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            result = false; // 没有SIM卡
        }

        LogUtils.d("是否有SIM卡:" + result);
        return result;
    }

    private boolean isSDKAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @Override
    protected void initData() {
        wifiname = getIntent().getStringExtra("wifiname");
        wifipassword = getIntent().getStringExtra("wifipassword");
        wifibssid = getIntent().getStringExtra("bssid");
        LogUtils.d("wifiname=" + wifiname);
        LogUtils.d("wifibssid=" + wifibssid);

        // 120000 ms: if nothing cancels message 1, the error layout appears after two minutes,
        // also when permission is denied and link() never runs.
        handler.sendEmptyMessageDelayed(1, 1000 * 60 * 2);
        if (isSDKAtLeastP()) {
            if (checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        REQUEST_PERMISSION);
                // link() is deferred to onRequestPermissionsResult after the user answers.
                return;
            }
        }
        link();

    }


    private void link() {
        // Any task still held in mTask is cancelled first, dismissing its dialogs and interrupting
        // its Esptouch run.
        if (mTask != null) {
            mTask.cancelTask();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WifiUtil.getIns().init(getApplicationContext());
            int frequency = WifiUtil.getIns().getConnectWifiFrequency(this);
            // Frequencies strictly between 4900 and 5900 MHz count as 5 GHz: 5180 is logged, 2437
            // is not. The check only logs; nothing is stopped.
            if (frequency > 4900 && frequency < 5900) {
                //5G
                LogUtils.d("Connected 5G wifi. Device does not support 5G");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result is checked, matching the single permission requested; a
                // denial leaves the timeout to show the error.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    link();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (type == 12) {
            // Assigned before the null check, so message 4 retries always use the latest reply.
            gatewaySeek = (GatewaySeek) data;
            if (gatewaySeek != null) {
                // homeId and roomId come from HomePageFragment's statics and the name from the
                // lookup's category name, registering the gateway under the default room id and
                // name.
                Map<String, String> map = new HashMap<>();
                map.put("homeId", "" + HomePageFragment.HOOMID);
                map.put("icon", gatewaySeek.getData().getIcon());
                map.put("category", gatewaySeek.getData().getCategory());
                map.put("devNo", gatewaySeek.getData().getDevNo());
                map.put("roomId", "" + HomePageFragment.DefaultRoomid);
                map.put("roomName", UIUtils.getString(context, R.string.default_name));
                CategoryName = gatewaySeek.getData().getCategoryName();
                map.put("devName", CategoryName);
                myPresenter.addwifigateways(map);
            }
        } else if (type == 26) {
            AddDeviceSuccess addDeviceSuccess = (AddDeviceSuccess) data;
            Intent intent = new Intent(this, CompleteActivity.class);
            // The added device's data is forwarded as JSON under the key json.
            intent.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
            UIUtils.startActivity(intent);
        }
    }

    @Override
    public void onfailed(int type, String data) {
        // An already-registered device ends the attempt whatever the type, with no retry.
        if (data != null && data.equals("DEVICE_ALREADY_EXISTED")) {
            UIUtils.showToast(UIUtils.getString(context, R.string.device_isbeuse));
            ltLinking.setVisibility(View.GONE);
            ltError.setVisibility(View.VISIBLE);
            return;
        }
        if (type == 26) {
            // Any other add failure retries after 2 s through message 4; each failure schedules
            // another, until onStop or the timeout removes message 4.
            handler.sendEmptyMessageDelayed(4, 2000);
            LogUtils.d(UIUtils.getString(context, R.string.add_gatewayfaile));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; the UDP server is closed here, not in onStop.
        EventBus.getDefault().unregister(this);
        if (udpServer != null) udpServer.disconnet();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending messages would touch views and the presenter after the screen leaves; removing
        // them also stops the send loop and add retries.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(4);
    }

    /**
     * Runs Esptouch provisioning off the main thread and reports results back on it. The outer
     * activity is reached through a weak reference in the background and through a direct
     * reference in onPostExecute.
     */
    private class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private static final String TAG = "EsptouchAsyncTask4";
        private WeakReference<LinkingWifiGatewayActivity> mActivity = new WeakReference<>(LinkingWifiGatewayActivity.this);

        /**
         * Serialises the setup of mEsptouchTask within this task.
         */
        private Object mLock = new Object();
        private ProgressDialog mProgressDialog;

        private AlertDialog mResultDialog;
        private IEsptouchTask mEsptouchTask;
        LinkingWifiGatewayActivity activity = LinkingWifiGatewayActivity.this;

        void cancelTask() {
            // cancel(true) may interrupt the worker thread; the Esptouch task is interrupted too,
            // since it is what blocks in doInBackground.
            this.cancel(true);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mResultDialog != null) {
                mResultDialog.dismiss();
            }
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            LinkingWifiGatewayActivity activity = mActivity.get();
            int taskResultCount;
            synchronized (mLock) {
                // The params order is fixed: SSID, BSSID, password, the wanted result count as
                // decimal text, then the broadcast flag.
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] taskResultCountBytes = params[3];
                byte[] broadcastByte = params[4];
                // Empty count bytes give -1; the text "1" gives 1, asking for one result.
                taskResultCount = taskResultCountBytes.length == 0 ? -1 : Integer.parseInt(new String(taskResultCountBytes));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
                // Only a first byte of exactly 1 enables broadcast; 0 or any other value disables
                // it.
                mEsptouchTask.setPackageBroadcast(broadcastByte[0] == 1);
            }
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            // A null list shows the failure toast and the error layout; mTask is left set in this
            // case.
            if (result == null) {
                UIUtils.showToast(UIUtils.getString(activity.context, R.string.add_faile));
                activity.ltLinking.setVisibility(View.GONE);
                activity.ltError.setVisibility(View.VISIBLE);
            } else {
                // Only the first result decides between cancelled and success. On success, each
                // result's BSSID, upper-cased, becomes Devno with category "GWM", its address
                // becomes deviceIp, and one lookup is requested per result.
                IEsptouchResult resultInList = result.get(0);
                boolean isCancelled = resultInList.isCancelled();
                if (!isCancelled) {
                    if (resultInList.isSuc()) {
                        LogUtils.d("成功==" + JsonUtils.parseBeantojson(result));
                        List<String> resultMsgList = new ArrayList<>(result.size());
                        for (IEsptouchResult touchResult : result) {
                            final String mac = touchResult.getBssid();
                            resultMsgList.add(mac);
                            Category = "GWM";
                            Devno = mac.toUpperCase();
                            deviceIp = touchResult.getInetAddress().getHostAddress();
                            activity.myPresenter.gatewaySeek(Category, Devno);
                        }
                    } else {
                        UIUtils.showToast(UIUtils.getString(activity.context, R.string.add_faile));
                        activity.ltLinking.setVisibility(View.GONE);
                        activity.ltError.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared for any non-null result, cancelled ones included, so a later link() has
                // nothing to cancel.
                activity.mTask = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEventAsync(GatewayUdpBean gatewayUdpBean) {
        LogUtils.d("接收到UDP=LinkingWifiGateway=" + JsonUtils.parseBeantojson(gatewayUdpBean));
        if (gatewayUdpBean != null && gatewayUdpBean.getIp().equals(deviceIp) && gatewayUdpBean.getId().equals(Devno) && !hasgatewaySeek) {
            hasgatewaySeek = true;
            // The gateway's announced type replaces the provisional category before the lookup.
            Category = gatewayUdpBean.getType();
            myPresenter.gatewaySeek(Category, Devno);
            LogUtils.d("网关信息匹配成功:" + Category + ";Devno:" + Devno);
            // Stops the UDP send loop now that the gateway has answered.
            handler.removeMessages(2);
        }
    }
}
