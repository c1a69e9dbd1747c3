/*
 * Drives the home screen: it loads the user's homes, picks the current one, then loads that home's
 * devices and rooms. It builds one tab page per room and passes the device data on to the mesh
 * layer and to the MQTT service as gateway topics. Presenter results arrive in onSuccess keyed by
 * code, and each step requests the next: 8 (homes) leads to 9 (devices), then 10 (rooms), which
 * calls tuyaAccount and, through setMyrooms and setGatewayStateList, reaches either code 18
 * (gateways) or a direct MQTT subscription. The selected home's id, name, owner and location are
 * kept in public static fields and SPutils keys such as "homeid2", so other screens read the same
 * choice. EventBus and mesh events restart parts of this chain, and onDestroy undoes the
 * registrations made in initView and initData.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.Arrays;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.solrelin.wywl.wygateway.MQTT.MyServiceConnection;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonFragmentPagerAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.bean.CurrentState;
import com.solrelin.wywl.wygateway.bean.DeleteHome;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GatewayStateBean;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.HomeChange;
import com.solrelin.wywl.wygateway.bean.HomeDeviceNum;
import com.solrelin.wywl.wygateway.bean.MyHomeDevices;
import com.solrelin.wywl.wygateway.bean.MyHomes;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.NewHome;
import com.solrelin.wywl.wygateway.bean.TabEntity;
import com.solrelin.wywl.wygateway.bean.TuyaUser;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.callback.AppBarLayoutStateChangeListener;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.PublishModel;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.WyPrivateDevice;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.pagehome.AddNewDeviceActivity;
import com.solrelin.wywl.wygateway.module.pagehome.ItemHomeFragment;
import com.solrelin.wywl.wygateway.module.pagehome.ManageRoomsActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.service.ScreenStatusReceiver;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.StatusBarColorUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter results through HomeDataContract.View and mesh events through EventListener,
 * both registered during setup.
 */
public class HomePageFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, EventListener<String> {

