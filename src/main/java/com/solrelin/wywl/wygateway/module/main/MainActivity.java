/*
 * Hosts the app's four tab fragments and switches between them from a RadioGroup. It also binds
 * the MQTT service, requests location permission, asks for Bluetooth to be enabled and registers
 * for mesh events. EventBus events and the launch intent only set state: a pending push message,
 * the homeInvitation flag and the CHANGEHOME flag. onResume then acts on that state, showing the
 * invitation dialog, opening the message page or returning to the home tab. After a mesh
 * auto-connect login it queries on/off state at once, sends setTime after 1.5 s and repeats the
 * state query after 2 s. onDestroy undoes the registrations made in onCreate and initData.
 */
package com.solrelin.wywl.wygateway.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.MQTT.MQTTService;
import com.solrelin.wywl.wygateway.MQTT.MyServiceConnection;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.RLogin;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.fragment.MineFragment;
import com.solrelin.wywl.wygateway.module.fragment.SmartFragment;
import com.solrelin.wywl.wygateway.module.fragment.StatisticFragment;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.module.pagemine.MessaAlarmActivity;
import com.solrelin.wywl.wygateway.module.voicepage.VoiceActivity;
import com.solrelin.wywl.wygateway.service.JPushData;
import com.solrelin.wywl.wygateway.utils.ActivityManageUtils;
import com.solrelin.wywl.wygateway.utils.AppUtils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.UpdateAppManager;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements EventListener<String> {
    /**
     * Bundle key that onSaveInstanceState writes currentIndex under and onCreate reads back after
     * recreation.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
    private MineFragment mineFragment;
    private SmartFragment smartFragment;
    private MyServiceConnection serviceConnection;
    private HomePageFragment homePageFragment;
    private StatisticFragment statisticFragment;
    private RadioGroup main_radio;
    /**
     * Public and static, so it refers to the view of whichever instance ran onCreate most
     * recently.
     */
    public static RadioButton rb_main_HomePage;
    private RadioButton rbMainDingdan;
    public static ImageView rbMainOpenvoice;
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast rather than exiting.
     */
    private long exitTime = 0;
    /**
     * Index 0 to 3 is home, smart, statistic and mine. The same index is the fragment's tag ("0"
     * to "3") and the value of currentIndex.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment that showFragment hides before showing the next one. It is null until the first
     * showFragment or restoreFragment call.
     */
    private Fragment currentFragment;
    private int currentIndex = 0;
    /**
     * Set to the latest instance in onCreate. getContext and the update-check message both read
     * it.
     */
    private static Context context;
    /**
     * True only from the end of onResume until onPause. While it is false, an invitation push is
     * kept in mainjPushData and shown on the next onResume.
     */
    private boolean isFront = false;
    private boolean homeInvitation;
    private boolean CHANGEHOME;
    private JPushData mainjPushData;
    private SignDialog signDialog;
    private boolean isServiceCreated = false;
    /**
     * Used only for StateTask. performed clears its pending posts before posting again, so
     * repeated logins leave only one delayed state query.
     */
    private Handler stateHandler = new Handler(Looper.getMainLooper());
    /**
     * Handles message 1 by running the update check on the static context. sendTimeStatus also
     * posts its delayed runnable here, so removeCallbacksAndMessages on this handler cancels both.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                UpdateAppManager updateAppManager = new UpdateAppManager(context);
                updateAppManager.getUpdateMsg();
            }
            return false;
        }
    });

    private static final int REQUEST_PERMISSION_CODE = 0x100;

    private static final String TAG = MainActivity.class.getSimpleName();


    //----------------------------------------------Activity生命周期--------------------------------------------

    public static Context getContext() {
        return context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.rb_main_openvoice:
                UIUtils.startActivity(VoiceActivity.class);
                break;
        }
    }


    //退出程序
    public void exit() {
        // Two presses within 2000 ms close every activity. For example, presses at 10000 and then
        // 11500 (a gap of 1500) exit, while a second press at 12500 (a gap of 2500) only shows the
        // toast again and resets exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            UIUtils.showToast(UIUtils.getString(MainActivity.this, R.string.pressoncemore));
            exitTime = System.currentTimeMillis();
        } else {
            ActivityManageUtils.finishAll();
        }
    }

    //退出程序到桌面
    public void exitApp() {
        // Only brings the launcher to the front; this activity is not finished.
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void initData() {
        // Bound through UIUtils.getContext(), the same context that onDestroy unbinds through.
        // BIND_AUTO_CREATE creates the service if it is not already running.
        serviceConnection = new MyServiceConnection();
        Intent service = new Intent(this, MQTTService.class);
        UIUtils.getContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        getPermissions();
        LeBluetooth.getInstance().isSupport(this);
        if (!LeBluetooth.getInstance().isEnabled()) {
            LeBluetooth.getInstance().enable(this);
        }
        initMesh();
    }

    public void initMesh() {
        // One listener is registered for six event types, and performed acts on four of them.
        // NODE_STATUS_CHANGED and NodeResetStatusMessage reach performed but match no case. All
        // six are removed together in onDestroy.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.MESH_EMPTY", this);
        TelinkMeshApplication.getInstance().addEventListener(NodeResetStatusMessage.class.getName(), this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NETWORKD_INFO_UPDATE", this);

    }


    @Override
    public void initView() {
        // The update check is scheduled for 5 s later, and only when the app's name equals the
        // given string.
        if (AppUtils.getAppName(UIUtils.getContext()).equals("微羽万联")) {
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // XXPermissions.REQUEST_CODE is the return from the permission settings page. Any other
        // request is forwarded to the visible fragment only on RESULT_OK.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            boolean isGranted =
                    XXPermissions.isGranted(this, Permission.Group.LOCATION);
            UIUtils.showToast((isGranted ? "用户已经在权限设置页授予了定位权限" : "用户没有在权限设置页授予权限"));
        } else {
            if (resultCode == RESULT_OK) {
                // Results go to whichever tab is visible, and only when resultCode is RESULT_OK.
                if (currentFragment != null) {
                    LogUtils.d("==========================");
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * 申请定位权限
     */
    private void getPermissions() {
        // Granting needs no action. A denial marked never opens the settings page, and the return
        // from that page arrives in onActivityResult as XXPermissions.REQUEST_CODE.
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // 如果用户拒绝权限的同时，还勾选了不再询问
                            // 那么跳转到权限设置页提示用户授予
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any subscriber state is used, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        //获取fragment管理类
        fragmentManager = getSupportFragmentManager();
        //初始化view
        main_radio = (RadioGroup) findViewById(R.id.rg_main_radio);
        rb_main_HomePage = (RadioButton) findViewById(R.id.rb_main_HomePage);
        rbMainDingdan = (RadioButton) findViewById(R.id.rb_main_dingdan);
        rbMainOpenvoice = (ImageView) findViewById(R.id.rb_main_openvoice);


        //默认选择第一个条目
        rb_main_HomePage.setChecked(true);
        //输入语音
        rbMainOpenvoice.setOnClickListener(this);
        //动态监听RadioGroup的改变
        radioCheckedChange();

        // The home button is checked before radioCheckedChange attaches the listener, so that
        // check does not call showFragment. The first tab is shown by one of the branches below
        // instead.
        if (savedInstanceState != null) {
            // 从savedInstanceState中恢复currentIndex
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);

            if (fragments != null) {
                fragments.clear();
            }

            //加一步判断，防止重复加载fragment
            homePageFragment = (HomePageFragment) fragmentManager.findFragmentByTag("0");
            if (homePageFragment == null) {
                homePageFragment = new HomePageFragment();
            }
            //智能
            smartFragment = (SmartFragment) fragmentManager.findFragmentByTag("1");
            if (smartFragment == null) {
                smartFragment = new SmartFragment();
            }
            //统计
            statisticFragment = (StatisticFragment) fragmentManager.findFragmentByTag("2");
            if (statisticFragment == null) {
                statisticFragment = new StatisticFragment();
            }
            // 我的
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag("3");
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }

            // The add order must match the tags "0" to "3", because restoreFragment and
            // showFragment index this list with currentIndex. Fragments the framework restored are
            // reused by tag, and only missing ones are created.
            fragments.add(homePageFragment);
            fragments.add(smartFragment);
            fragments.add(statisticFragment);
            fragments.add(mineFragment);
            // Shows only the fragment at the restored index and hides the other three.
            restoreFragment();
        } else {
            //初始化Fragment
            homePageFragment = new HomePageFragment();
            smartFragment = new SmartFragment();
            statisticFragment = new StatisticFragment();
            mineFragment = new MineFragment();

            // On a fresh start no fragment has been added yet, so showFragment adds index 0 with
            // tag "0".
            fragments.add(homePageFragment);
            fragments.add(smartFragment);
            fragments.add(statisticFragment);
            fragments.add(mineFragment);
            //默认显示第一页
            showFragment();
        }

        // Values 0 and 1 make rbMainDingdan INVISIBLE (it keeps its space) and show the voice
        // image. Value 2 removes both with GONE. Any other value leaves the visibility set in the
        // layout.
        int languageType = SPutils.getInt("language ");
        switch (languageType) {
            case 0:
                rbMainDingdan.setVisibility(View.INVISIBLE);
                rbMainOpenvoice.setVisibility(View.VISIBLE);
                break;
            case 1:
                rbMainDingdan.setVisibility(View.INVISIBLE);
                rbMainOpenvoice.setVisibility(View.VISIBLE);
                break;

            case 2:
                rbMainDingdan.setVisibility(View.GONE);
                rbMainOpenvoice.setVisibility(View.GONE);
                break;
        }

        LogUtils.d("极光消息:" + getIntent().getStringExtra("content"));
        String content = getIntent().getStringExtra("content");
        String extras = getIntent().getStringExtra("extras");
        // A launch intent whose extras JSON has category "homeInvitation" only sets the flag. The
        // next onResume then opens MessaAlarmActivity with type 1.
        if (extras != null) {
            String category = JsonUtils.getFieldValue(extras, "category");
            if (category.equals("homeInvitation")) {
                homeInvitation = true;
            }
        }

    }

    public void sendTimeStatus(){
        // Posted on handler, not stateHandler, so a DISCONNECTED event cancels a setTime that has
        // not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MeshCommand.getInstance().setTime(65535);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
        }
        fragments.clear();
        EventBus.getDefault().unregister(this);
        if (serviceConnection != null) {
            UIUtils.getContext().unbindService(serviceConnection);
            LogUtils.d("解绑SerVice");
        }
        // Stops mesh events reaching this activity, then clears MeshService state.
        TelinkMeshApplication.getInstance().removeEventListener(this);
        MeshService.getInstance().clear();
        if(handler!=null){
            // Drops the pending update-check message and any pending setTime runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a back key goes to exit(). super.onKeyDown is not called for it,
        // so the default back handling there is skipped. Repeats from a held key fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    //新建家后切换到新家并回到首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(HomeBg eventBusBen) {
        LogUtils.d("新建家操作-切换到新家回到首页");
        // Only a new home sets the flag. The switch to tab 0 happens in the next onResume.
        if (eventBusBen.isNew()) {
            CHANGEHOME = true;
        }
    }

    /**
     * 认证信息失效,重新登录
     *
     * @param eventBusBen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(RLogin eventBusBen) {
        LogUtils.d("重新登录");
        UIUtils.showToast("认证信息失效,请重新登录");
        //清除用户信息
        SPutils.clearUser();
        // Clears the stored user, opens login, then closes all activities tracked by
        // ActivityManageUtils.
        UIUtils.startActivity(LoginActivity.class);
        ActivityManageUtils.finishAll();
    }

    /**
     * 邀请提示框
     *
     * @param mainjPushData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(JPushData mainjPushData) {
        LogUtils.d("====================接收了一次");
        LogUtils.d("JPushData==" + mainjPushData.getContent());
        // Stored before the type check, so a non-zero type is still kept for onResume. There it
        // opens the message page if its category is homeInvitation.
        this.mainjPushData = mainjPushData;
        if (mainjPushData.getType() != 0) {
            return;
        }
        // A type-0 push is shown now only while in front. Otherwise it waits for onResume, since
        // showInvitation needs a visible activity.
        if (isFront) {
            showInvitation(this.mainjPushData.getContent(), this.mainjPushData.getExtra().getEventId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A homeInvitation push of type 0 shows the dialog, which also clears mainjPushData. Any
        // other type opens MessaAlarmActivity with type 1 and clears it here. A push with a
        // different category stays stored.
        if (mainjPushData != null) {
            //获取推送的消息
            if (mainjPushData.getExtra().getCategory().equals("homeInvitation")) {
                if (mainjPushData.getType() == 0) {
                    showInvitation(mainjPushData.getContent(), mainjPushData.getExtra().getEventId());
                } else {
                    //打开消息界面
                    Intent intent = new Intent(this, MessaAlarmActivity.class);
                    intent.putExtra("type", 1);
                    UIUtils.startActivity(intent);
                    mainjPushData = null;
                }
            }
        }


        if (homeInvitation) {
            LogUtils.d("====================进消息页面吧");
            Intent intent = new Intent(this, MessaAlarmActivity.class);
            intent.putExtra("type", 1);
            UIUtils.startActivity(intent);
            homeInvitation = false;
        }

        // Returns to the home tab after a new home is created. Checking the button triggers the
        // listener, which also calls showFragment with index 0.
        if (CHANGEHOME) {
            currentIndex = 0;
            rb_main_HomePage.setChecked(true);
            showFragment();
            CHANGEHOME = false;
        }

        // Auto-connect is attempted only once the mesh controller exists.
        isFront = true;
        if(MeshService.getInstance().getController()!=null){
            autoConnect();
        }
    }

    //有节点时自动连接mesh网络
    private void autoConnect() {
        MeshLogger.e("main auto connect");
        // With no nodes in the mesh there is nothing to connect to, so no auto-connect is started.
        if (TelinkMeshApplication.getInstance().getMesh().nodes.size() > 0) {
            MeshService.getInstance().autoConnect(new AutoConnectParameters());
        }
    }

    /**
     * 显示邀请确认框
     */
    private void showInvitation(String content, String _eventId) {
        LogUtils.d("====================显示邀请弹框");
        // Any earlier dialog is dismissed first, so only one invitation dialog is showing at a
        // time. Each button dismisses the dialog and sends "refuse" or "ok" for the same event id.
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.Builder(this)
                .setTitleText("提示")
                .setContentText(content)
                .setLeftText("不接受")
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        accessive(_eventId, "refuse");
                    }
                })
                .setRightText("接受")
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        accessive(_eventId, "ok");
                    }
                }).create();
        signDialog.show();
        // Cleared so that the next onResume does not show the same invitation again.
        mainjPushData = null;
    }

    /**
     * 邀请确认接口
     */
    private void accessive(String _eventId, String ok) {
        // On success a HomeBg event is posted so that subscribers reload their data. On failure
        // the server's message is shown as a toast.
        RetrofitManager.getInstance().invitationConfirm(_eventId, ok).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean datas) {
                //刷新数据
                EventBus.getDefault().post(new HomeBg(false, "", 0));
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                UIUtils.showToast(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 恢复fragment
     */
    private void restoreFragment() {
        // currentFragment must be set here, because the next showFragment hides it before showing
        // the new tab.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                if (fragments.get(i) != null) {
                    ft.show(fragments.get(i));
                }
            } else {
                if (fragments.get(i) != null) {
                    ft.hide(fragments.get(i));
                }
            }
        }
        ft.addToBackStack(null);
        ft.commit();
        currentFragment = fragments.get(currentIndex);
    }

    /**
     * 根据currentIndex显示fragment
     */
    private void showFragment() {
        // Hides the title bar inherited from BaseActivity on every tab switch.
        titleBar.mBar.setVisibility(View.GONE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // On the first call there is no previous tab, so a bare Fragment stands in for the hide
        // step.
        if (currentFragment == null) {
            currentFragment = new Fragment();
        }
        if (fragments != null) {
            // A tab is added the first time it is visited, with the tag
            // String.valueOf(currentIndex), which onCreate uses to find it after recreation. For
            // example, a first switch from 0 to 2 hides home and adds the statistic fragment with
            // tag "2". Later switches only show the fragment.
            if (fragments.get(currentIndex) != null && !fragments.get(currentIndex).isAdded()) {
                ft.hide(currentFragment).add(R.id.fl_main_container, fragments.get(currentIndex), "" + currentIndex);
            } else {
                ft.hide(currentFragment).show(fragments.get(currentIndex));
            }
            currentFragment = fragments.get(currentIndex);
            // 执行Fragment的添加和显示
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void radioCheckedChange() {
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_main_dingdan opens VoiceActivity without changing currentIndex, so the
                // showFragment call below shows the current tab again.
                switch (checkedId) {
                    //home页
                    case R.id.rb_main_HomePage:
                        currentIndex = 0;
                        break;
                    case R.id.rb_main_dingdan:
                        //跳转到语音界面
                        UIUtils.startActivity(VoiceActivity.class);
                        break;
                    case R.id.rb_main_fenlei:
                        currentIndex = 1;
                        break;

                    case R.id.rb_main_gwc:
                        currentIndex = 2;
                        break;

                    //我的
                    case R.id.rb_main_mine:
                        currentIndex = 3;
                        break;
                    default:
                        break;

                }
                showFragment();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //记录currentIndex
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void performed(Event<String> event) {
        Log.i(TAG, "event = " + event.getType());
        // AUTO_CONNECT_LOGIN queries on/off state at once and replaces any pending StateTask with
        // one that runs 2 s later. It also schedules setTime for 1.5 s later. NETWORKD_INFO_UPDATE
        // only sets isServiceCreated. DISCONNECTED clears handler, which holds the update check
        // and setTime, but leaves stateHandler alone.
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN":
                MeshCommand.getInstance().getOnOff(65535);
                stateHandler.removeCallbacksAndMessages(null);
                stateHandler.postDelayed(new StateTask(), 2000);
                sendTimeStatus();
                break;
            case "com.telink.ble.mesh.MESH_EMPTY":
                MeshLogger.d(TAG + "#EVENT_TYPE_MESH_EMPTY");
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_NETWORKD_INFO_UPDATE":
                isServiceCreated = true;
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED":
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * Static, so the posted task holds no reference to the activity. It repeats the on/off query
     * that was made at login.
     */
    private static class StateTask implements Runnable {
        @Override
        public void run() {
            MeshLogger.i(TAG + " getOnOff");
            MeshCommand.getInstance().getOnOff(65535);
        }
    }

}
