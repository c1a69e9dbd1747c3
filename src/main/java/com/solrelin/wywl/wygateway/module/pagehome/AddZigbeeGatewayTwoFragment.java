/*
 * Drives the second step of adding a Zigbee gateway. A 90-second on-screen countdown runs while
 * the presenter fetches a pairing token, the Tuya gateway activator pairs with it, and the
 * presenter then registers the device that was found. Presenter replies arrive in onSuccess or
 * onfailed, keyed by type, and activator events arrive in onActiveSuccess, onStep and onError;
 * each one moves the three-row progress display forward or ends on the completion or failure
 * screen. These callbacks share the countdown length, the handler, the activator and isVisible.
 * Most failure paths set length to 0 so that the next tick shows the failure screen, while
 * clearTimer stops everything for good.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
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
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves both as the presenter's view and as the activator listener, so network results and
 * pairing events land on the same instance and the same state.
 */
public class AddZigbeeGatewayTwoFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, ITuyaSmartActivatorListener  {
    private static final int REQUEST_PERMISSION = 110;
    @BindView(R.id.arc)
    ArcProgressBar arc;
    @BindView(R.id.tv_timecount)
    TextView tvTimecount;//计时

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

    private FragmentManager fragmentManager;
    /**
     * True only between onResume and onStop or state saving; back-stack pops happen only while it
     * is true.
     */
    private boolean isVisible;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addzigbeengateway_two;
    }
    private String wifiPairtoken;
    @Override
    protected void initView() {
        // The countdown starts before the token request, so it ticks no matter how long the
        // request takes; the handler field is already set by field initialisation at this point.
        initTimer();
        // setState1, setState2 and setState3 pass values on a 0 to 100 scale.
        arc.setMaxProgress(100);
        fragmentManager=getActivity().getSupportFragmentManager();
        // The pairing token comes back later in onSuccess, and that reply starts the activator.
        myPresenter.tuyaPairtoken(HomePageFragment.HOOMID,HomePageFragment.TUYAUID);
    }
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Timeout given to the SDK; it equals the starting value of length, so the SDK and the
     * on-screen countdown run out together.
     */
    private long CONFIG_TIME_OUT=90;
    protected ITuyaActivator activator;
    /**
     * Stops the countdown and the activator and drops the handler. The handler stays null
     * afterwards, so initTimer can no longer schedule ticks and the timer task posts nothing; this
     * ends the pairing attempt for this instance.
     */
    private void clearTimer(){
        LogUtils.d("清除倒计时");
        if (timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        // Removing both message kinds before nulling discards queued ticks and a queued lookup
        // retry that would otherwise still run.
        if (handler!=null){
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler=null;
        }
        if (activator!=null){
            activator.stop();
            activator.onDestroy();
        }
    }

    /**
     * A timer thread posts message 1 every 1000 ms, starting at once; views are only touched in
     * handleMessage, on the handler's thread, never on the timer thread.
     */
    private void initTimer() {
        LogUtils.d("初始化时间=========");
        timer=new Timer();
        timerTask=new TimerTask() {
            @Override
            public void run() {
                // Checked on each tick because clearTimer nulls the handler while the timer may
                // still fire once more.
                if (handler!=null){
                    handler.sendEmptyMessage(1);
                }

            }
        };
        if (handler!=null){
            timer.schedule(timerTask,0,1000);
        }

    }
    /**
     * Created at field initialisation with the looper of the thread that builds the fragment.
     * Message 1 is one countdown tick; message 2 retries the device request.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://配网计时
                    // Example: starting from 90, the first tick runs at once and shows 89s, and
                    // the 90th tick shows 0s and takes the failure path. Paths that set length to
                    // 0 bring it to -1 on the next tick, which also fails.
                    length--;
                    tvTimecount.setText(length+"s");
                    if (length<=0){
                        LogUtils.d("isVisible="+isVisible);
                        if (isVisible){//切换到当前页面
                            if (fragmentManager!=null){
                                fragmentManager.popBackStack();
                            }
                        }
                        // The countdown is cleared before FailActivity starts, so no later tick
                        // can start it a second time.
                        clearTimer();
                        Intent intent = new Intent(getActivity(), FailActivity.class);
                        intent.putExtra("ErrorType", ErrorType);
                        UIUtils.startActivity(intent);

                    }
                    break;
                case  2://涂鸦绑定添加wifi设备
                    // Sends the stored pair token; a failure with code 94 in onfailed posts this
                    // message again after 3000 ms, so the request repeats until another outcome
                    // arrives or clearTimer runs.
                    myPresenter.pairadddevice(wifiPairtoken);
                    break;
            }

        }
    };
    private int length=90;
    private TuyaToken tuyaToken;
    //涂鸦SDK连接wifi

    private void  tuyaLinkWifi(String token){
        if (getContext()!=null){
            activator = TuyaHomeSdk.getActivatorInstance().
                    newGwActivator(new TuyaGwActivatorBuilder()
                            .setToken(token)
                            .setTimeOut(CONFIG_TIME_OUT)
                            .setContext(getContext())
                            .setListener(this));
            LogUtils.d("开始配网token="+token);
            activator.start();
            setState1();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }
    private String CategoryName;
    private AddDeviceSuccess addDeviceSuccess;
    /**
     * 添加设备成功
     * @param devResp
     */
    @Override
    public void onActiveSuccess(DeviceBean devResp) {
        LogUtils.d("devResp="+JsonUtils.parseBeantojson(devResp));
        // Besides stopping the countdown, this stops and destroys the activator, which has no
        // further use once the device is active; the reply handling that follows must therefore
        // open its own success or failure screen.
        clearTimer();
        if (tuyaToken!=null){
            // Registers the activated device with the home using only the token part of the pair
            // token; nothing is requested if no token was ever received.
            myPresenter.tuyaPairtokenAdd(HomePageFragment.HOOMID,tuyaToken.getData().getToken());
        }

    }

    @Override
    public void onStep(String step, Object data) {
        LogUtils.d("onStep="+step);
        // Only the device_find step moves the display, to the second row at 60%; other step names
        // are only logged.
        if (step.equals("device_find")) {//发现设备
            setState2();
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // No screen is shown here; zeroing length lets the next countdown tick take the failure
        // path with the current ErrorType.
        length=0;
        LogUtils.d("onError"+errorMsg);
    }
    private int ErrorType=0;

    @Override
    public void onSuccess(int type, Object result) {
        // Result codes of the presenter requests: 90 pair token, 91 gateway added, 26 unclaimed
        // gateway added, 94 gateway lookup.
        switch (type){
            case 90://安全令牌
                tuyaToken = (TuyaToken) result;
                // A reply with no data is ignored, which leaves the countdown to run out.
                if (tuyaToken!=null&&tuyaToken.getData()!=null){
                    // The activator token joins the three parts in the order region, token,
                    // secret; for example, parts R, T and S give RTS.
                    LogUtils.d("tuyaToken="+JsonUtils.parseBeantojson(tuyaToken));
                    //连接wifi
                    tuyaLinkWifi(tuyaToken.getData().getRegion()+tuyaToken.getData().getToken()+tuyaToken.getData().getSecret());
                }
                break;
            case 91://添加网关成功
                tuyaAddSuccess = (TuyaAddSuccess) result;
                setState3();
                clearTimer();//清除倒计时
                // Only the first entry of a non-empty data list goes to the completion screen. An
                // empty or missing list counts as failure and is handled directly, because the
                // countdown has already stopped.
                if (tuyaAddSuccess!=null&&tuyaAddSuccess.getData()!=null&&tuyaAddSuccess.getData().size()>0){
                    //添加成功
                    Intent intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("json", JsonUtils.parseBeantojson(tuyaAddSuccess.getData().get(0)));
                    UIUtils.startActivity(intent);
                    // Nulling the result keeps onResume from opening the completion screen a
                    // second time.
                    tuyaAddSuccess=null;
                }else {//添加网关失败
                    length=0;
                    if (isVisible&&fragmentManager!=null){
                        fragmentManager.popBackStack();
                    }
                    Intent intent = new Intent(getActivity(), FailActivity.class);
                    intent.putExtra("ErrorType", ErrorType);
                    UIUtils.startActivity(intent);
                }
                break;
            case 26://添加未占用网关成功
                addDeviceSuccess = (AddDeviceSuccess) result;
                setState3();
                clearTimer();//清除倒计时
                // Same handling as the previous case, but the data here is a single object rather
                // than a list.
                if (addDeviceSuccess!=null&&addDeviceSuccess.getData()!=null){
                    //添加成功
                    Intent intent = new Intent(getActivity(), CompleteActivity.class);
                    intent.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
                    UIUtils.startActivity(intent);
                    addDeviceSuccess=null;
                }else {//添加网关失败
                    length=0;
                    if (isVisible&&fragmentManager!=null){
                        fragmentManager.popBackStack();
                    }
                    Intent intent = new Intent(getActivity(), FailActivity.class);
                    intent.putExtra("ErrorType", ErrorType);
                    UIUtils.startActivity(intent);
                }
                break;
            case 94://重新绑定网关设备
                // A lookup answer cancels any retry that is still queued.
                handler.removeMessages(2);
                GatewaySeek gatewaySeek = (GatewaySeek) result;
                if (gatewaySeek==null){
                    return;
                }
                // Outcome by ownership: a device of mine in the same home succeeds, mine in
                // another home fails with ErrorType 1, a device owned by someone else fails with
                // ErrorType 2, and an unowned device is added to the current home.
                if (gatewaySeek.getData().isMine()){//我的设备
                    if (HomePageFragment.HOOMID==gatewaySeek.getData().getHomeId()){//同家庭
                        //设置成功
                        Intent intent = new Intent(getActivity(), CompleteActivity.class);
                        intent.putExtra("json", JsonUtils.parseBeantojson(gatewaySeek.getData()));
                        UIUtils.startActivity(intent);
                    }else {//不同家庭
                        // These failure paths only set length and ErrorType; the failure screen
                        // comes from the next countdown tick.
                        length=0;
                        ErrorType=1;
                    }
                }else {//不是我的设备
                    if (gatewaySeek.getData().isOwned()){//已经被占用
                        UIUtils.showToast("设备被占用");
                        length=0;
                        ErrorType=2;
                    }else {//未被占用
                        // Home and room ids are sent as strings; the device goes into the default
                        // room under the localised default room name, with its category name as
                        // the device name.
                        Map paramsmap = new HashMap();
                        paramsmap.put("homeId", ""+HomePageFragment.HOOMID);
                        paramsmap.put("icon", gatewaySeek.getData().getIcon());
                        paramsmap.put("category", gatewaySeek.getData().getCategory());
                        paramsmap.put("devNo", gatewaySeek.getData().getDevNo());
                        paramsmap.put("roomId", ""+HomePageFragment.DefaultRoomid);
                        paramsmap.put("roomName", UIUtils.getString(getActivity(),R.string.default_name));
                        CategoryName = gatewaySeek.getData().getCategoryName();
                        paramsmap.put("devName", CategoryName);
                        myPresenter.addwifigateways(paramsmap);
                    }
                }
                break;
        }
    }

    @Override
    public void onfailed(int code, String message) {
        // Only a failed request of type 94 is retried, 3000 ms later through message 2; any other
        // failure shows the server message and ends on the next tick.
        if (code==94){
            handler.sendEmptyMessageDelayed(2, 3000);
        }else{
            UIUtils.showToast(message);
            length=0;
        }
    }
    private TuyaAddSuccess tuyaAddSuccess;
    /**
     * Each setStateN puts one of the three step rows in the theme colour with icon wifiwaitlink1,
     * gives rows already passed wifiwaitlink0 and rows not yet reached wifiwaitlink2, and labels
     * the arc 30%, 60% or 100%.
     */
    private void setState1() {
        arc.setProgress(30.0F);
        arc.setFirstText("30%");
        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv0.setImageResource(R.mipmap.wifiwaitlink1);

        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink2);

        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    private void setState3() {
        arc.setProgress(60.0F,100.0F);
        arc.setFirstText("100%");

        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);

        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv1.setImageResource(R.mipmap.wifiwaitlink0);

        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv2.setImageResource(R.mipmap.wifiwaitlink1);
    }

    private void setState2() {
        arc.setProgress(30.0F,60.0F);
        arc.setFirstText("60%");

        tvWifiwaitlink0.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv0.setImageResource(R.mipmap.wifiwaitlink0);

        tvWifiwaitlink1.setTextColor(UIUtils.getColor(R.color.themcolor));
        iv1.setImageResource(R.mipmap.wifiwaitlink1);

        tvWifiwaitlink2.setTextColor(UIUtils.getColor(R.color.color_525c66));
        iv2.setImageResource(R.mipmap.wifiwaitlink2);
    }

    @Override
    public void onKeyDownChild(int keyCode, KeyEvent event) {
        // The back key ends the attempt before the key is passed on, so no tick or activator
        // callback acts on a page that is closing.
        if (keyCode==KeyEvent.KEYCODE_BACK){//按返回键
            clearTimer();
        }
        super.onKeyDownChild(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("onDestroyView=============");
        // Stops ticks and the activator once the views are gone, since each tick writes to
        // tvTimecount.
        clearTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume=============");
        isVisible=true;
        // Opens the completion screen if a success result is still held; onSuccess nulls these
        // fields after opening the screen itself, so this runs only for a result that was kept.
        if (tuyaAddSuccess!=null&&tuyaAddSuccess.getData()!=null&&tuyaAddSuccess.getData().size()>0){
            //添加成功
            Intent intent = new Intent(getActivity(), CompleteActivity.class);
            intent.putExtra("json", JsonUtils.parseBeantojson(tuyaAddSuccess.getData().get(0)));
            UIUtils.startActivity(intent);
            clearTimer();
        }else {
           if (addDeviceSuccess!=null&&addDeviceSuccess.getData()!=null){
               //添加成功
               Intent intent = new Intent(getActivity(), CompleteActivity.class);
               intent.putExtra("json", JsonUtils.parseBeantojson(addDeviceSuccess.getData()));
               UIUtils.startActivity(intent);
               clearTimer();
           }
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, back-stack pops are skipped.
        isVisible=false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the page hidden, so a timeout in the background opens the failure screen without
        // popping the back stack.
        isVisible=false;
        LogUtils.d("onStop=============");
    }
}