    /**
     * HOOMID is the id of the selected home, and the code treats 0 as no home chosen yet; ROOMNUM
     * is the room count from the last rooms result.
     */
    public static int HOOMID, ROOMNUM;
    /**
     * Name of the selected home, shown in tvHomename and sent with each HomeChange event.
     */
    public static String HOOMENAME = "";
    public static String LOCATION = "";
    /**
     * Id of the room whose category is 100 in the last rooms result; it keeps its old value if no
     * room has that category.
     */
    public static int DefaultRoomid;
    //是否绑定了涂鸦账户
    public  boolean TUYALOGIN;
    private CommonFragmentPagerAdapter adapter;
    /**
     * One ItemHomeFragment per tab, where index 0 is the all-rooms page and index i is room i - 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.swiprefresh)
    PulltoRefreshview swiprefresh;
    private CommonAdapter<MyHomes.DataBean> adapterHomes;
    private CommonPopupWindow commonPopupWindow;
    @BindView(R.id.tv_homename)
    TextView tvHomename;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_goodmoring)
    TextView tvGoodmoring;
    @BindView(R.id.iv_addwhite)
    ImageView ivAddwhite;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    private VaryViewHelper varyViewHelper;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.lt_room)
    LinearLayout ltRoom;
    @BindView(R.id.rt_title)
    RelativeLayout rtTitle;
    @BindView(R.id.home_tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.home_viewpager)
    ViewPager viewpager;
    private SignDialog signDialog;
    private ScreenStatusReceiver mScreenStatusReceiver;

    /**
     * Tab icon URLs kept at the same indexes as tabTitles, with an empty entry at index 0 for the
     * all-rooms tab; the next list holds the selected icons.
     */
    private List<String> Imagesthumb = new ArrayList<>();
    private List<String> ImagesthumbSelect = new ArrayList<>();
    /**
     * Backing list of the home popup adapter; code 8 loops over this list right after
     * reloadListView, so the home selection depends on the adapter writing the new homes into it.
     */
    private List<MyHomes.DataBean> listdataHomes = new ArrayList<>();
    private MyRooms myRooms;
    /**
     * currentPage is the selected tab index, restored when tabs are rebuilt and reset to 0 after a
     * home is deleted or a refresh flag is found.
     */
    private int roomId, currentPage;
    private String[] tabTitles;
    /**
     * Owner id of the selected home; it is compared as a string with the saved "userid" to decide
     * whether the add and setting buttons show.
     */
    public static int OWNERID;
    /**
     * Last device response, sorted in code 9; the CurrentState handler and setGatewayStateList
     * read it, so both expect a device response to have arrived already.
     */
    public static MyHomeDevices myHomeDevices;
    /**
     * Topic strings of the form "report/<category>/<devno>"; a set, so a gateway listed twice
     * still gives one topic.
     */
    private Set<String> topicFilters = new HashSet<>();//订阅的网关主题
    /**
     * Gateway keys of the form "<category>/<devno>", rebuilt together with topicFilters.
     */
    private Set<String> gidlist = new HashSet<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Gateway entries gathered from the device list and from the gateways response; a
     * copy-on-write list because an io thread adds to it while other code may read it.
     */
    private List<GatewayStateBean> setgatewaysbean = new CopyOnWriteArrayList<>();//网关状态集合
    public static String TUYAUID;
    /**
     * Home id of the first home in the account's home list, set by getHomeList.
     */
    public static long  mCurrentHomeId;
    /**
     * Device list of that home, null until getCurrentHomeDetail succeeds.
     */
    public static List<DeviceBean> tuyaHomeListBeans;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_content;
    }

    /**
     * Registers for EventBus here, and onDestroy unregisters. The top padding equals the status
     * bar height, so the title sits below the status bar.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rtTitle.setPadding(0, StatusBarColorUtils.getStatusHeight(getContext()), 0, 0);
        ViewUtils.setOnClickListeners(this, tvHomename, ivAddwhite, ivSetting);
    }

    /**
     * The popup and the VaryViewHelper are built here before any presenter result can arrive,
     * because onViewClick and onSuccess use both. Of the five mesh event types added, performed
     * acts on four; the disconnect type reaches it but matches no branch.
     */
    @Override
    protected void initData() {
        super.initData();
        //启动mesh服务
        TelinkMeshApplication.getInstance().startMeshService();
        setPopupWindow();
        setSwipRefresh();
        setAppbarLayoutListener();
        registSreenStatusReceiver();
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", this);
        TelinkMeshApplication.getInstance().addEventListener("com.wywl.REFRESH_DEVICE", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        Class c = null;
        // Tapping the home name reloads the homes only when none is saved or the label is empty,
        // then opens the popup and dims the window to 0.5; the popup's dismiss listener sets it
        // back to 1.
        switch (view.getId()) {
            case R.id.tv_homename:
                if (SPutils.getInt("homeid2") == 0 || TextUtils.isEmpty(tvHomename.getText().toString()))
                    //获取家庭数据
                    myPresenter.myhomes();
                commonPopupWindow.showAsDropDown(tvHomename);
                backgroundAlpha(0.5f);
                break;
            case R.id.iv_setting:
                c = ManageRoomsActivity.class;
                break;
            case R.id.iv_addwhite:
                c = AddNewDeviceActivity.class;
                break;
        }
        // Only the two icon buttons set a target activity, so tapping the name starts nothing.
        if (c != null)
            UIUtils.startActivity(c);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The screen receiver was registered on the activity in initData and must be unregistered from
     * the same activity. The mesh event listener registered there is removed from every type.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mScreenStatusReceiver);
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    /**
     * Runs on a background thread. When MQTT reports a disconnect, each device still marked
     * connected is set to connected 0 and state 0. Each changed DeviceObject is posted so the
     * pages showing it can update; devices already at 0 are not posted again.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEventAsync(CurrentState currentState) {
        LogUtils.d("currentState====================" + currentState.isMqttconnect() + "=" + currentState.getTime());
        if (!currentState.isMqttconnect()) {//当前是false
            for (int i = 0; i < myHomeDevices.getData().size(); i++) {
                DeviceObject deviceObject = myHomeDevices.getData().get(i).getDeviceObject();
                if (deviceObject != null)
                    if (deviceObject.getConnected() == 1) {
                        deviceObject.setConnected(0);
                        deviceObject.setState(0);
                        EventBus.getDefault().post(deviceObject);
                    }
            }
        }
    }
    /**
     * Clearing the saved home makes the next code 8 result choose a home again, as if none were
     * selected, and the tab is reset to the all-rooms page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeleteHome deleteHome) {
        SPutils.remove("homeid2");
        SPutils.remove("city ");
        currentPage = 0;
        tvHomename.setText("");
        myPresenter.myhomes();
    }

    /**
     * Example: a count of 5 shows as "5" followed by the localized device-count text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(HomeDeviceNum homeDeviceNum) {
        tvGoodmoring.setText(homeDeviceNum.getNum() + UIUtils.getString(getActivity(), R.string.howmuchdevices));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(HomeBg bg) {
        myPresenter.myhomes();
    }

    /**
     * 新建家庭，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEventAsync(NewHome newHome) {
        //刷新数据
        myPresenter.myhomes();
    }


    /**
     * The "refresh" flag is used only once homes are loaded, and it is removed so it acts once.
     * Reloading devices restarts the chain at code 9, and the tab index is reset to 0 before
     * setMyrooms restores it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SPutils.get("refresh")) && listdataHomes.size() > 0) {
            SPutils.remove("refresh");
            //首页切换到主界面
            currentPage = 0;
            varyViewHelper.showDataView();
            myPresenter.myhomedevices(HOOMID);
            appBarLayout.setExpanded(true);
        }
    }

    /**
     * Every branch that touches views first checks isAdded, because inflating the error view needs
     * the activity.
     */
    @Override
    public void onfailed(int code, String message) {
        switch (code) {
            default:
                // Generic failure: shows an error view whose retry shows the data view, starts the
                // spinner and reloads homes. It also hides the room bar, expands the header, stops
                // refreshing and closes the popup.
                if (!isAdded()) return;//主页面没初始化不操作
                //主页面没正常开启
                View errorview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errorview, null);
                varyViewHelper.setUpErrorView(errorview, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        varyViewHelper.showDataView();
                        swiprefresh.setRefreshing(true);
                        //获取家庭数据
                        myPresenter.myhomes();
                    }
                });
                ltRoom.setVisibility(View.GONE);
                varyViewHelper.showErrorView();
                appBarLayout.setExpanded(true);
                swiprefresh.setRefreshing(false);
                commonPopupWindow.dismiss();
                if (!TextUtils.isEmpty(message))
                    UIUtils.showToast(message);
                break;
            // Same screen as the default case, but the saved home and city are removed first, so
            // the next successful load picks a home again. Its retry only reloads homes and does
            // not start the spinner.
            case 403:
                SPutils.remove("homeid2");
                SPutils.remove("city ");
                if (!isAdded()) return;//主页面没初始化不操作
                //主页面没正常开启
                View errorview2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errorview, null);
                varyViewHelper.setUpErrorView(errorview2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取家庭数据
                        myPresenter.myhomes();
                    }
                });
                varyViewHelper.showErrorView();
                appBarLayout.setExpanded(true);
                ltRoom.setVisibility(View.GONE);
                swiprefresh.setRefreshing(false);
                commonPopupWindow.dismiss();
                if (!TextUtils.isEmpty(message))
                    UIUtils.showToast(message);
                break;
            // Code 111 here means no account exists yet, so registration is requested; success of
            // that request comes back as code 92.
            case 111:
                LogUtils.d("没有注册涂鸦用户");
                //如果没有注册过,就注册一次
                registerTuya();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object args) {
        switch (code) {
            // Code 8: the list of homes. It reloads the popup, chooses the selected home, updates
            // the header and requests that home's devices.
            case 8:
                //滑动到顶部
                appBarLayout.setExpanded(true);
                MyHomes homes = (MyHomes) args;
                adapterHomes.reloadListView(homes.getData(), true);
                // Starts from the saved id; 0 means the first home that passes the checks below is
                // chosen.
                HOOMID = SPutils.getInt("homeid2");
                //选择数据
                for (int i = 0; i < listdataHomes.size(); i++) {
                    // With nothing saved, the first home matches through HOOMID == 0, and its id
                    // is written to HOOMID, so later homes stop matching. Example: homes with ids
                    // 3 and 7 and no saved id; home 3 is chosen, and on the next pass 3 != 7 and 3
                    // != 0, so home 7 is skipped.
                    if (HOOMID == listdataHomes.get(i).getId() || HOOMID == 0) {
                        // A home counts as expired when it has an effective time that lies before
                        // now. In that case the inner loop picks the user's own home instead, and
                        // each owned home overwrites the last, so the last owned home in the list
                        // wins. If the user owns none, HOOMID stays unchanged.
                        if (!TextUtils.isEmpty(listdataHomes.get(i).getEffectiveTime()) && TimeUtil.getloneTime(listdataHomes.get(i).getEffectiveTime()) < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                            LogUtils.d("家庭已过期");
                            //家庭已过期,
                            //循环获取自己的家
                            for (int j = 0; j < listdataHomes.size(); j++) {
                                if (listdataHomes.get(j).getOwnerId() == Integer.parseInt(SPutils.get("userid"))) {
                                    HOOMID = listdataHomes.get(j).getId();
                                    HOOMENAME = listdataHomes.get(j).getHomename();
                                    OWNERID = listdataHomes.get(j).getOwnerId();
                                    LOCATION = listdataHomes.get(j).getLocation();
                                    SPutils.putInt("homeid2", HOOMID);
                                    SPutils.put("city ", listdataHomes.get(j).getCity());
                                    SPutils.putInt("ownerid ", OWNERID);
                                }
                            }
                        } else {
                            HOOMID = listdataHomes.get(i).getId();
                            HOOMENAME = listdataHomes.get(i).getHomename();
                            OWNERID = listdataHomes.get(i).getOwnerId();
                            LOCATION = listdataHomes.get(i).getLocation();
                            SPutils.putInt("homeid2", HOOMID);
                            SPutils.put("city ", listdataHomes.get(i).getCity());
                            SPutils.putInt("ownerid ", OWNERID);
                        }

                    }
                }
                // The header, the HomeChange event and the button visibility all use whatever the
                // loop chose; if no home matched, the previous static values are shown.
                tvHomename.setText(HOOMENAME);
                //不是自己的家,不能添加设备，不能修改
                if ((OWNERID + "").equals(SPutils.get("userid"))) {
                    ivAddwhite.setVisibility(View.VISIBLE);
                    ivSetting.setVisibility(View.VISIBLE);
                } else {
                    ivAddwhite.setVisibility(View.GONE);
                    ivSetting.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new HomeChange(HOOMENAME, HOOMID));
                myPresenter.myhomedevices(HOOMID);
                break;
            // Code 9: the home's devices. Collections.sort uses the natural ordering of the device
            // entries. The rooms request, the mesh node rebuild on a computation thread and the
            // mesh key update all start from here.
            case 9:
                myHomeDevices = (MyHomeDevices) args;
                Collections.sort(myHomeDevices.getData());
                varyViewHelper.showDataView();
                //获取房间数据
                myPresenter.myrooms(HOOMID);
                observeSingPool(myHomeDevices.getData());
                myPresenter.updateMeshKey(HOOMID);//更新网状网信息
                break;
            // Code 10: the rooms. All the work runs in onSubscribe, which RxJava calls on the
            // subscribing thread before any scheduling, so the tabs are built on the thread that
            // delivered this result; the emitted 0 is ignored.
            case 10:
                ltRoom.setVisibility(View.VISIBLE);
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        e.onNext(0);
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        tabTitles = null;
                        Imagesthumb.clear();
                        ImagesthumbSelect.clear();
                        myRooms = (MyRooms) args;
                        if (myRooms != null && myRooms.getData() != null) {
                            ROOMNUM = myRooms.getData().size();
                            // One more title than rooms, for the all-rooms tab. Example: rooms
                            // "Kitchen" and "Bed" give titles [all, Kitchen, Bed] and icon lists
                            // ["", kitchen icon, bed icon].
                            tabTitles = new String[myRooms.getData().size() + 1];
                            for (int i = 0; i < tabTitles.length; i++) {
                                if (i == 0) {
                                    tabTitles[0] = UIUtils.getString(BaseApplication.getContext(), R.string.all);
                                    Imagesthumb.add("");
                                    ImagesthumbSelect.add("");
                                } else {
                                    tabTitles[i] = myRooms.getData().get(i - 1).getRoomName();
                                    Imagesthumb.add(myRooms.getData().get(i - 1).getThumb());
                                    ImagesthumbSelect.add(myRooms.getData().get(i - 1).getSelectedThumb());
                                }
                            }
                            for (int i = 0; i < myRooms.getData().size(); i++) {
                                if (myRooms.getData().get(i).getCategory() == 100)
                                    DefaultRoomid = myRooms.getData().get(i).getId();
                            }
                            // Tabs are rebuilt only when room data exists, but the account request
                            // below runs either way.
                            setMyrooms(myRooms.getData());
                        }
                        myPresenter.tuyaAccount(HOOMID);
                    }

                    @Override
                    public void onNext(Integer value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            // Code 92: account registration succeeded; only logged.
            case 92:
                LogUtils.d("涂鸦注册成功");
                break;
            // Code 18 comes only for the owner, after setGatewayStateList. Each gateway of the
            // home is appended with its newest version and connected 0. fromIterable has no
            // scheduler here, so the list is filled before mqttSubscribe runs.
            case 18:
                GatewaysOfHome gatewaysOfHome = (GatewaysOfHome) args;
                if (gatewaysOfHome != null && gatewaysOfHome.getData() != null)
                    Observable.fromIterable(gatewaysOfHome.getData()).subscribe(new Consumer<GatewaysOfHome.DataBean>() {
                        @Override
                        public void accept(GatewaysOfHome.DataBean dataBean) throws Exception {
                            GatewayStateBean gatewayStateBean = new GatewayStateBean();
                            gatewayStateBean.setCategory(dataBean.getCategory());
                            gatewayStateBean.setDevno(dataBean.getDevNo());
                            gatewayStateBean.setVersion(dataBean.getNewVersion());
                            gatewayStateBean.setConnected(0);//mqtt是否连接，0，不连接,1，连接
                            gatewayStateBean.setTimesteap(System.currentTimeMillis());
                            setgatewaysbean.add(gatewayStateBean);
                        }
                    });
                mqttSubscribe();
                break;
            // Code 111: account credentials. Login is attempted only when a user name is present.
            case 111:
                TuyaUser tuyaUser = (TuyaUser) args;
                if (tuyaUser != null && tuyaUser.getData() != null && tuyaUser.getData().getTuyaUserName() != null) {
                    loginTuya(tuyaUser.getData().getTuyaUserName(),tuyaUser.getData().getTuyaPassword());

                }
                break;
            // Code 132: the mesh key update requested in code 9 succeeded; only logged.
            case 132:
                LogUtils.d("net key 刷新成功");
                break;
        }
    }

    /**
     * When a session is already open it logs out first and starts the new login from either logout
     * callback, so exactly one login attempt follows. The return stops a second, parallel login.
     */
    private void loginTuya(String Account,String password) {
        if(TUYALOGIN){
            TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    LogUtils.d("涂鸦退出失败"+error);
                    loginTuyaAccount(Account, password);
                }

                @Override
                public void onSuccess() {
                    TUYAUID=null;
                    TUYALOGIN=false;
                    LogUtils.d("涂鸦退出成功");
                    loginTuyaAccount(Account, password);
                }
            });
            return;
        }
        loginTuyaAccount(Account, password);
    }

    private void loginTuyaAccount(String Account,String password) {
         // On success it stores the uid, sets the login flag and loads the home list. On failure
         // both are cleared, so TUYAUID is non-null only while logged in.
         TuyaHomeSdk.getUserInstance().loginWithUid("86", Account, password, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        LogUtils.d("涂鸦登录成功");
                        TUYALOGIN=true;
                        TUYAUID = user.getUid();
                        getHomeList();
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtils.d("涂鸦登录失败,code = " + code + ",msg = " + error);
                        TUYALOGIN=false;
                        TUYAUID=null;
                    }
                });
    }

    /**
     * Only the first home in the list is used. Each path that does not go on to
     * getCurrentHomeDetail hides the full-page loading view itself.
     */
    private void getHomeList() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans != null && !homeBeans.isEmpty()) {
                    mCurrentHomeId = homeBeans.get(0).getHomeId();
                    LogUtils.d("涂鸦的homeId=" + mCurrentHomeId);
                    getCurrentHomeDetail();
                }else{
                    ProgressUtils.hideLoadingViewFullPage();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }

    /**
     * Stores the device list of the chosen home in the static field for other screens, and hides
     * the loading view on both outcomes.
     */
    private void getCurrentHomeDetail() {
        TuyaHomeSdk.newHomeInstance(mCurrentHomeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                tuyaHomeListBeans=bean.getDeviceList();
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }

    /**
     * The gateway list is saved as JSON before the topics are rebuilt. Entries with an empty
     * category are skipped. Example: category "gw" and devno "01" give the topic "report/gw/01"
     * and the key "gw/01".
     */
    private void mqttSubscribe() {
        SPutils.put("gateways", JsonUtils.parseBeantojson(setgatewaysbean));
        topicFilters.clear();
        gidlist.clear();
        Observable.fromIterable(setgatewaysbean).subscribeOn(Schedulers.io()).subscribe(new Observer<GatewayStateBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GatewayStateBean gatewayStateBean) {
                if (!TextUtils.isEmpty(gatewayStateBean.getCategory())) {
                    String subscribetopic = "report/" + gatewayStateBean.getCategory() + "/" + gatewayStateBean.getDevno();
                    topicFilters.add(subscribetopic);
                    //把网关集合改在gidlist里面
                    gidlist.add(gatewayStateBean.getCategory() + "/" + gatewayStateBean.getDevno());
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            // Sends the whole topic set once, after all entries are read. If the MQTT binder is
            // null, nothing is sent and the topics are still kept in topicFilters.
            @Override
            public void onComplete() {
                if (MyServiceConnection.mqttBinder != null)
                    //发送订阅
                    MyServiceConnection.mqttBinder.sendTopics(new ArrayList<>(topicFilters));
            }
        });


    }


    /**
     * Rebuilds the gateway list from scratch: one entry per device's gateway, with an empty
     * version because device records carry none. Several devices on one gateway give repeated
     * entries, but mqttSubscribe collapses them into one topic.
     */
    private void setGatewayStateList() {
        //删除就得网关数据
        SPutils.remove("gateways");
        setgatewaysbean.clear();
        Observable.fromIterable(myHomeDevices.getData()).subscribeOn(Schedulers.io()).subscribe(new Observer<DeviceDateBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeviceDateBean deviceDateBean) {
                GatewayStateBean gatewayStateBean = new GatewayStateBean();
                gatewayStateBean.setCategory(deviceDateBean.getGatewayCategory());
                gatewayStateBean.setDevno(deviceDateBean.getGatewayNo());
                gatewayStateBean.setVersion("");
                gatewayStateBean.setConnected(0);//mqtt是否连接，0，不连接,1，连接
                gatewayStateBean.setTimesteap(System.currentTimeMillis());
                setgatewaysbean.add(gatewayStateBean);
            }

            @Override
            public void onError(Throwable e) {

            }

            // For the home owner, the gateways request adds more entries (code 18) and then
            // subscribes; other members subscribe at once with only the gateways taken from the
            // devices.
            @Override
            public void onComplete() {
                if (("" + OWNERID).equals(SPutils.get("userid")))
                    myPresenter.gateways(HOOMID);//获取所有的网关
                else
                    mqttSubscribe();
            }
        });

    }

    /**
     * Rebuilds the tab pages. Old fragments are removed from the previous adapter first so that
     * stale children are not kept.
     */
    private void setMyrooms(List<MyRooms.DataBean> data) {
        if (!isAdded()) return;//主页面没初始化不操作
        if (adapter != null) {
            adapter.removeFragmentsInternal(fragments);
        }
        fragments.clear();
        // Tab i > 0 gets the id of room i - 1 and its index as "position"; tab 0 gets position 0
        // and the roomId value left in the field from earlier.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i > 0)
                roomId = data.get(i - 1).getId();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("roomId", roomId);
            Fragment itemFragment = new ItemHomeFragment();
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
        }
        adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i]));
        }
        viewpager.setAdapter(adapter);
        tablayout.setViewPager(viewpager);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby rooms does not recreate them.
        viewpager.setOffscreenPageLimit(3);
        // Restores the tab selected before the rebuild, or the all-rooms tab after a reset to 0.
        tablayout.setCurrentTab(currentPage, true);
        tablayout.setTextSelectColor(getResources().getColor(R.color.white));
        swiprefresh.setRefreshing(false);
        // Shows the pager again after a home switch in the popup set it invisible.
        viewpager.setVisibility(View.VISIBLE);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the gateway and MQTT step after each rebuild of the rooms.
        setGatewayStateList();
    }


    /**
     * Builds the home picker. Each row is highlighted when it is the current home, and the expired
     * label shows only for a home the user does not own whose effective time is before now.
     */
    private void setPopupWindow() {
        commonPopupWindow = new CommonPopupWindow(getActivity(), R.layout.layout_listview_forhomepopup);
        //给POPWindow设置动画
        commonPopupWindow.setAnimationStyle(R.style.mypopwindowfromtop_anim_style);
        commonPopupWindow.setClippingEnabled(false);
        final ListView listView = (ListView) commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);
        adapterHomes = new CommonAdapter<MyHomes.DataBean>(getActivity(), listdataHomes, R.layout.item_rome_textview) {
            private TextView tv_title;
            private TextView tvEffective;

            @Override
            public void convert(ViewHolder holder, MyHomes.DataBean item, int position) {
                tv_title = holder.getView(R.id.tv_title);
                tvEffective = holder.getView(R.id.tv_effective);
                holder.setText(R.id.tv_title, item.getHomename());
                if (item.getId() == HOOMID) {
                    tv_title.setTextColor(getResources().getColor(R.color.themcolor));
                    holder.setImageResource(R.id.iv_select, R.mipmap.home_my_select);
                } else {
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    holder.setImageResource(R.id.iv_select, R.mipmap.home_my_nosel);
                }
                if ((item.getOwnerId() + "").equals(SPutils.get("userid")) || TextUtils.isEmpty(item.getEffectiveTime()) || TimeUtil.getloneTime(item.getEffectiveTime()) >= TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                    tvEffective.setVisibility(View.GONE);
                } else {
                    tvEffective.setVisibility(View.VISIBLE);
                }
            }
        };
        listView.setAdapter(adapterHomes);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                // Tapping an expired home opens a confirm dialog instead of switching. Confirming
                // calls deletemembers with that home's id and the user's id, then reloads the
                // homes; a failure only shows its message.
                if (!TextUtils.isEmpty(adapterHomes.getItem(position).getEffectiveTime()) && TimeUtil.getloneTime(adapterHomes.getItem(position).getEffectiveTime()) < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                    //权限过期的家庭
                    signDialog = new SignDialog.Builder(getContext()).setTitleText(UIUtils.getString(HomePageFragment.this.getContext(), R.string.string_alarm)).setContentText("您在当前家的权限已过期,是否要退出?").setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                        }
                    }).setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                            commonPopupWindow.dismiss();
                            //离开该家庭
                            RetrofitManager.getInstance().deletemembers(adapterHomes.getItem(position).getId(), Integer.parseInt(SPutils.get("userid"))).enqueue(new MyCallback<Object>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    UIUtils.showToast(msg);
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    UIUtils.showToast("已退出该家庭");
                                    //重新获取家庭数据
                                    myPresenter.myhomes();
                                }
                            });
                        }
                    }).create();
                    signDialog.show();
                    return;
                }
                // Choosing the current home only closes the popup. Choosing another updates the
                // statics, the saved keys, the header and the buttons, posts HomeChange, and hides
                // the pager until the next setMyrooms shows it; this handler requests no data
                // itself.
                commonPopupWindow.dismiss();
                if (HOOMID != listdataHomes.get(position).getId()) {
                    swiprefresh.setRefreshing(true);
                    //刷新主界面
                    HOOMENAME = listdataHomes.get(position).getHomename();
                    LOCATION = listdataHomes.get(position).getLocation();
                    HOOMID = listdataHomes.get(position).getId();
                    OWNERID = listdataHomes.get(position).getOwnerId();
                    tvHomename.setText(HOOMENAME);
                    EventBus.getDefault().post(new HomeChange(HOOMENAME, HOOMID));
                    SPutils.putInt("homeid2", HOOMID);
                    SPutils.put("city ", listdataHomes.get(position).getCity());
                    SPutils.putInt("ownerid ", OWNERID);
                    varyViewHelper.showDataView();
                    viewpager.setVisibility(View.INVISIBLE);
                    if (("" + OWNERID).equals(SPutils.get("userid"))) {
                        ivAddwhite.setVisibility(View.VISIBLE);
                        ivSetting.setVisibility(View.VISIBLE);
                    } else {
                        ivAddwhite.setVisibility(View.GONE);
                        ivSetting.setVisibility(View.GONE);
                    }
                }
            }
        });
        //监听窗口的关闭事件
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //窗口关闭事件
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * The helper swaps the view pager for error or data views; its retry reloads homes. The
     * spinner starts on and keeps running until a rooms rebuild or a failure stops it. Pulling
     * down restarts the whole chain from the home list.
     */
    @SuppressLint("CheckResult")
    private void setSwipRefresh() {
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), viewpager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新加载数据
                myPresenter.myhomes();
                varyViewHelper.showDataView();
            }
        });
        swiprefresh.setRefreshing(true);
        swiprefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                myPresenter.myhomes();
            }
        });

    }

    /**
     * Pull-to-refresh is allowed only while the header is fully expanded. When collapsed, the add
     * button and greeting become invisible so they keep their space, while the setting icon keeps
     * its last visibility.
     */
    private void setAppbarLayoutListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        if (("" + OWNERID).equals(SPutils.get("userid"))) {
                            ivAddwhite.setVisibility(View.VISIBLE);
                            ivSetting.setVisibility(View.VISIBLE);
                        } else {
                            ivAddwhite.setVisibility(View.GONE);
                            ivSetting.setVisibility(View.GONE);
                        }
                        tvGoodmoring.setVisibility(View.VISIBLE);
                        swiprefresh.setCanRefresh(true);
                        break;
                    case COLLAPSED:
                        ivAddwhite.setVisibility(View.INVISIBLE);
                        tvGoodmoring.setVisibility(View.INVISIBLE);
                        swiprefresh.setCanRefresh(false);

                        break;
                    case INTERMEDIATE:
                        if (("" + OWNERID).equals(SPutils.get("userid"))) {
                            ivAddwhite.setVisibility(View.VISIBLE);
                            ivSetting.setVisibility(View.VISIBLE);
                        } else {
                            ivAddwhite.setVisibility(View.GONE);
                            ivSetting.setVisibility(View.GONE);
                        }
                        tvGoodmoring.setVisibility(View.VISIBLE);
                        swiprefresh.setCanRefresh(false);
                        break;
                }
            }
        });
    }

    private void registerTuya() {
        myPresenter.tuyaRegister();
    }

    /**
     * Device add, update, remove and refresh events reload the current home's devices, which runs
     * the code 9 chain again and rebuilds the mesh nodes.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH") || event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE") || event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH") || event.getType().equals("com.wywl.REFRESH_DEVICE")) {
            myPresenter.myhomedevices(HOOMID);
        }
    }

    /**
     * The emitter sends no item and no completion; the chain exists to run resetMeshDevices on a
     * computation thread and send any exception to the error consumer, which logs it.
     */
    @SuppressLint("CheckResult")
    private void observeSingPool(List<DeviceDateBean> deviceMeshBeans) {
        Observable.create(new ObservableOnSubscribe<List<DeviceDateBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceDateBean>> emitter) throws Exception {
                resetMeshDevices(deviceMeshBeans);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceDateBean>>() {
            @Override
            public void accept(List<DeviceDateBean> deviceDateBeans) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("Mesh转换出错");
            }
        });
    }

    /**
     * Only categories with a product id count as mesh devices. Group categories with params are
     * passed to the web data but get no node. Other devices need both param strings, and a failure
     * in createNewNode is caught per device, so one bad record does not stop the rest.
     */
    private void resetMeshDevices(List<DeviceDateBean> deviceMeshBeans) {
        //重置本地缓存网状网设备
        ArrayList<NodeInfo> nodeInfos = new ArrayList<>();
        ArrayList<DeviceDateBean> deviceBeans = new ArrayList<>();
        if (deviceMeshBeans.size() > 0) {
            for (DeviceDateBean deviceDateBean : deviceMeshBeans) {
                String pid = MeshProductUtils.getPid(deviceDateBean.getCategory());
                if (!TextUtils.isEmpty(pid)) {
                    LogUtils.e("为Mesh 设备：" + deviceDateBean.getCategory());
                    NodeInfo nodeInfo = new NodeInfo();
                    if (MeshProductUtils.isGroup(deviceDateBean.getCategory())) {
                        if (TextUtils.isEmpty(deviceDateBean.getDevParams())) continue;
                        deviceBeans.add(deviceDateBean);
                        continue;
                    }
                    try {
                        if (!TextUtils.isEmpty(deviceDateBean.devParams2) && !TextUtils.isEmpty(deviceDateBean.getDevParams())) {
                            createNewNode(deviceDateBean, nodeInfo);
                            nodeInfos.add(nodeInfo);
                            deviceBeans.add(deviceDateBean);
                        }
                    } catch (Exception e) {
                        LogUtils.e("node 配置出错");
                    }
                }
            }
        }
        // Both lists are handed over even when empty, which replaces the previously cached nodes
        // with nothing.
        MeshWebData.getInstance().setWebWithMeshData(deviceBeans);
        TelinkMeshApplication.getInstance().resetNodes(nodeInfos);
    }

    private void createNewNode(DeviceDateBean deviceMeshBean, NodeInfo nodeInfo) {
        Gson gson = new Gson();
        // Puts a colon after every two characters except at the end, e.g. "A1B2C3" becomes
        // "A1:B2:C3".
        nodeInfo.macAddress = deviceMeshBean.getDevNo().replaceAll(".{2}(?=.)", "$0:");//转换成带冒号的16进制，去除多余的。
        String devParams2 = deviceMeshBean.devParams2;
        String devParams = deviceMeshBean.getDevParams();
        if (devParams == null) return;
        if (devParams2 == null) return;
        // The mesh id is parsed as a decimal string, e.g. "12" becomes address 12; a missing
        // object or id throws, and the caller catches it.
        NodeAttributes nodeAttributes = gson.fromJson(devParams, NodeAttributes.class);
        if (nodeAttributes == null) throw new IllegalStateException("no mesh id");
        if (nodeAttributes.meshid == null) throw new IllegalStateException("no mesh id");
        nodeInfo.meshAddress = Integer.parseInt(nodeAttributes.meshid);
        String pid = MeshProductUtils.getPid(deviceMeshBean.getCategory());
        // Device UUID, composition data, device key and key indexes come from the second param
        // string; composition data is optional, but the other fields are parsed directly, so a
        // missing one throws.
        if (!TextUtils.isEmpty(devParams2)) {
            NodeAttributes nodeDeviceInfo = gson.fromJson(devParams2, NodeAttributes.class);
            nodeInfo.setNodeDeviceUUID(Arrays.hexToBytes(nodeDeviceInfo.deviceUUID));
            if (nodeDeviceInfo.devCps != null) {
                nodeInfo.compositionData = CompositionData.from(Arrays.hexToBytes(nodeDeviceInfo.devCps));
                nodeInfo.cpsData = nodeDeviceInfo.devCps;

            }
            nodeInfo.deviceKey = Arrays.hexToBytes(nodeDeviceInfo.deviceKey);
            nodeInfo.appKeyIndex = Integer.parseInt(nodeDeviceInfo.appKeyIndex);
            nodeInfo.netKeyIndex = Integer.parseInt(nodeDeviceInfo.netKeyIndex);
        } else {
            if (!TextUtils.isEmpty(pid)) {
                WyPrivateDevice wyPrivateDevice = WyPrivateDevice.filterWithPid(pid);
                if (wyPrivateDevice != null) {
                    nodeInfo.compositionData = CompositionData.from(Arrays.hexToBytes(wyPrivateDevice.getCpsData()));
                    nodeInfo.cpsData = nodeInfo.compositionData.cpsData;
                }
                nodeInfo.appKeyIndex = 0;
                nodeInfo.netKeyIndex = 0;
            }
        }
        // 发布时间模型
        nodeInfo.setPublishModel(new PublishModel(nodeInfo.meshAddress, MeshSigModel.SIG_MD_TIME_S.modelId, 0xffff, 15 * 1000));
    }

    /**
     * Listens for both screen-on and screen-off broadcasts through one receiver registered on the
     * activity.
     */
    private void registSreenStatusReceiver() {
        //注册屏幕广播
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIf = new IntentFilter();
        screenStatusIf.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIf.addAction(Intent.ACTION_SCREEN_OFF);
        getActivity().registerReceiver(mScreenStatusReceiver, screenStatusIf);
    }
}
