/*
 * Runs the final, timed stage of adding a Wi-Fi device by one of three paths chosen from the
 * fragment arguments: a Tuya QR-code activation when a uuid is given, a Tuya EZ activation once
 * the backend returns a Tuya token, or an Esptouch broadcast of the Wi-Fi credentials plus a
 * backend pairing token, followed by polling the backend until the device appears. Presenter
 * replies arrive in onSuccess and onfailed keyed by numeric codes, and Tuya activator events
 * arrive through the listener methods; these callbacks advance the three-step progress display. A
 * one-second countdown in length is shared by all paths: a failure sets it to zero so the next
 * tick opens FailActivity, while a success clears the countdown and opens CompleteActivity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.GatewaySeek;
import com.solrelin.wywl.wygateway.bean.TuyaAddSuccess;
import com.solrelin.wywl.wygateway.bean.TuyaToken;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.WifiUtil;
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as both the presenter's view and the Tuya activator listener, so backend replies and SDK
 * events both land on this fragment and drive the same countdown and progress state.
 */
public class AddWifiDeviceThreeFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View, ITuyaSmartActivatorListener {


    /**
     * tvTimecount shows the seconds left; iv0 to iv2 with their labels mark the three steps that
     * setState1, setState2 and setState3 recolor.
     */
    @BindView(R.id.tv_timecount)
    TextView tvTimecount;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.tv_wifiwaitlink0)
    TextView tvWifiwaitlink0;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_wifiwaitlink1)
    TextView tvWifiwaitlink1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_wifiwaitlink2)
    TextView tvWifiwaitlink2;
    @BindView(R.id.arc)
    ArcProgressBar arc;
    @BindView(R.id.lt_step)
    LinearLayout ltStep;
    @BindView(R.id.view_step)
    View viewStep;


    /**
     * Filled from the fragment arguments in initView; the Wi-Fi name, password and BSSID feed both
     * the Esptouch broadcast and the Tuya EZ activator.
     */
    private String wifiname, wifipassword, wifibssid, factory;
    private String Category;
    private String CategoryName;
    private static final int REQUEST_PERMISSION = 110;
    private EsptouchAsyncTask4 mTask;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Passed as the timeout of both Tuya activators; it equals the 90 that length starts from.
     */
    private long CONFIG_TIME_OUT = 90;

    private AddDeviceSuccess addDeviceSuccess;


    private TuyaAddSuccess tuyaAddSuccess;
    private TuyaToken tuyaToken;
    private String uuid;

    protected ITuyaActivator activator;
    private FragmentManager fragmentManager;
    private String Devno;
    private String deviceIp;
    private String wifiPairtoken;

    /**
     * Read only when the countdown expires and copied into the FailActivity intent, so it must be
     * set before length is forced to zero; it stays 0 for every other failure.
     */
    private int ErrorType = 0;//1 设备在其他家庭  2 设备被占用
    /**
     * Tracks whether the fragment is between onResume and onStop or onSaveInstanceState; it gates
     * the back-stack pop, which FragmentManager rejects once state has been saved.
     */
    private boolean isVisible;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Decrements before testing, so a zero written by any failure path becomes -1
                    // and fails on the very next tick; from the initial 90, the first tick shows
                    // 89s.
                    length--;
                    tvTimecount.setText(length + "s");
                    if (length <= 0) {
                        LogUtils.d("isVisible=" + isVisible);
                        FragmentActivity activity = getActivity();
                        // With a uuid (the QR path) the whole host activity is closed; otherwise
                        // the whole back stack is popped, but only while the fragment is visible.
                        if (!TextUtils.isEmpty(uuid)) {
                            getActivity().finish();
                        }else {
                            if (isVisible && fragmentManager != null) {
                                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }


                        // Cleared before FailActivity starts so no further ticks or retries run;
                        // clearTimer also nulls the handler this method belongs to.
                        clearTimer();
                        Intent intent = new Intent(activity, FailActivity.class);
                        intent.putExtra("ErrorType", ErrorType);
                        UIUtils.startActivity(intent);
                    }
                    break;
                case 2:
                    // The reply arrives as code 94 in onSuccess, or in onfailed, which re-posts
                    // this message after 3 seconds, so the backend is polled until the device
                    // registers or the countdown expires.
                    myPresenter.pairadddevice(wifiPairtoken);
                    break;
            }
        }
    };

    /**
     * Stops everything the fragment started: the countdown, pending ticks and polls, the Esptouch
     * task and the Tuya activator. Setting handler to null is what makes the null checks elsewhere
     * skip later ticks and retries; the timer fields are also nulled, so a second call does not
     * cancel them again.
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
            handler = null;
        }
        if (mTask != null) {
            mTask.cancelTask();
        }
        if (activator != null) {
            activator.stop();
            activator.onDestroy();
        }

    }

    private void initTimer() {
        LogUtils.d("初始化时间=========");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        if (handler != null) {
            // Zero delay with a 1000 ms period means the first tick fires at once and one fires
            // each second after, until clearTimer cancels it.
            timer.schedule(timerTask, 0, 1000);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addwifithree;
    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // The fragment requires arguments; each key may be absent, leaving the matching field
        // null.
        wifiname = getArguments().getString("wifiname");
        wifipassword = getArguments().getString("password");
        wifibssid = getArguments().getString("bssid");
        factory = getArguments().getString("factory");
        Category = getArguments().getString("category");
        uuid = getArguments().getString("uuid");


        // The countdown starts before any pairing request, so even a request that never answers
        // ends in FailActivity after about 90 seconds.
        initTimer();
        arc.setMaxProgress(100);
        fragmentManager = getActivity().getSupportFragmentManager();


        // A non-empty uuid selects the QR path and hides the step list; otherwise factory "Tuya"
        // asks for a Tuya token (answered as code 90), and any other factory asks the backend for
        // a pairing token (answered as code 93).
        if (!TextUtils.isEmpty(uuid)) {
            //涂鸦二维码添加设备
            ltStep.setVisibility(View.GONE);
            viewStep.setVisibility(View.GONE);
            tuyaQRAddDevice();
        } else {
            ltStep.setVisibility(View.VISIBLE);
            viewStep.setVisibility(View.VISIBLE);
            //连接到wifi
            if (!TextUtils.isEmpty(factory) && factory.equals("Tuya")) {
                //涂鸦添加设备
                myPresenter.tuyaPairtoken(HomePageFragment.HOOMID, HomePageFragment.TUYAUID);
            } else {
                ///调用后台接口，获取预配对Token
                myPresenter.pairtokenwifi(Category, HomePageFragment.HOOMID, null, null);
            }
        }


        LogUtils.d("factory=" + factory);
        LogUtils.d("wifiname=" + wifiname);
        // The password itself is never logged; only "***" or an empty string appears.
        LogUtils.d("wifipassword=" + (TextUtils.isEmpty(wifipassword) ? "" : "***"));
        LogUtils.d("wifibssid=" + wifibssid);
        LogUtils.d("Category=" + Category);
        LogUtils.d("uuid=" + uuid);

    }


    /**
     * Called by the Esptouch task for each device that reports back. On success the device BSSID,
     * upper-cased, is kept as Devno with its IP, and backend polling starts after one second; a
     * failed result forces the countdown to expire.
     */
    public IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {

            LogUtils.d("resul======" + JsonUtils.parseBeantojson(result));
            if (result.isSuc()) {
                String devno = result.getBssid();
                Devno = devno.toUpperCase();
                deviceIp = result.getInetAddress().toString();
                LogUtils.d("resul===Devno=" + Devno);
                LogUtils.d("resul===deviceIp=" + deviceIp);
                handler.sendEmptyMessageDelayed(2, 1000);
            } else {
                length = 0;
            }
        }
    };


    /**
     * check whether the version of Android is at least P
     *
     * @return
     */
    private boolean isSDKAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * On Android P and above, requests the location permission if it is missing;
     * otherwise starts the Esptouch link.
     */
    private void sendWifi(String devpassword) {
        // From Android P on, coarse location must be granted before link runs; when a request is
        // needed, link resumes from onRequestPermissionsResult instead of here.
        if (isSDKAtLeastP()) {//判断当前系统版本是否9.0以上系统
            if (getActivity() != null
                    && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
                return;
            }
        }
        link(devpassword);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of this fragment's own request continues, and only once a pairing token
        // exists; a denial leaves nothing running except the countdown, which then expires.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && wifiPairtoken != null) {
            link(wifiPairtoken);
        }
    }


    /**
     * Broadcasts the Wi-Fi credentials over Esptouch and shows step one; any earlier task is
     * cancelled first, so only one broadcast is active at a time.
     */
    private void link(String devpassword) {
        setState1();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//判断当前系统版本，仅支持Android5.0及以上
            WifiUtil.getIns().init(getActivity().getApplicationContext());
            int frequency = WifiUtil.getIns().getConnectWifiFrequency(getActivity());
            // The 4900 to 5900 MHz range detects a 5 GHz network; it is only logged, and the
            // broadcast goes ahead anyway.
            if (frequency > 4900 && frequency < 5900) {
                // Connected 5G wifi. Device does not support 5G
                LogUtils.d("Connected 5G wifi. Device does not support 5G");
            }
        }

        byte[] ssid = ByteUtil.getBytesByString(wifiname);
        // The pairing token is appended to the Wi-Fi password in the same field, so Wi-Fi password
        // "abc" with token "T1" is sent as "abcT1".
        byte[] password = ByteUtil.getBytesByString(wifipassword + devpassword);
        byte[] bssid = TouchNetUtil.parseBssid2bytes(wifibssid);
        // "1" is parsed in doInBackground as the number of results to wait for, and the single
        // zero byte selects broadcast rather than multicast packets.
        byte[] deviceCount = "1".getBytes();
        byte[] broadcast = {0};

        if (mTask != null) {
            mTask.cancelTask();
        }
        mTask = new EsptouchAsyncTask4(this);
        mTask.execute(ssid, bssid, password, deviceCount, broadcast);
    }


    @SuppressLint("SetTextI18n")
    private void setState1() {
        arc.setProgress(30);
        arc.setFirstText("30%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv0.setImageResource(R.mipmap.wifiwaitlink1);
        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink2);
        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    @SuppressLint("SetTextI18n")
    private void setState2() {
        // Step two: the arc animates from 30 to 60 and the highlight moves to the second label,
        // with the first marked done.
        arc.setProgress(30, 60);
        arc.setFirstText("60%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);
        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv1.setImageResource(R.mipmap.wifiwaitlink1);
        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    @SuppressLint("SetTextI18n")
    private void setState3() {
        // Step three: the arc goes from 60 to 100 and only the last label is highlighted, with the
        // first two marked done.
        arc.setProgress(60, 100);
        arc.setFirstText("100%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);
        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink0);
        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv2.setImageResource(R.mipmap.wifiwaitlink1);
    }

    /**
     * Runs the blocking Esptouch broadcast off the main thread; the fragment is held weakly and
     * read once at the start of doInBackground.
     */
    private class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<AddWifiDeviceThreeFragment> mActivity;

        // guards creation of mEsptouchTask
        private final Object mLock = new Object();
        private IEsptouchTask mEsptouchTask;

        EsptouchAsyncTask4(AddWifiDeviceThreeFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * cancel(true) stops the AsyncTask and interrupt also stops the underlying Esptouch task
         * that is still sending.
         */
        void cancelTask() {
            cancel(true);
            if (mEsptouchTask != null) {
                //发送取消配网命令
                mEsptouchTask.interrupt();
            }

        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            int taskResultCount;
            AddWifiDeviceThreeFragment activity = mActivity.get();
            // The lock makes creating and configuring mEsptouchTask one step with respect to other
            // code holding it; executeForResults runs outside the lock.
            synchronized (mLock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                //判断数据包中设备数量是否为空
                taskResultCount = (deviceCountData.length == 0) ? -1 : Integer.parseInt(new String(deviceCountData));
                FragmentActivity context = activity.getActivity();
                //创建ESP发送配网实例对象
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
                //判断广播数据包的类型。如果是0，则为广播类型，此时设置setPackageBroadcast为true，如果广播信息为非0，则setPackageBroadcast为false
                mEsptouchTask.setPackageBroadcast(broadcastData[0] == 0);

                //初始化lister
                mEsptouchTask.setEsptouchListener(myListener);
            }
            //Esptouch core api for the task
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            // A null list ends here without touching the countdown or the progress display.
            if (result == null) {
                LogUtils.d("结果为空");
                return;
            }

            // Only the first result decides the outcome; a cancelled one, from cancelTask, changes
            // nothing.
            IEsptouchResult firstResult = result.get(0);//取索引为0的结果
            // check whether the task is cancelled
            if (firstResult.isCancelled()) {
                return;
            }
            //显示连接结果
            if (firstResult.isSuc()) {
                LogUtils.d("成功:" + JsonUtils.parseBeantojson(firstResult));
                setState2();
            } else {//配网失败
                LogUtils.d("失败:" + JsonUtils.parseBeantojson(firstResult));
                // Forces the countdown to expire, so FailActivity opens on the next tick.
                length = 0;
            }


        }

        @Override
        protected void onPreExecute() {
            LogUtils.d("努力配网中...");
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(int code, Object data) {
        Intent intent;
        switch (code) {
            case 93:
                CommonBean commonBean = (CommonBean) data;
                // The token is kept in wifiPairtoken because the permission callback and the
                // polling message both read it later.
                wifiPairtoken = commonBean.getData().toString();
                //连接到wifi
                sendWifi(wifiPairtoken);
                return;
            case 94:
                if (handler != null) {
                    // A reply has arrived, so any retry already posted by onfailed is removed
                    // before the result is checked.
                    handler.removeMessages(2);
                }
                GatewaySeek gatewaySeek = (GatewaySeek) data;
                if (gatewaySeek == null) {
                    return;
                }

                // Not in this account and owned elsewhere means a failure of type 2; not owned by
                // anyone means it is added to the current home and default room.
                if (!gatewaySeek.getData().isMine()) {
                    //判断设备属于其他账号的时候
                    if (gatewaySeek.getData().isOwned()) {
                        UIUtils.showToast("设备被占用");
                        length = 0;
                        ErrorType = 2;
                        return;
                    }

                    //设备没有被其他账号占用、没有在本账号下，添加设备
                    Map<String, String> params = new HashMap<>();
                    params.put("homeId", HomePageFragment.HOOMID + "");
                    params.put("icon", gatewaySeek.getData().getIcon());
                    params.put("category", gatewaySeek.getData().getCategory());
                    params.put("devNo", gatewaySeek.getData().getDevNo());
                    params.put("roomId", HomePageFragment.DefaultRoomid + "");
                    params.put("roomName", UIUtils.getString(getActivity(), R.string.default_name));
                    // The assignment also keeps the category name in CategoryName while sending it
                    // as the device name.
                    params.put("devName", CategoryName = gatewaySeek.getData().getCategoryName());
                    //添加设备
                    myPresenter.addwifigateways(params);

                } else {
                    //判断这个设备如果在其他家庭，相当于这个设备被占用
                    if (HomePageFragment.HOOMID != gatewaySeek.getData().getHomeId()) {
                        length = 0;
                        ErrorType = 1;
                        return;
                    }
                    //此时设备不会有任何更新，只是把这个设备重新展示一遍
                    intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("json", JsonUtils.parseBeantojson(gatewaySeek.getData()));
                    UIUtils.startActivity(intent);
                }


                return;
            case 26:
            case 96:
                addDeviceSuccess = (AddDeviceSuccess) data;
                // Step three is shown even when the reply has no data; in that case the break
                // falls to the final line and the countdown expires.
                setState3();
                if ((addDeviceSuccess != null && addDeviceSuccess.getData() != null)) {
                    clearTimer();
                    intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
                    UIUtils.startActivity(intent);
                    // Nulled after CompleteActivity starts so onResume does not start it a second
                    // time.
                    addDeviceSuccess = null;
                    return;
                }
                break;
            case 91:
                tuyaAddSuccess = (TuyaAddSuccess) data;
                setState3();
                // Needs at least one device in the list; the first one is sent on to
                // CompleteActivity.
                if (tuyaAddSuccess != null && tuyaAddSuccess.getData() != null && tuyaAddSuccess.getData().size() > 0) {
                    clearTimer();
                    intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("json", JsonUtils.parseBeantojson(tuyaAddSuccess.getData().get(0)));
                    UIUtils.startActivity(intent);
                    tuyaAddSuccess = null;
                    return;
                }
                break;
            case 90:
                tuyaToken = (TuyaToken) data;
                if (tuyaToken != null && tuyaToken.getData() != null) {

                    LogUtils.d("tuyaToken=" + tuyaToken.getData().getRegion());
                    // The EZ activator token is region, token and secret joined in that order,
                    // with no separator.
                    String token = tuyaToken.getData().getRegion() + tuyaToken.getData().getToken() + tuyaToken.getData().getSecret();
                    tuyaLinkWifi(token);
                }
                return;
            default:
                return;
        }

        // Reached only by codes 26, 96 and 91 without data, where it forces the countdown to
        // expire.
        length = 0;

    }


    @Override
    public void onfailed(int code, String msg) {

        // Code 94 means the device is not registered yet, so the poll is retried after 3 seconds;
        // any other failed request shows its message and forces the countdown to expire.
        if (code == 94) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, 3000);
            }
        } else {
            UIUtils.showToast(msg);
            length = 0;
        }

    }

    /**
     * Seconds left in the countdown; it is set to 0 on every failure path.
     */
    private int length = 90;

    @Override
    public void onKeyDownChild(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stops the countdown and all pairing work before the parent handles the back key.
            clearTimer();
        }
        super.onKeyDownChild(keyCode, event);
    }


    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
        LogUtils.d("onStop=============");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume=============");
        isVisible = true;


        // A success result is held only if CompleteActivity was not started for it yet; resuming
        // then starts it and stops the countdown.
        if (tuyaAddSuccess != null && tuyaAddSuccess.getData() != null && tuyaAddSuccess.getData().size() > 0) {
            Intent intent = new Intent(getActivity(), CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(tuyaAddSuccess.getData().get(0)));
            UIUtils.startActivity(intent);
            clearTimer();
        } else if (addDeviceSuccess != null && addDeviceSuccess.getData() != null) {
            Intent intent = new Intent(getActivity(), CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
            UIUtils.startActivity(intent);
            clearTimer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set false here as well, because after state is saved the back-stack pop in the countdown
        // handler must not run.
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("onDestroyView=============");
        // Leaving the view cancels the countdown, the Esptouch task and the Tuya activator.
        clearTimer();
    }

    @Override
    public void onError(String errorCode, String error) {
        // Any Tuya activator error forces the countdown to expire on the next tick.
        length = 0;
        activator.stop();

        LogUtils.d("onError" + error);
    }

    @Override
    public void onActiveSuccess(DeviceBean devResp) {
        LogUtils.d("devResp=" + JsonUtils.parseBeantojson(devResp));
        // Only the activator stops here; the countdown runs on until the backend reply, so a failed
        // reply still reaches FailActivity on the next tick.
        activator.stop();
        // The EZ path reports the Tuya token to the backend and the QR path reports the uuid; each
        // reply arrives as a success code handled in onSuccess.
        if (tuyaToken != null) {
            myPresenter.tuyaPairtokenAdd(HomePageFragment.HOOMID, tuyaToken.getData().getToken());
        }
        if (uuid != null) {
            myPresenter.pairUuid(HomePageFragment.HOOMID, uuid);
        }
    }

    //    ssid、password、token、ITuyaSmartActivatorListener
    private void tuyaLinkWifi(String token) {
        // Without a context, for example after detach, no activator starts and the countdown is
        // left to expire.
        if (getContext() == null) {
            return;
        }
        activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                .setSsid(wifiname)
                .setContext(getContext())
                .setPassword(wifipassword)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(CONFIG_TIME_OUT)
                .setToken(token)
                .setListener(this));
        LogUtils.d("开始配网token");
        activator.start();
        setState1();
    }

    @Override
    public void onStep(String step, Object data) {
        LogUtils.d("onStep=" + step);
        // Only the bind step moves the display to step two; other steps are only logged.
        if (step.equals("device_bind_success")) {
            setState2();
        }
    }

    /**
     * Starts a Tuya QR-code activation for the uuid in the current home from mCurrentHomeId;
     * results come back through onActiveSuccess, onError and onStep.
     */
    private void tuyaQRAddDevice() {
        if (getContext() == null) {
            return;
        }
        activator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(new TuyaQRCodeActivatorBuilder()
                .setContext(getContext())
                .setUuid(uuid)
                .setHomeId(HomePageFragment.mCurrentHomeId)
                .setTimeOut(CONFIG_TIME_OUT)
                .setListener(this));
        activator.start();
        setState1();

    }

}
