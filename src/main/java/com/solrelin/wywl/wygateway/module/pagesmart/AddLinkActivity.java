/*
 * Builds the screen for creating or editing a linkage: a named rule with start conditions (device
 * attribute conditions and one outside-environment entry), a work-time window, and an ordered list
 * of actions (device actions, delays, alarm notifications, scenes and other linkages). The
 * intent's type picks the mode: 0 loads an existing linkage, 2 a recommended one, and any other
 * value starts blank. Presenter replies arrive in onSuccess by request number, and loaded data is
 * spread into mStationList (actions) and mStationList0 (conditions) by setSceneData. Sub-screen
 * results return through onActivityResult, and every list change goes through setStationData or
 * setStationData0, which recount the action budget, flag entries against the chosen gateway and
 * redraw the two drag-enabled lists. Save validates both lists and turns them into one
 * SceneDataBean that is sent to the presenter.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.SuperViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.bean.AtttibuteConditionsBean;
import com.solrelin.wywl.wygateway.bean.ConditionsBean;
import com.solrelin.wywl.wygateway.bean.ContaionDetailBean;
import com.solrelin.wywl.wygateway.bean.DelayActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceLinkages;
import com.solrelin.wywl.wygateway.bean.OptionsBean;
import com.solrelin.wywl.wygateway.bean.OutsideLinkage;
import com.solrelin.wywl.wygateway.bean.RecommondSceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.bean.SLNotificationAction;
import com.solrelin.wywl.wygateway.bean.LinkDataBean.SceneActionsBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.bean.SceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SmartCenterStaff;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.bean.TimeLinkagesBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.AddDelayActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddDoDevicesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddLaunchDevicesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddLinkWorkTimeActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddSelectLinkActivvity;
import com.solrelin.wywl.wygateway.module.pagehome.MyScenesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.OutconditionActivity;
import com.solrelin.wywl.wygateway.module.pagemine.HomeLocationActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.PermissionUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.dragview.ItemTouchHelperCallback;
import com.solrelin.wywl.wygateway.view.dragview.OnStartDragListener;
import com.solrelin.wywl.wygateway.view.dragview.StationListAdapter;
import com.solrelin.wywl.wygateway.view.dragview.StationListAdapter0;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the MVP view contract so the presenter can report results by number to onSuccess and
 * onfailed. It also implements OnStartDragListener; both list adapters are built with this
 * activity, and onStartDrag hands their rows to the matching ItemTouchHelper.
 */
public class AddLinkActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, OnStartDragListener {


    /**
     * Request codes for the sub-screens started for a result; onActivityResult switches on them,
     * so every value must stay distinct. The delay and alarm codes serve both adding an entry
     * (extra type 0) and editing one (type 1 with a position). REQUEST_LOCATION_CODE is passed to
     * the location permission request instead and is checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_IFDEVICE = 296;
    private static final int REQUEST_CODE_ALARM = 297;
    private static final int REQUEST_CODE_DELAY = 305;
    private static final int REQUEST_CODE_LINK = 306;
    private static final int REQUEST_CODE_SCENE = 307;
    private static final int REQUEST_CODE_TIME = 304;
    private static final int REQUEST_CODE_OUTSIDE = 308;
    private static final int REQUEST_LOCATION_CODE = 309;
    @BindView(R.id.tv_worktime)
    TextView tvWorktime;
    /**
     * Shows how many entries the action list holds. tvAddsport below shows DOSPORTS, which counts
     * a device action once for each selected parameter, so the two numbers can differ.
     */
    @BindView(R.id.tv_allreadyadd)
    TextView tvAllreadyadd;
    /**
     * Shows ALLMOST - DOSPORTS - LANCHSPORTS, clamped to "0" when the result is negative. Every
     * place that changes one of the three counters writes this view again.
     */
    @BindView(R.id.tv_lostsport)
    TextView tvLostsport;
    @BindView(R.id.tv_addsport)
    TextView tvAddsport;
    @BindView(R.id.tv_selectif)
    TextView tvSelectif;
    /**
     * RecyclerView for the action list mStationList. my_station_list0 below shows the condition
     * list mStationList0. Each list has its own adapter and its own ItemTouchHelper.
     */
    @BindView(R.id.my_station_list)
    RecyclerView mMyStationList;
    /**
     * Button for adding the outside condition. setStationData0 hides it while index 0 of the
     * condition list is an outside entry, and removing that entry shows it again. Save reads its
     * visibility to decide whether at least one condition is required.
     */
    @BindView(R.id.tv_addout)
    TextView tvAddout;
    @BindView(R.id.tv_addsmartdevice)
    TextView tvAddsmartdevice;
    @BindView(R.id.tv_adddo)
    TextView tvAdddo;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_smartcenter)
    ImageView ivSmartcenter;
    @BindView(R.id.tv_smartcenter)
    TextView tvSmartcenter;
    @BindView(R.id.lt_smartcenter)
    LinearLayout ltSmartcenter;
    @BindView(R.id.tv_localcentercontent)
    TextView tvLocalcentercontent;
    @BindView(R.id.check_view_notify)
    CheckBox checkViewNotify;
    @BindView(R.id.et_linkname)
    EditText etLinkname;
    /**
     * Notice shown while avail0 or avail1 is true, that is, while the gateway checks flagged at
     * least one condition or action.
     */
    @BindView(R.id.tv_avail)
    TextView tvAvail;
    @BindView(R.id.my_station_list0)
    RecyclerView mMyStationList0;
    @BindView(R.id.line_view1)
    View lineView1;
    @BindView(R.id.view_wbline)
    View viewWbline;
    /**
     * Work-time row. setStationData0 shows it only when at least one condition exists. It is also
     * the anchor for the gateway and parameter popups.
     */
    @BindView(R.id.lt_worktime)
    LinearLayout ltWorktime;
    /**
     * Default work window and days. execdays is a comma list of the seven values 0 to 6. These
     * defaults seed the single TimeLinkagesBean of a new linkage, and of a loaded one that has no
     * time conditions. Work-time results overwrite all three.
     */
    private String starttime = "00:00";
    private String stoptime = "23:59";
    private String execdays = "0,1,2,3,4,5,6";
    /**
     * Category and device number of the chosen gateway, taken from the intent, from the gateway
     * popup or from a loaded carrying method. A non-null smartdevno turns on the availability
     * checks in setStationData and setStationData0, and both values are passed on to the pickers.
     */
    private String smartcategory;
    private String smartdevno;
    /**
     * Time conditions sent on save. The code here fills it with one bean, and each work-time
     * result replaces it. A loaded linkage brings its own list, of which only the first entry is
     * shown in tvWorktime.
     */
    private List<TimeLinkagesBean> mDatasAlltimes = new ArrayList<>();
    /**
     * Mode from the intent: 0 edits, 2 opens a recommended linkage, and other values create a new
     * one. On save, type 1 builds a new running bean, while other types copy id, uid, running
     * state and version from sceneDataBean. Type 0 is sent with setlinkages, and every other type
     * with addlinkages.
     */
    private int type;
    private LinearLayoutManager layoutManager0;
    private LinearLayoutManager layoutManager;
    /**
     * Linkage detail from the last load reply. Save copies its identity fields whenever type is
     * not 1.
     */
    private SceneDetailBean.DataBean sceneDataBean;
    private String carryingMethod;
    /**
     * Typed items parsed from an outside condition's detail in dipatchData; each recognised item
     * fills one field of outsideLinkage.
     */
    private List<ContaionDetailBean> contaionDetailBeanList;
    /**
     * Outside-environment settings sent on save. It stays null until an outside condition is
     * loaded or returned by the outside screen; removing the outside row resets it to an empty
     * OutsideLinkage.
     */
    private OutsideLinkage outsideLinkage = null;
    private TextView bt_start;
    private TextView tv_cancle;
    private RecyclerView recyclerview;
    private ImageView iv_close;
    private Context context;
    CommonRecyclerViewAdapter<AbilitiesBean> adapteparams;
    /**
     * Budget rules. ALLMOST is 100 when there is no gateway or the gateway is APAD, 16 for other
     * gateways parsed in setSceneData, and set by GatewayCarrier when a gateway is chosen.
     * DOSPORTS adds each device action's parameter count plus one for every other action.
     * LANCHSPORTS starts at 1 and adds each attribute condition. Example: ALLMOST 16, device
     * actions with 2 and 3 parameters plus one delay give DOSPORTS 6; one device condition with 2
     * attributes gives LANCHSPORTS 3; 16 - 6 - 3 leaves 7.
     */
    private int ALLMOST = 0;// 支持的最多联动设备或者动作
    private int DOSPORTS;//已经添加的设备或者动作
    private int LANCHSPORTS;//已经添加的启动条件
    /**
     * Set by the row click that requests a device's specifications, then read by case 112 of
     * onSuccess and by the parameter popup. It must still name the same list when the reply
     * arrives, or the popup edits the wrong list.
     */
    int CLICKTYPE;//1点击的设备  0点击的条件
    /**
     * linkId is the loaded linkage's id, copied in setSceneData and passed to the linkage picker.
     * linkid (below) is the id from the intent that is used to fetch the detail.
     */
    private int linkId;
    /**
     * Stays 0 until a condition type is chosen, and save refuses 0. The popup sets 10 for "任一条件满足"
     * and 20 for "所有条件满足", and a loaded linkage sets it from its data.
     */
    private int ActionType = 0;//启动的条件
    private TextView tvCancle1;
    private View view;
    private SmartCenterStaff smartCenterStaff;
    private String smartname;
    private String carryingTitle;
    private int linkid;

    List<String> doDisable = new ArrayList<>();
    private TextView tvQiyong;
    private TextView tvJinyong;
    /**
     * Drag-mode flag of the action list; ISDRAG0 below is the same flag for the condition list.
     * While either is true, row clicks are ignored, the title back button cancels drag mode, and
     * the right button reads "完成" and only ends drag mode.
     */
    private boolean ISDRAG = false;
    private int clickPosition;
    private StationListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper mItemTouchHelper0;
    /**
     * Action list backing mAdapter. Its order is the execution order: save writes each entry's
     * index as its order, and the move callback keeps this list in step with drags.
     */
    private List<SLActionsBean> mStationList = new ArrayList<>();
    /**
     * Condition list backing mAdapter0. setOutData keeps the outside entry, when there is one, at
     * index 0.
     */
    private List<ConditionsBean> mStationList0 = new ArrayList<>();
    private StationListAdapter0 mAdapter0;
    private boolean ISDRAG0 = false;
    private TextView tvShebei;
    private SignDialog signDialog;
    private PermissionUtil permissionUtil;
    /**
     * Row positions of the clicked condition (clickPosition0) and action (clickPosition). They are
     * held until the abilities reply arrives, so the parameter popup edits the row that was
     * tapped.
     */
    private int clickPosition0;
    /**
     * Icons of the outside condition, returned by the outside screen as a JSON string list and
     * stored on the outside row.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Request body built on save. It is created anew on each save attempt that gets past the first
     * checks.
     */
    private SceneDataBean linkDataBean;
    /**
     * Availability flags: avail0 is set by setStationData0 for conditions and avail1 by
     * setStationData for actions. Each method rebuilds only its own flag and shows tvAvail if
     * either flag is true.
     */
    private boolean avail0 = false;
    private boolean avail1 = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addlink;
    }

    /**
     * Builds the condition list before the action list. Both adapters must exist before
     * setStationData or setStationData0 runs, because those methods use mAdapter and mAdapter0
     * directly.
     */
    @Override
    protected void initData() {
        initView1();
        initView2();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Reads the intent, starts loading in edit and recommend modes or fills in defaults for a new
     * linkage, then wires the title bar and click targets. Registering on EventBus first lets
     * posted List<DeviceDateBean> events reach onMessageEventAsync; onDestroy unregisters.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        context = this;
        type = getIntent().getIntExtra("type", 0);
        linkid = getIntent().getIntExtra("linkid", 0);
        smartcategory = getIntent().getStringExtra("smartcategory");
        smartdevno = getIntent().getStringExtra("smartdevno");
        smartname = getIntent().getStringExtra("smartname");

        // Edit and recommend modes leave the form empty here. The presenter replies handled in
        // onSuccess fill it through setSceneData, after a gateway staff lookup when a gateway is
        // set.
        if (type == 0) {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.editor_link));
            myPresenter.linkageDetail(linkid, HomePageFragment.HOOMID);

        } else if (type == 2) {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.editor_link));
            myPresenter.recommendDetail(HomePageFragment.HOOMID, linkid);
        } else {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.add_linktitle));
            tvWorktime.setText(starttime + "-" + stoptime);

            TimeLinkagesBean ed = new TimeLinkagesBean();
            ed.setExecEnabled(10);
            ed.setExecPeriod(40);
            ed.setExecTime(starttime);
            ed.setExpiredTime(stoptime);
            ed.setExecDays(execdays);
            mDatasAlltimes.add(ed);
            ltSmartcenter.setVisibility(View.GONE);
            tvLocalcentercontent.setVisibility(View.GONE);
            tvAvail.setVisibility(View.GONE);
            tvAddout.setVisibility(View.VISIBLE);
            viewWbline.setVisibility(View.VISIBLE);
            // When a gateway came in with the intent, the carrier and cap come from
            // setGatewayCarrier and the gateway's name becomes the carrying title. Otherwise the
            // fixed carrying-method string is used, with no title and a cap of 100.
            if (!TextUtils.isEmpty(smartcategory)) {


                setGatewayCarrier();
                carryingTitle = smartname;
            } else {
                carryingMethod = "cloud-api.smarthome.example";
                carryingTitle = null;
                ALLMOST = 100;
            }
            // Both counters are still 0 here, so this shows ALLMOST itself, for example 100
            // without a gateway.
            if ((ALLMOST - DOSPORTS - LANCHSPORTS) >= 0) {
                tvLostsport.setText("" + (ALLMOST - DOSPORTS - LANCHSPORTS));
            } else {
                tvLostsport.setText("0");
            }
        }


        // The right title button starts as Save; onChildClick2 handles it under R.id.title_right.
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        // In drag mode the title back button cancels dragging instead of closing the screen. It
        // restores the back icon, clears the "取消" text and sets the right button back to "保存".
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ISDRAG || ISDRAG0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.image_back);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleBar.titleBack.setCompoundDrawables(drawable, null, null, null);
                    titleBar.titleBack.setText("");
                    titleBar.titleRight.setText("保存");
                    // Both adapters are reset, not only the one that was dragging, so neither list
                    // keeps its drag handles.
                    mAdapter.showDrag = false;
                    ISDRAG = false;
                    mAdapter.notifyDataSetChanged();
                    mAdapter0.showDrag = false;
                    ISDRAG0 = false;
                    mAdapter0.notifyDataSetChanged();

                } else {
                    finish();
                }

            }
        });
        // Routes clicks on these six views into onChildClick2's switch.
        ViewUtils.setOnClickListeners(this, tvSelectif, tvAddout, tvAddsmartdevice, tvWorktime, tvAdddo, ltSmartcenter);
    }

    /**
     * Rechecks the actions against the chosen gateway, recounts DOSPORTS and refreshes mAdapter.
     * The check runs only when smartdevno is set. For a gateway other than APAD, a device action
     * is flagged when its device sits under another gateway, and a scene or linkage action is
     * flagged when its uid is missing from smartCenterStaff. Every action is reset to unflagged
     * first, so with APAD nothing stays flagged.
     */
    private void setStationData(List<SLActionsBean> stations) {
        //设置是否能用
        if (smartdevno != null) {
            // Only avail1 is rebuilt here; avail0 keeps the value that setStationData0 last set,
            // and both decide the notice below.
            avail1 = false;
            for (int i = 0; i < stations.size(); i++) {
                stations.get(i).getDetail().setAvail(false);
                if (!smartcategory.equals("APAD") && stations.get(i).getDetail() != null) {
                    String type = stations.get(i).getType();
                    boolean avail = true;
                    // Delay and notification actions match no case and stay unflagged.
                    switch (type) {
                        case "deviceActions":
                            // Looks the device up by devNo in the home's device list. A device
                            // missing from that list stays unflagged; one found under smartdevno
                            // stays unflagged; one under a different gateway is flagged.
                            for (int j = 0; j < HomePageFragment.myHomeDevices.getData().size(); j++) {
                                if (HomePageFragment.myHomeDevices.getData().get(j).getDevNo().equals(stations.get(i).getDetail().getDevNo())) {
                                    if (HomePageFragment.myHomeDevices.getData().get(j).getGatewayNo().equals(smartdevno)) {
                                        stations.get(i).getDetail().setAvail(false);
                                    } else {
                                        stations.get(i).getDetail().setAvail(true);
                                        avail1 = true;
                                    }
                                }
                            }
                            break;
                        case "scene":
                            // Without staff data, or with no scenes in it, scene actions stay
                            // unflagged.
                            if (smartCenterStaff == null || smartCenterStaff.getData().getScenes() == null || smartCenterStaff.getData().getScenes().size() <= 0) {
                                break;
                            }
                            for (int j = 0; j < smartCenterStaff.getData().getScenes().size(); j++) {
                                // A single uid match is enough to clear the flag. Example: staff
                                // scenes with uids a and b and an action uid b give avail false;
                                // uid c gives true and sets avail1.
                                if (stations.get(i).getDetail().getSceneUid().equals(((SmartCenterStaff.DataBean.ScenesBean) smartCenterStaff.getData().getScenes().get(j)).getUid())) {
                                    avail = false;
                                }
                            }
                            stations.get(i).getDetail().setAvail(avail);
                            avail1 = avail1 || avail;
                            break;
                        case "linkage":
                            // Linkage actions follow the same rule as scenes, but are checked
                            // against the staff's linkages.
                            if (smartCenterStaff == null || smartCenterStaff.getData().getLinkages() == null || smartCenterStaff.getData().getLinkages().size() <= 0) {
                                break;
                            }
                            for (int j = 0; j < smartCenterStaff.getData().getLinkages().size(); j++) {
                                if (stations.get(i).getDetail().getSceneUid().equals(((SmartCenterStaff.DataBean.LinkagesBean) smartCenterStaff.getData().getLinkages().get(j)).getUid())) {
                                    avail = false;
                                }
                            }
                            stations.get(i).getDetail().setAvail(avail);
                            avail1 = avail1 || avail;
                            break;
                    }
                }
            }
            if (avail0 || avail1) {
                tvAvail.setVisibility(View.VISIBLE);
            } else {
                tvAvail.setVisibility(View.GONE);
            }
        }

        // Run through runOnUiThread, which executes at once when called on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvAllreadyadd.setText("" + stations.size());
                // DOSPORTS is rebuilt from mStationList, and every caller passes mStationList, so
                // it matches the list shown. Example: a device action with 2 parameters, a delay
                // and a scene give 2 + 1 + 1 = 4; a device action with no parameters yet adds 0.
                DOSPORTS = 0;
                for (int j = 0; j < mStationList.size(); j++) {
                    if (mStationList.get(j).getType().equals("deviceActions")) {
                        if (mStationList.get(j).getDetail() != null && mStationList.get(j).getDetail().getActionParams() != null) {
                            DOSPORTS = DOSPORTS + mStationList.get(j).getDetail().getActionParams().size();
                        }
                    } else {
                        //联动 多少个联动动作 就是多少个动作
                        DOSPORTS = DOSPORTS + 1;
                    }
                }
                tvAddsport.setText("" + DOSPORTS);
                // LANCHSPORTS here is the value from the last setStationData0 run.
                if ((ALLMOST - DOSPORTS - LANCHSPORTS) >= 0) {
                    tvLostsport.setText("" + (ALLMOST - DOSPORTS - LANCHSPORTS));
                } else {
                    tvLostsport.setText("0");
                }
                // Hands the list to mAdapter and redraws every row, so the changed avail flags and
                // content texts show.
                mAdapter.setDataList(stations);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Refreshes the condition area: the work-time row, the outside button, the gateway flags,
     * LANCHSPORTS and mAdapter0. The work-time row shows only while at least one condition exists.
     */
    private void setStationData0(List<ConditionsBean> stations1) {
        if (stations1.size() > 0) {
            ltWorktime.setVisibility(View.VISIBLE);

            // Only index 0 is tested, because setOutData inserts the outside entry at the front.
            if (stations1.get(0).getType().equals("outside")) {
                tvAddout.setVisibility(View.GONE);
                viewWbline.setVisibility(View.GONE);
            } else {
                tvAddout.setVisibility(View.VISIBLE);
                viewWbline.setVisibility(View.VISIBLE);
            }
        } else {
            ltWorktime.setVisibility(View.GONE);

        }
        //设置是否能用
        if (smartdevno != null) {
            // avail0 is rebuilt here. An outside condition gets the current avail0, which becomes
            // true when the gateway category is G1, G4 or G4S. A device condition is flagged when
            // its device sits under a gateway other than smartdevno; with APAD device conditions
            // are skipped.
            avail0 = false;
            for (int i = 0; i < stations1.size(); i++) {
                if (stations1.get(i).getType().equals("outside")) {
                    if (smartcategory.equals("G1") || smartcategory.equals("G4") || smartcategory.equals("G4S")) {
                        avail0 = true;
                    }
                    stations1.get(i).setAvail(avail0);
                } else {
                    // The detail is converted to JSON and parsed back to get a typed
                    // ContaionDetailBean. The detail field holds a different shape for each
                    // condition type: an object for device conditions and a list for outside ones,
                    // as dipatchData shows.
                    ContaionDetailBean cb = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(stations1.get(i).getDetail()), ContaionDetailBean.class);
                    if (!smartcategory.equals("APAD")) {
                        for (int j = 0; j < HomePageFragment.myHomeDevices.getData().size(); j++) {
                            if (HomePageFragment.myHomeDevices.getData().get(j).getDevNo().equals(cb.getDevNo())) {
                                if (HomePageFragment.myHomeDevices.getData().get(j).getGatewayNo().equals(smartdevno)) {
                                    stations1.get(i).setAvail(false);
                                } else {
                                    stations1.get(i).setAvail(true);
                                    avail0 = true;
                                }
                            }
                        }
                    }

                }

            }
            if (avail0 || avail1) {
                tvAvail.setVisibility(View.VISIBLE);
            } else {
                tvAvail.setVisibility(View.GONE);
            }
        }

        // LANCHSPORTS starts at 1 and adds one for each attribute condition of each device
        // condition; outside entries add nothing. It counts mStationList0, which every caller
        // passes in. Example: device conditions with 1 and 2 attributes give 1 + 1 + 2 = 4.
        LANCHSPORTS = 1;
        for (int i = 0; i < mStationList0.size(); i++) {
            if (mStationList0.get(i).getType().equals("deviceLinkages")) {
                //解析启动条件 多少个设备属性 就是多少个联动设备
                if (mStationList0.get(i).getDetail() != null) {
                    ContaionDetailBean mdata = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mStationList0.get(i).getDetail()), ContaionDetailBean.class);
                    if (mdata.getAtttibuteConditions() != null) {
                        LANCHSPORTS = LANCHSPORTS + mdata.getAtttibuteConditions().size();
                    }

                }
            }
        }
        if ((ALLMOST - DOSPORTS - LANCHSPORTS) >= 0) {
            tvLostsport.setText("" + (ALLMOST - DOSPORTS - LANCHSPORTS));
        } else {
            tvLostsport.setText("0");
        }
        mAdapter0.setDataList(stations1);
        mAdapter0.notifyDataSetChanged();
    }

    /**
     * Prepares loaded data. setSceneData runs it on an io thread. It writes each action's and
     * condition's list index as its order, copies the home device's id onto device actions and
     * conditions, marks the already chosen options in the devices' ability lists as selected, and
     * rebuilds outsideLinkage from an outside condition. It changes beans only; the caller redraws
     * on the main thread afterwards.
     */
    private void dipatchData(List<SLActionsBean> stations, List<ConditionsBean> stations1) {
        // Home device list from HomePageFragment, searched by devNo for each device entry.
        List<DeviceDateBean> data = HomePageFragment.myHomeDevices.getData();

        for (int i = 0; i < stations.size(); i++) {
            SLActionsBean data1 = stations.get(i);
            data1.setOrder(i);
            if (data1.getType().equals("deviceActions")) {
                List<ActionParamsBean> actionParams = data1.getDetail().getActionParams();
                String devNo = data1.getDetail().getDevNo();
                List<AbilitiesBean> mdata = new ArrayList<>();
                // When several devices share a devNo the last match wins. With no match, mdata
                // stays an empty list and no options are marked.
                for (int j = 0; j < data.size(); j++) {
                    DeviceDateBean mdataBean = data.get(j);
                    if (devNo.equals(mdataBean.getDevNo())) {
                        mdata = mdataBean.getAbilities();
                        data1.getDetail().setId(mdataBean.getId());
                    }
                }
                for (int k = 0; k < mdata.size(); k++) {
                    // Action options are matched in three steps: an ability of type 2 whose
                    // identity equals the parameter's, then the option group whose identity equals
                    // the parameter key, then the option whose index equals the parameter index.
                    // Example: a parameter with identity A, key A and index 1 marks option 1 of
                    // group A.
                    if (mdata.get(k).getAbilityType() == 2) {
                        for (int l = 0; l < actionParams.size(); l++) {
                            if (mdata.get(k).getAbilityIdentity().equals(actionParams.get(l).getAbilityIdentity())) {
                                List<AbilitiesBean.OptionsBeanX> options = mdata.get(k).getOptions();
                                for (int i1 = 0; i1 < options.size(); i1++) {
                                    if (options.get(i1).getAbilityIdentity().equals(actionParams.get(l).getKey())) {
                                        List<OptionsBean> options1 = options.get(i1).getOptions();
                                        for (int i2 = 0; i2 < options1.size(); i2++) {
                                            if (options1.get(i2).getIndex() == actionParams.get(l).getIndex()) {
                                                options1.get(i2).setSelect(true);
                                            }
                                        }
                                        options.get(i1).setOptions(options1);
                                    }
                                }
                                mdata.get(k).setOptions(options);
                            }
                        }

                    }
                }


                stations.set(i, data1);
            }
        }


        for (int i = 0; i < stations1.size(); i++) {
            ConditionsBean conditionsBean = stations1.get(i);
            conditionsBean.setOrder(i);
            String type = conditionsBean.getType();
            switch (type) {
                // Device condition: category and devNo are copied onto the ConditionsBean, the
                // home device's id is stored, and the device's ability list is attached as its
                // abilities, with the options of type 1 abilities whose index matches an attribute
                // condition marked selected.
                case "deviceLinkages":
                    ContaionDetailBean mdata = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(conditionsBean.getDetail()), ContaionDetailBean.class);
                    String category = mdata.getCategory();
                    String devno = mdata.getDevNo();
                    conditionsBean.setCategory(category);
                    conditionsBean.setDevno(devno);
                    List<AbilitiesBean> mdata1 = new ArrayList<>();
                    for (int i1 = 0; i1 < data.size(); i1++) {
                        DeviceDateBean mdataBean = data.get(i1);
                        if (devno.equals(mdataBean.getDevNo())) {
                            mdata1 = mdataBean.getAbilities();
                            LogUtils.d("mdataBean===" + mdataBean.getId());
                            mdata.setId(mdataBean.getId());
                            conditionsBean.setId(mdataBean.getId());
                        }
                    }
                    List<AtttibuteConditionsBean> atttibuteConditions = mdata.getAtttibuteConditions();

                    for (int j = 0; j < mdata1.size(); j++) {
                        if (mdata1.get(j).getAbilityType() == 1) {
                            for (int k = 0; k < atttibuteConditions.size(); k++) {
                                if (atttibuteConditions.get(k).getAbilityIdentity().equals(mdata1.get(j).getAbilityIdentity())) {
                                    List<AbilitiesBean.OptionsBeanX> options = mdata1.get(j).getOptions();
                                    for (int l = 0; l < options.size(); l++) {
                                        if (options.get(l).getIndex() == atttibuteConditions.get(k).getIndex()) {
                                            options.get(l).setSelect(true);
                                        }
                                    }
                                    mdata1.get(j).setOptions(options);
                                }
                            }

                        }
                    }
                    LogUtils.d("abilities======" + JsonUtils.parseBeantojson(mdata1));
                    conditionsBean.setAbilities(mdata1);

                    stations1.set(i, conditionsBean);


                    break;
                // Outside condition: its detail is a list of typed items. Each of the five
                // recognised types stores its detail index as a string in a fresh OutsideLinkage,
                // and other types are skipped. If several outside conditions exist, only the last
                // one's values survive.
                case "outside":
                    contaionDetailBeanList = (List<ContaionDetailBean>) JsonUtils.parseJsonToList(
                            JsonUtils.parseBeantojson(conditionsBean.getDetail()),
                            new TypeToken<List<ContaionDetailBean>>() {
                            }.getType());
                    outsideLinkage = new OutsideLinkage();
                    for (int j = 0; j < contaionDetailBeanList.size(); j++) {
                        if (contaionDetailBeanList.get(j).getType().equals("sunUpOrDown")) {
                            outsideLinkage.setSunUpOrDown(contaionDetailBeanList.get(j).getDetail().getIndex() + "");
                        } else if (contaionDetailBeanList.get(j).getType().equals("airQuality")) {
                            outsideLinkage.setAirQuality(contaionDetailBeanList.get(j).getDetail().getIndex() + "");
                        } else if (contaionDetailBeanList.get(j).getType().equals("weatherCondition")) {
                            outsideLinkage.setWeatherCondition(contaionDetailBeanList.get(j).getDetail().getIndex() + "");
                        } else if (contaionDetailBeanList.get(j).getType().equals("temperature")) {
                            outsideLinkage.setTemperature(contaionDetailBeanList.get(j).getDetail().getIndex() + "");
                        } else if (contaionDetailBeanList.get(j).getType().equals("humidity")) {
                            outsideLinkage.setHumidity(contaionDetailBeanList.get(j).getDetail().getIndex() + "");
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Click dispatcher for the title Save/Done button and the form's buttons. Each case starts a
     * sub-screen, opens a popup or saves.
     */
    @Override
    protected void onChildClick2(View onlyView) {
        super.onChildClick2(onlyView);
        Intent intent = new Intent();
        switch (onlyView.getId()) {
            case R.id.title_right:
                //保存
                if (!ISDRAG && !ISDRAG0) {
                    // Checks run in this order and stop at the first failure: name, condition
                    // type, budget, a condition when the outside button is visible, at least one
                    // action, and no trailing delay. The loops below then refuse device conditions
                    // without attributes, device actions without parameters and two delays in a
                    // row.
                    if (TextUtils.isEmpty(etLinkname.getText().toString())) {
                        UIUtils.showToast(UIUtils.getString(context, R.string.please_inputlinkname));
                        return;
                    }
                    if (ActionType == 0) {
                        UIUtils.showToast(UIUtils.getString(context, R.string.please_selectifclass));
                        return;
                    }
                    // Budget example: ALLMOST 16, DOSPORTS 12 and LANCHSPORTS 5 give -1, which
                    // blocks the save with the maximum in the toast.
                    if ((ALLMOST - DOSPORTS - LANCHSPORTS) < 0) {
                        UIUtils.showToast("联动最多支持添加" + ALLMOST + "个动作");
                        return;
                    }
                    // When the button is hidden, an outside entry sits at index 0, so the
                    // condition list cannot be empty.
                    if (tvAddout.getVisibility() == View.VISIBLE) {
                        if (mStationList0.size() == 0) {
                            UIUtils.showToast("请添加启动条件");
                            return;
                        }
                    }
                    linkDataBean = new SceneDataBean();
                    // Type 1 builds a new bean that is running, with version "2.0". Any other type
                    // reuses the loaded bean's id, uid, running state and version, which needs
                    // sceneDataBean to have been loaded.
                    if (type == 1) {
                        linkDataBean.setOnRunning(true);
                        linkDataBean.setVersion("2.0");
                    } else {
                        linkDataBean.setId(sceneDataBean.getId());
                        linkDataBean.setUid(sceneDataBean.getUid());
                        linkDataBean.setOnRunning(sceneDataBean.isOnRunning());
                        linkDataBean.setVersion(sceneDataBean.getVersion());
                    }

                    linkDataBean.setCarryingMethod(carryingMethod);

                    linkDataBean.setCarryingTitle(carryingTitle);
                    linkDataBean.setHomeId(HomePageFragment.HOOMID);
                    linkDataBean.setActionType(ActionType);
                    linkDataBean.setSceneName(etLinkname.getText().toString());
                    // Fixed header values: icon "icon", category "联动", manual exec 10. notifyType
                    // is 20 when the notify box is checked and 10 otherwise, the same mapping that
                    // setSceneData reads back.
                    linkDataBean.setSceneIcon("icon");
                    linkDataBean.setSceneCategory("联动");
                    linkDataBean.setExecManural(10);
                    linkDataBean.setNotifyType(checkViewNotify.isChecked() ? 20 : 10);


                    if (mStationList.size() == 0) {
                        UIUtils.showToast(UIUtils.getString(context, R.string.please_adddodevice));
                        return;
                    }
                    // The last action may not be a delay; the check looks only at the final entry
                    // of the ordered list.
                    if (mStationList.get(mStationList.size() - 1).getType().equals("delayActions")) {
                        UIUtils.showToast("延时不能作为最后一个执行任务");
                        return;


                    }

                    List<DeviceLinkages> deviceLinkages = new ArrayList<>();
                    List<DeviceActionsBean> deviceActions = new ArrayList<>();
                    List<DelayActionsBean> delayActions = new ArrayList<>();
                    List<SLNotificationAction> notificationActions = new ArrayList<>();
                    List<SceneActionsBean> sceneActions = new ArrayList<>();

                    // Only device conditions become DeviceLinkages; the outside condition is sent
                    // separately as outsideLinkage. A device condition with no attribute
                    // conditions aborts the save.
                    for (int i = 0; i < mStationList0.size(); i++) {

                        String type = mStationList0.get(i).getType();
                        switch (type) {
                            case "deviceLinkages":
                                ContaionDetailBean mdata = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mStationList0.get(i).getDetail()), ContaionDetailBean.class);
                                List<AtttibuteConditionsBean> atttibuteConditions = mdata.getAtttibuteConditions();
                                DeviceLinkages dl = new DeviceLinkages();
                                dl.setDevNo(mdata.getDevNo());
                                dl.setCategory(mdata.getCategory());
                                if (atttibuteConditions == null || atttibuteConditions.size() == 0) {
                                    UIUtils.showToast("请设置设备动作");
                                    return;
                                }
                                for (int j = 0; j < atttibuteConditions.size(); j++) {
                                    atttibuteConditions.get(j).setMin(atttibuteConditions.get(j).getMin());
                                    atttibuteConditions.get(j).setMax(atttibuteConditions.get(j).getMax());
                                }
                                dl.setAtttibuteConditions(atttibuteConditions);
                                deviceLinkages.add(dl);
                                break;
                        }


                    }
                    // isDelayActions counts consecutive delays, and any other action resets it to
                    // 0. Example: delay, scene, delay passes; scene, delay, delay fails at index
                    // 2.
                    int isDelayActions = 0;
                    for (int i = 0; i < mStationList.size(); i++) {
                        String type = mStationList.get(i).getType();
                        if (type.equals("delayActions")) {
                            isDelayActions++;
                        } else {
                            isDelayActions = 0;
                        }
                        if (isDelayActions > 1) {
                            UIUtils.showToast("不能添加两个连续的延时");
                            return;
                        }
                        // Each action goes into the list for its type with order set to its index
                        // in mStationList, so the positions from the one mixed list survive the
                        // split into separate lists.
                        switch (type) {
                            case "notificationAction":
                                SLNotificationAction data9 = new SLNotificationAction();
                                data9.setOrder(i);
                                // The user id is the value stored under "userid", parsed as an
                                // int. The title is fixed, and only the content comes from the
                                // row.
                                data9.setUserId(Integer.parseInt(SPutils.get("userid")));
                                data9.setNotifyTitle("报警通知");
                                data9.setNotifyContent(mStationList.get(i).getDetail().getNotifyContent());
                                notificationActions.add(data9);
                                break;
                            case "deviceActions":
                                // A device action without selected parameters aborts the save with
                                // "请选择设备动作"; rows added by setUpList stay in that state until the
                                // parameter popup fills them.
                                List<ActionParamsBean> actionParams = mStationList.get(i).getDetail().getActionParams();
                                if (actionParams != null && actionParams.size() != 0) {
                                    for (int j = 0; j < actionParams.size(); j++) {
                                        actionParams.get(j).setValue(actionParams.get(j).getValue());
                                    }
                                } else {
                                    UIUtils.showToast("请选择设备动作");
                                    return;
                                }
                                DeviceActionsBean dd = new DeviceActionsBean();
                                dd.setDevNo(mStationList.get(i).getDetail().getDevNo());
                                dd.setCategory(mStationList.get(i).getDetail().getCategory());
                                dd.setOrder(i);
                                dd.setId(mStationList.get(i).getDetail().getId());
                                dd.setActionParams(actionParams);
                                deviceActions.add(dd);
                                break;
                            case "delayActions":
                                DelayActionsBean ed = new DelayActionsBean();
                                ed.setOrder(i);
                                ed.setSeconds(mStationList.get(i).getDetail().getSeconds());
                                delayActions.add(ed);
                                break;
                            // Linkage and scene actions both become SceneActionsBean and differ
                            // only in the type string. Enable comes from the row; the linkage
                            // popup sets it.
                            case "linkage":
                                SceneActionsBean dds3 = new SceneActionsBean();
                                dds3.setOrder(i);
                                dds3.setName(mStationList.get(i).getTitle());
                                dds3.setSceneUid(mStationList.get(i).getDetail().getSceneUid());
                                dds3.setEnable(mStationList.get(i).getDetail().isEnable());
                                dds3.setPic(mStationList.get(i).getImage());
                                dds3.setId(mStationList.get(i).getDetail().getId());
                                dds3.setType("linkage");
                                sceneActions.add(dds3);
                                break;
                            case "scene":
                                SceneActionsBean dds2 = new SceneActionsBean();
                                dds2.setOrder(i);
                                dds2.setName(mStationList.get(i).getTitle());
                                dds2.setSceneUid(mStationList.get(i).getDetail().getSceneUid());
                                dds2.setEnable(mStationList.get(i).getDetail().isEnable());
                                dds2.setPic(mStationList.get(i).getImage());
                                dds2.setId(mStationList.get(i).getDetail().getId());
                                dds2.setType("scene");
                                sceneActions.add(dds2);
                                break;


                        }
                    }

                    linkDataBean.setOutsideLinkage(outsideLinkage);
                    linkDataBean.setTimeLinkages(mDatasAlltimes);
                    linkDataBean.setDeviceLinkages(deviceLinkages);
                    linkDataBean.setDeviceActions(deviceActions);
                    linkDataBean.setDelayActions(delayActions);
                    linkDataBean.setSceneActions(sceneActions);
                    linkDataBean.setNotificationActions(notificationActions);
                    // Type 0 sends the bean with setlinkages; every other type sends its JSON with
                    // addlinkages. The replies come back in onSuccess.
                    if (type == 0) {
                        LogUtils.d("======请求体=====" + JsonUtils.parseBeantojson(linkDataBean));
                        myPresenter.setlinkages(linkDataBean);
                    } else
                        myPresenter.addlinkages(JsonUtils.parseBeantojson(linkDataBean));

                } else {
                    // Done in drag mode: restores the back icon and Save label and turns drag mode
                    // off in both lists.
                    Drawable drawable = getResources().getDrawable(R.mipmap.image_back);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleBar.titleBack.setCompoundDrawables(drawable, null, null, null);
                    titleBar.titleBack.setText("");
                    titleBar.titleRight.setText("保存");
                    mAdapter.showDrag = false;
                    ISDRAG = false;
                    mAdapter.notifyDataSetChanged();
                    mAdapter0.showDrag = false;
                    ISDRAG0 = false;
                    mAdapter0.notifyDataSetChanged();

                }

                break;
            // Closes the keyboard of the name field, then shows the condition-type popup.
            case R.id.tv_selectif:
                hideKeyboard();
                showPopupWindIF();
                break;
            case R.id.tv_addout:
                //添加外部条件
                if (TextUtils.isEmpty(HomePageFragment.LOCATION)) {
                    signDialog = new SignDialog.Builder(this)
                            .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                            .setContentText("添加外部条件需要设置家庭位置")
                            .setLeftOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signDialog.dismiss();
                                }
                            })
                            .setRightOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signDialog.dismiss();
                                    permissionUtil = new PermissionUtil(context);
                                    if (permissionUtil.requestLocationPermission(REQUEST_LOCATION_CODE)) {
                                        Intent intent1 = new Intent(context, HomeLocationActivity.class);
                                        intent1.putExtra("homeName", HomePageFragment.HOOMENAME);
                                        UIUtils.startActivity(intent1);
                                    }

                                }
                            }).create();
                    signDialog.show();
                } else {
                    intent.setClass(this, OutconditionActivity.class);
                    UIUtils.startActivityForResult(intent, REQUEST_CODE_OUTSIDE);
                }
                break;
            // Opens the condition device picker with the current conditions as JSON and the
            // gateway's category and devNo. Its result replaces mStationList0 in onActivityResult.
            case R.id.tv_addsmartdevice:
                //添加智能设备
                intent.setClass(context, AddLaunchDevicesActivity.class);
                intent.putExtra("type", 0);
                if (mStationList0 != null) {
                    intent.putExtra("data", JsonUtils.parseBeantojson(mStationList0));
                }
                intent.putExtra("smartcategory", smartcategory);
                intent.putExtra("smartdevno", smartdevno);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_IFDEVICE);
                break;
            // Opens the work-time editor with the current window and days; the result replaces
            // mDatasAlltimes.
            case R.id.tv_worktime:
                intent.setClass(context, AddLinkWorkTimeActivity.class);
                intent.putExtra("start", starttime);
                intent.putExtra("stop", stoptime);
                intent.putExtra("execdays", execdays);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_TIME);
                break;
            case R.id.tv_adddo:
                showPopupWindRW();
                break;
            // Asks for the gateways that can be used in this home. Case 117 of onSuccess opens
            // showPopupSmartSelect with the reply.
            case R.id.lt_smartcenter:
                myPresenter.applicablegateways(HomePageFragment.HOOMID);
                break;
        }
    }

    /**
     * Bottom popup for choosing the kind of action to add. It is built once and reused, and the
     * linkage option is shown only if carryingMethod was the fixed no-gateway string when the
     * popup was first built. Scene, delay, linkage and alarm results come back through
     * onActivityResult; the device choice starts AddDoDevicesActivity with no request code.
     */
    private void showPopupWindRW() {
        if (selectRWPopupWindow == null) {
            selectRWPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_scenerenwu);
            selectRWPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectRWPopupWindow.getMenuView();
            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            tvScene = (TextView) view.findViewById(R.id.tv_scene);
            tvAlarm = (TextView) view.findViewById(R.id.tv_alarm);
            view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
            tvScene.setVisibility(View.VISIBLE);
            tvAlarm.setVisibility(View.VISIBLE);
            tvYanshi = (TextView) view.findViewById(R.id.tv_yanshi);
            tvLiandong = (TextView) view.findViewById(R.id.tv_liandong);
            tvShebei = (TextView) view.findViewById(R.id.tv_shebei);
            if ("cloud-api.smarthome.example".equals(carryingMethod)) {
                tvLiandong.setVisibility(View.VISIBLE);
            } else {
                tvLiandong.setVisibility(View.GONE);
            }
        }
        selectRWPopupWindow.showAtLocation(etLinkname, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup; the dismiss listener below sets it back to 1.
        backgroundAlpha(0.6f);
        View.OnClickListener selectlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1;
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        selectRWPopupWindow.dismiss();
                        break;
                    case R.id.tv_scene:
                        selectRWPopupWindow.dismiss();
                        intent1 = new Intent(AddLinkActivity.this, MyScenesActivity.class);
                        intent1.putExtra("smartcategory", smartcategory);
                        intent1.putExtra("smartdevno", smartdevno);
                        UIUtils.startActivityForResult(intent1, REQUEST_CODE_SCENE);
                        break;
                    // A new delay opens at 00 minutes 00 seconds with type 0, which the result
                    // handler treats as append; edits come from the row click with type 1 and a
                    // position.
                    case R.id.tv_yanshi:
                        selectRWPopupWindow.dismiss();
                        intent1 = new Intent(context, AddDelayActivity.class);
                        intent1.putExtra("minute", "00");
                        intent1.putExtra("second", "00");
                        intent1.putExtra("type", 0);
                        UIUtils.startActivityForResult(intent1, REQUEST_CODE_DELAY);
                        break;
                    case R.id.tv_liandong:
                        selectRWPopupWindow.dismiss();
                        intent1 = new Intent(context, AddSelectLinkActivvity.class);
                        intent1.putExtra("linkId", linkId);
                        intent1.putExtra("smartcategory", smartcategory);
                        intent1.putExtra("smartdevno", smartdevno);
                        UIUtils.startActivityForResult(intent1, REQUEST_CODE_LINK);
                        break;
                    case R.id.tv_shebei:
                        selectRWPopupWindow.dismiss();
                        intent1 = new Intent(context, AddDoDevicesActivity.class);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("smartcategory", smartcategory);
                        intent1.putExtra("smartdevno", smartdevno);
                        UIUtils.startActivity(intent1);

                        break;
                    case R.id.tv_alarm:
                        selectRWPopupWindow.dismiss();
                        intent1 = new Intent(context, AlarmPushActivity.class);
                        UIUtils.startActivityForResult(intent1, REQUEST_CODE_ALARM);
                        break;
                }
            }
        };
        tvCancle.setOnClickListener(selectlistener);
        tvYanshi.setOnClickListener(selectlistener);
        tvScene.setOnClickListener(selectlistener);
        tvLiandong.setOnClickListener(selectlistener);
        tvShebei.setOnClickListener(selectlistener);
        tvAlarm.setOnClickListener(selectlistener);

        selectRWPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Popup and views cached across calls of showPopupWindRW. tvCancle is also reassigned by
     * showPopupWindLink, and each popup sets its own listeners on it every time it is shown.
     */
    private CommonPopupWindow selectRWPopupWindow;
    private TextView tvCancle;
    private TextView tvYanshi;
    private TextView tvLiandong;

    /**
     * Only RESULT_OK results are used. Each request code turns the returned extras into list
     * entries or settings and redraws through setStationData, setStationData0 or tvWorktime.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IFDEVICE:
                    // The device picker returns the whole condition list as JSON, which replaces
                    // mStationList0 outright before the redraw.
                    String stringExtra = intent.getStringExtra("json");
                    mStationList0 = (List<ConditionsBean>) JsonUtils.parseJsonToList(
                            stringExtra,
                            new TypeToken<List<ConditionsBean>>() {
                            }.getType()
                    );
                    LogUtils.d("设备数据===========" + JsonUtils.parseBeantojson(mStationList0));
                    setStationData0(mStationList0);
                    break;
                case REQUEST_CODE_DELAY:
                    //添加延时动作
                    int seconds = intent.getIntExtra("seconds", 0);
                    int type = intent.getIntExtra("type", 0);
                    int position = intent.getIntExtra("position", 0);
                    SLActionsBean sls3 = new SLActionsBean();
                    sls3.setType("delayActions");
                    sls3.setTitle("延时");
                    sls3.setImage("http://api.smarthome.example/static_files/smart/delay.png");
                    sls3.setContent(seconds / 60 + "分" + seconds % 60 + "秒");
                    SLActionsBean.DetailBean ddd3 = new SLActionsBean.DetailBean();
                    ddd3.setSeconds(seconds);
                    sls3.setDetail(ddd3);
                    if (type == 0) {
                        mStationList.add(sls3);
                    } else {
                        mStationList.set(position, sls3);
                    }
                    setStationData(mStationList);
                    break;
                case REQUEST_CODE_ALARM:
                    //添加报警通知
                    String alarm = intent.getStringExtra("alarm");
                    int type2 = intent.getIntExtra("type", 0);
                    int position2 = intent.getIntExtra("position", 0);
                    SLActionsBean sls9 = new SLActionsBean();
                    sls9.setType("notificationAction");
                    sls9.setTitle("报警通知");
                    sls9.setImage("http://api.smarthome.example/static_files/smart/warnnotify.png");
                    sls9.setContent("");
                    SLActionsBean.DetailBean ddd = new SLActionsBean.DetailBean();
                    ddd.setNotifyTitle("报警通知");
                    ddd.setNotifyContent(alarm);
                    sls9.setDetail(ddd);
                    if (type2 == 0) {
                        mStationList.add(sls9);
                    } else {
                        mStationList.set(position2, sls9);
                    }
                    setStationData(mStationList);
                    break;
                case REQUEST_CODE_LINK:
                    //添加联动
                    List<SmartItemDataBean> data3 = (List<SmartItemDataBean>) JsonUtils.parseJsonToList(
                            intent.getStringExtra("data"),
                            new TypeToken<List<SmartItemDataBean>>() {
                            }.getType()
                    );
                    // Each returned linkage becomes an enabled action labelled "启用" that carries
                    // the linkage's id and uid. setStationData runs once per item inside the loop.
                    for (int i = 0; i < data3.size(); i++) {
                        SLActionsBean sls = new SLActionsBean();
                        SLActionsBean.DetailBean ddd2 = new SLActionsBean.DetailBean();
                        ddd2.setId(data3.get(i).getId());
                        ddd2.setSceneUid(data3.get(i).getUid());
                        ddd2.setEnable(true);
                        ddd2.setInvoke(true);
                        sls.setType("linkage");
                        sls.setTitle(data3.get(i).getSceneName());
                        sls.setImage("http://api.smarthome.example/static_files/smart/linkage.png");
                        sls.setContent("启用");
                        sls.setDetail(ddd2);
                        mStationList.add(sls);
                        setStationData(mStationList);
                    }
                    break;
                case REQUEST_CODE_SCENE:
                    //添加场景
                    List<SmartItemDataBean> data = (List<SmartItemDataBean>) JsonUtils.parseJsonToList(
                            intent.getStringExtra("data"),
                            new TypeToken<List<SmartItemDataBean>>() {
                            }.getType()
                    );
                    // Each returned scene becomes a scene action labelled "执行" that carries the
                    // scene's id and uid.
                    for (int i = 0; i < data.size(); i++) {
                        SLActionsBean sls = new SLActionsBean();
                        sls.setType("scene");
                        sls.setTitle(data.get(i).getSceneName());
                        sls.setImage("http://api.smarthome.example/static_files/smart/scene.png");
                        sls.setContent("执行");
                        SLActionsBean.DetailBean ddd2 = new SLActionsBean.DetailBean();
                        ddd2.setId(data.get(i).getId());
                        ddd2.setSceneUid(data.get(i).getUid());
                        sls.setDetail(ddd2);
                        mStationList.add(sls);
                        setStationData(mStationList);
                    }
                    break;
                // Replaces the one time condition with the returned window and days, using the
                // same fixed exec values 10 and 40 as the defaults.
                case REQUEST_CODE_TIME:
                    starttime = intent.getStringExtra("start");
                    stoptime = intent.getStringExtra("stop");
                    execdays = intent.getStringExtra("execdays");
                    tvWorktime.setText(starttime + "-" + stoptime);
                    TimeLinkagesBean ed = new TimeLinkagesBean();
                    ed.setExecEnabled(10);
                    ed.setExecPeriod(40);
                    ed.setExecTime(starttime);
                    ed.setExpiredTime(stoptime);
                    ed.setExecDays(execdays);
                    mDatasAlltimes.clear();
                    mDatasAlltimes.add(ed);
                    break;
                // An empty settings string gives a blank OutsideLinkage. The outside row is added
                // or updated only when images came back.
                case REQUEST_CODE_OUTSIDE:
                    String outsideLinkagestr = intent.getStringExtra("outsideLinkage");
                    String images1 = intent.getStringExtra("images");
                    outsideLinkage = !TextUtils.isEmpty(outsideLinkagestr) ? JsonUtils.parseJsonToBean(outsideLinkagestr, OutsideLinkage.class) : new OutsideLinkage();
                    if (!TextUtils.isEmpty(images1)) {
                        images = (List<String>) JsonUtils.parseJsonToList(
                                images1, new TypeToken<List<String>>() {
                                }.getType()
                        );
                        setOutData(images);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the outside condition at index 0: if one is there, only its images change; otherwise a
     * new "外部环境" entry is inserted at the front. setStationData0 then hides the outside button.
     */
    private void setOutData(List<String> images2) {
        if (mStationList0.size() > 0 && mStationList0.get(0).getType().equals("outside")) {
            mStationList0.get(0).setImages(images2);
        } else {
            ConditionsBean ddd = new ConditionsBean();
            ddd.setTitle("外部环境");
            ddd.setType("outside");
            ddd.setImages(images2);
            mStationList0.add(0, ddd);
        }
        setStationData0(mStationList0);
    }


    /**
     * Adds one device action per device, carrying id, devNo and category but no parameters, with
     * the please-select-action text. The user fills parameters later by tapping the row.
     */
    private void setUpList(List<DeviceDateBean> mdatalists) {
        for (int i = 0; i < mdatalists.size(); i++) {
            SLActionsBean detailBeans = new SLActionsBean();
            SLActionsBean.DetailBean eda = new SLActionsBean.DetailBean();
            eda.setId(mdatalists.get(i).getId());
            eda.setDevNo(mdatalists.get(i).getDevNo());
            eda.setCategory(mdatalists.get(i).getCategory());
            detailBeans.setDetail(eda);
            detailBeans.setType("deviceActions");
            detailBeans.setTitle(mdatalists.get(i).getDevName());
            detailBeans.setSubtitle(mdatalists.get(i).getRoomName());
            detailBeans.setImage(mdatalists.get(i).getIcon());
            detailBeans.setContent(UIUtils.getString(context, R.string.please_selectaction));
            mStationList.add(detailBeans);
        }
        setStationData(mStationList);


    }


    /**
     * MAIN delivers on the UI thread, so the list and the views are changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(List<DeviceDateBean> mdatalists) {
        // The devices are appended, so each post adds to the action list rather than replacing it.
        if (mdatalists != null) {
            setUpList(mdatalists);
        }
    }

    /**
     * Unregisters the subscription made in initView, so no events are delivered to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After the location request, both coarse and fine location must be granted before the
     * location screen opens; otherwise a toast asks for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_CODE) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, HomeLocationActivity.class);
                intent.putExtra("homeName", HomePageFragment.HOOMENAME);
                UIUtils.startActivity(intent);
            } else {
                UIUtils.showToast("请打开位置权限");
            }
        }
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * Left empty; the replies that need it close the dialog themselves with hideLoaddialog.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * what names the request that answered; each case casts data to the bean that request returns.
     */
    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            // Add or edit succeeded: returns RESULT_OK to the caller and closes the screen.
            case 75:
                UIUtils.showToast(UIUtils.getString(context, R.string.addsuccess));
                setResult(RESULT_OK);
                finish();
                break;
            case 77:
                UIUtils.showToast(UIUtils.getString(context, R.string.editorsuccess));
                setResult(RESULT_OK);
                finish();
                break;
            // Recommended detail: only the first entry is used, and an empty list leaves the form
            // blank. TYPE 0 tells case 118 to fill the whole form.
            case 134:
                RecommondSceneDetailBean recommondSceneDetailBean = (RecommondSceneDetailBean) data;
                if (recommondSceneDetailBean.getData() == null || recommondSceneDetailBean.getData().size() <= 0) {
                    return;
                }
                sceneDataBean = (SceneDetailBean.DataBean) recommondSceneDetailBean.getData().get(0);
                TYPE = 0;
                // Without a gateway the form is filled right away. With one, the gateway's staff
                // is fetched first, so that the checks run by setSceneData in case 118 can see its
                // scenes and linkages.
                if (TextUtils.isEmpty(smartdevno)) {
                    setSceneData(sceneDataBean);
                    return;

                }
                myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);

                break;

            case 76:

                // Linkage detail: same flow as case 134, but the reply holds the single bean
                // directly.
                SceneDetailBean scenesbean = (SceneDetailBean) data;
                sceneDataBean = scenesbean.getData();
                TYPE = 0;
                if (TextUtils.isEmpty(smartdevno)) {
                    setSceneData(sceneDataBean);
                    return;

                }
                myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
                break;
            // Abilities of a tapped device. For a condition tap, it keeps type 1 abilities with
            // config "Condition" and options. For an action tap, it keeps type 2 abilities with
            // config "Action" whose first option group has options. A null list shows a toast
            // instead of the popup.
            case 112:
                hideLoaddialog();
                List<AbilitiesBean> mdata1 = ((AbilitiesData) data).getData();

                if (mdata1 != null) {
                    List<AbilitiesBean> mData_sublist = new ArrayList<>();
                    if (CLICKTYPE == 0) {
                        //选择联动条件
                        for (int i = 0; i < mdata1.size(); i++) {
                            if (mdata1.get(i).getAbilityType() == 1) {
                                if ("Condition".equals(mdata1.get(i).getConfig()) && mdata1.get(i).getOptions() != null) {
                                    mData_sublist.add(mdata1.get(i));
                                }
                            }
                        }
                        setSelectParamterPopupWindow(mData_sublist, clickPosition0);
                    } else {
                        //选择联动动作
                        for (int i = 0; i < mdata1.size(); i++) {
                            if (mdata1.get(i).getAbilityType() == 2) {

                                if ("Action".equals(mdata1.get(i).getConfig())) {
                                    if (mdata1.get(i).getOptions() != null && mdata1.get(i).getOptions().size() > 0 && mdata1.get(i).getOptions().get(0).getOptions() != null) {
                                        mData_sublist.add(mdata1.get(i));
                                    }
                                }
                            }
                        }
                        setSelectParamterPopupWindow(mData_sublist, clickPosition);
                    }
                } else {
                    UIUtils.showToast("正在初始化数据,请稍后再尝试");
                }


                break;
            // Usable gateways: the picker opens only when the reply has data.
            case 117:
                hideLoaddialog();
                ApplicableGatewayBean applicableGatewayBean = (ApplicableGatewayBean) data;
                if (applicableGatewayBean.getData() != null)
                    showPopupSmartSelect(applicableGatewayBean);
                break;
            // Gateway staff: TYPE 1, set after picking a gateway, only rechecks both lists; TYPE
            // 0, set by the detail loads, fills the whole form.
            case 118:
                smartCenterStaff = (SmartCenterStaff) data;
                //刷新数据
                if (TYPE != 0) {
                    setStationData(mStationList);
                    setStationData0(mStationList0);
                } else {
                    setSceneData(sceneDataBean);
                }

                break;
        }
    }

    /**
     * peekDecorView returns null before the window has a decor view; then there is nothing to
     * hide.
     */
    protected void hideKeyboard() {
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Lists the usable gateways by name. Picking one sets carryingTitle, smartcategory and
     * smartdevno, recomputes carrier and cap, and rechecks the lists. APAD rechecks right away
     * with the staff cleared; other gateways recheck when the applicablestaff reply reaches case
     * 118 with TYPE 1. The popup is built once, but its adapter and listeners are replaced on
     * every call.
     */
    private void showPopupSmartSelect(final ApplicableGatewayBean applicableGateway) {
        if (smartSelectPopupWindow == null) {
            smartSelectPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_smartcenter);
            smartSelectPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = smartSelectPopupWindow.getMenuView();
            tvSmartCancle = (TextView) view.findViewById(R.id.tv_cancle);
            smartlvListview = (ListView) view.findViewById(R.id.lv_listview);

        }

        smartlvListview.setAdapter(new CommonAdapter<ApplicableGatewayBean.DataBean.GatewaysBean>(
                this,
                applicableGateway.getData().getGateways(),
                R.layout.item_smartcenter_select) {
            @Override
            public void convert(ViewHolder holder, ApplicableGatewayBean.DataBean.GatewaysBean item, int position) {
                holder.setText(R.id.tv_name, item.getName());
            }
        });
        //设置条目监听
        smartlvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                carryingTitle = applicableGateway.getData().getGateways().get(position).getName();
                smartcategory = applicableGateway.getData().getGateways().get(position).getCategory();
                smartdevno = applicableGateway.getData().getGateways().get(position).getDevNo();
                setGatewayCarrier();
                if (smartcategory.equals("APAD")) {
                    smartCenterStaff = null;
                    setStationData(mStationList);
                    setStationData0(mStationList0);
                } else {
                    TYPE = 1;
                    myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
                }


                // The title shows the new gateway before the staff reply arrives; the list flags
                // update only with that reply.
                tvSmartcenter.setText(carryingTitle);
                smartSelectPopupWindow.dismiss();

            }
        });


        smartSelectPopupWindow.showAtLocation(ltWorktime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        smartonclicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        smartSelectPopupWindow.dismiss();
                        break;

                }
            }
        };

        tvSmartCancle.setOnClickListener(smartonclicker);
        smartSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Popups cached after first use, plus the views and listener of the gateway picker.
     * smartonclicker is rebuilt on every showPopupSmartSelect call.
     */
    private CommonPopupWindow selectLinkPopupWindow;
    private CommonPopupWindow selectLinkPopupWindowIf;
    private ListView smartlvListview;
    private CommonPopupWindow smartSelectPopupWindow;
    private TextView tvTitle1;
    private TextView tvQiyong1;
    private TextView tvJinyong1;
    private View.OnClickListener smartonclicker;
    private TextView tvSmartCancle;

    /**
     * Condition-type popup. It reuses the scene-link layout with its title and two buttons
     * relabelled: start sets ActionType 10 with "任一条件满足", stop sets 20 with "所有条件满足". Cancel
     * changes nothing.
     */
    private void showPopupWindIF() {
        if (selectLinkPopupWindowIf == null) {
            selectLinkPopupWindowIf = new CommonPopupWindow(this, R.layout.popup_select_scene_link);
            selectLinkPopupWindowIf.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectLinkPopupWindowIf.getMenuView();
            tvTitle1 = (TextView) view.findViewById(R.id.tv_title);
            tvCancle1 = (TextView) view.findViewById(R.id.tv_cancle);
            tvQiyong1 = (TextView) view.findViewById(R.id.tv_start);
            tvJinyong1 = (TextView) view.findViewById(R.id.tv_stop);
            tvTitle1.setText("请选择条件类型");
            tvQiyong1.setText("任一条件满足");
            tvJinyong1.setText("所有条件满足");


        }

        selectLinkPopupWindowIf.showAtLocation(tvAddout, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        View.OnClickListener selectlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        selectLinkPopupWindowIf.dismiss();
                        break;
                    case R.id.tv_start:
                        selectLinkPopupWindowIf.dismiss();
                        tvSelectif.setText("任一条件满足");
                        ActionType = 10;
                        break;
                    case R.id.tv_stop:
                        selectLinkPopupWindowIf.dismiss();
                        tvSelectif.setText("所有条件满足");
                        ActionType = 20;
                        break;
                }
            }
        };

        tvCancle1.setOnClickListener(selectlistener);
        tvQiyong1.setOnClickListener(selectlistener);
        tvJinyong1.setOnClickListener(selectlistener);
        selectLinkPopupWindowIf.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * For a linkage action: start marks it enabled with the text "启用", stop marks it disabled with
     * "禁用"; save copies the enable flag into SceneActionsBean. The listener is recreated on each
     * show with the new position, so the popup edits the row tapped last.
     */
    private void showPopupWindLink(int position) {
        if (selectLinkPopupWindow == null) {
            selectLinkPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_scene_link);
            selectLinkPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectLinkPopupWindow.getMenuView();
            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            tvQiyong = (TextView) view.findViewById(R.id.tv_start);
            tvJinyong = (TextView) view.findViewById(R.id.tv_stop);

        }

        selectLinkPopupWindow.showAtLocation(etLinkname, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        View.OnClickListener selectlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        selectLinkPopupWindow.dismiss();
                        break;
                    case R.id.tv_start:
                        selectLinkPopupWindow.dismiss();
                        mStationList.get(position).setContent("启用");
                        mStationList.get(position).getDetail().setEnable(true);
                        setStationData(mStationList);
                        break;
                    case R.id.tv_stop:
                        selectLinkPopupWindow.dismiss();
                        mStationList.get(position).setContent("禁用");
                        mStationList.get(position).getDetail().setEnable(false);
                        setStationData(mStationList);
                        break;
                }
            }
        };

        tvCancle.setOnClickListener(selectlistener);
        tvQiyong.setOnClickListener(selectlistener);
        tvJinyong.setOnClickListener(selectlistener);
        selectLinkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Tells case 118 of onSuccess what the staff reply is for: 0 after a detail load, to fill the
     * form, and 1 after a gateway pick, to recheck the lists only. It starts at 0.
     */
    private int TYPE;
    private TextView tvAlarm;
    private TextView tvScene;
    private CommonPopupWindow paramaterPopupWindow;

    /**
     * Parameter picker for the tapped row: CLICKTYPE 0 edits the condition at position in
     * mStationList0, and 1 the action in mStationList. Options already saved on the row are marked
     * first. Tapping a chip leaves only that option selected within its ability. Confirm writes
     * the selections back to the row and joins their names with ';' as the row text.
     */
    private void setSelectParamterPopupWindow(List<AbilitiesBean> abilities, int position) {
        if (paramaterPopupWindow == null) {
            paramaterPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_deviceparamater);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = paramaterPopupWindow.getMenuView();
            tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            iv_close = (ImageView) view.findViewById(R.id.iv_close);
            bt_start = (TextView) view.findViewById(R.id.bt_start);
            recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        }
        // Conditions are matched like in dipatchData: a type 1 ability with the same identity,
        // then the option with the same index as the saved attribute condition.
        if (CLICKTYPE == 0) {
            tv_cancle.setText(mAdapter0.getItem(position).getTitle());
            ContaionDetailBean contaionDetailBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mStationList0.get(position).getDetail()), ContaionDetailBean.class);
            List<AtttibuteConditionsBean> mdata = contaionDetailBean.getAtttibuteConditions();
            if (mdata != null) {
                for (int j = 0; j < abilities.size(); j++) {
                    if (abilities.get(j).getAbilityType() == 1) {
                        for (int k = 0; k < mdata.size(); k++) {
                            if (mdata.get(k).getAbilityIdentity().equals(abilities.get(j).getAbilityIdentity())) {
                                List<AbilitiesBean.OptionsBeanX> options = abilities.get(j).getOptions();
                                for (int l = 0; l < options.size(); l++) {
                                    if (options.get(l).getIndex() == mdata.get(k).getIndex()) {
                                        options.get(l).setSelect(true);
                                    }
                                }
                                abilities.get(j).setOptions(options);
                            }
                        }

                    }
                }
            }
        } else if (CLICKTYPE == 1) {
            tv_cancle.setText(mAdapter.getItem(position).getTitle());
            List<ActionParamsBean> mdata = mStationList.get(position).getDetail().getActionParams();
            if (mdata != null) {
                for (int j = 0; j < abilities.size(); j++) {
                    if (abilities.get(j).getAbilityType() == 2) {
                        for (int k = 0; k < mdata.size(); k++) {
                            if (abilities.get(j).getAbilityIdentity().equals(mdata.get(k).getAbilityIdentity())) {
                                List<AbilitiesBean.OptionsBeanX> options = abilities.get(j).getOptions();
                                for (int l = 0; l < options.size(); l++) {
                                    if (options.get(l).getAbilityIdentity().equals(mdata.get(k).getKey())) {
                                        List<OptionsBean> options1 = options.get(l).getOptions();
                                        for (int i = 0; i < options1.size(); i++) {
                                            if (options1.get(i).getIndex() == mdata.get(k).getIndex()) {
                                                options1.get(i).setSelect(true);
                                            }
                                        }
                                        options.get(l).setOptions(options1);
                                    }
                                }

                                abilities.get(j).setOptions(options);
                            }
                        }

                    }
                }
            }
        }

        // A new adapter is built on every call, tied to this call's abilities and position. Each
        // row is a GridLayout of option chips rebuilt on every bind.
        adapteparams = new CommonRecyclerViewAdapter<AbilitiesBean>(this, abilities) {
            @Override
            public void onBindViewHolder(CommonRecyclerViewHolder holder, int index) {
                AbilitiesBean item = getItem(index);
                SuperViewHolder vh = (SuperViewHolder) holder;
                vh.setText(R.id.tv_title, item.getAbilityName());
                GridLayout tv_params = vh.getView(R.id.tv_params);

                // Clears the chips left by an earlier bind of a recycled row; without this the
                // chips would pile up on every redraw.
                tv_params.removeAllViewsInLayout();

                if (CLICKTYPE == 0) {

                    // Condition chips come straight from the ability's options. Action chips
                    // (below) come from the options of the ability's first option group only.
                    if (item.getAbilityType() == 1) {
                        //设备条件
                        if (item.getOptions() != null) {
                            for (int i = 0; i < item.getOptions().size(); i++) {
                                View inflate = View.inflate(AddLinkActivity.this, R.layout.item_grideveans, null);
                                TextView view = (TextView) inflate.findViewById(R.id.textView);
                                if (item.getOptions().get(i).isSelect()) {
                                    view.setTextColor(UIUtils.getColor(R.color.main_color));
                                    view.setBackgroundResource(R.drawable.shape_corners_radius5_nostoke4);
                                } else {
                                    view.setTextColor(UIUtils.getColor(R.color.black));
                                    view.setBackgroundResource(R.drawable.shape_corners_radius5_grey);
                                }
                                view.setText(item.getOptions().get(i).getSpecName());
                                final int finalI = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<AbilitiesBean.OptionsBeanX> options = item.getOptions();
                                        //已保存的条件属性不能改选其他选项
                                        if (mStationList0.get(position).getDetail() != null) {
                                            ContaionDetailBean contaionDetailBean1 = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mStationList0.get(position).getDetail()), ContaionDetailBean.class);
                                            List<AtttibuteConditionsBean> mdata = contaionDetailBean1.getAtttibuteConditions();
                                            if (mdata != null) {
                                                for (int j = 0; j < mdata.size(); j++) {
                                                    if (mdata.get(j).getAbilityIdentity().equals(item.getAbilityIdentity())) {
                                                        if (mdata.get(j).getIndex() != options.get(finalI).getIndex()) {

                                                            UIUtils.showToast("一个设备的联动属性只能选一个");
                                                            return;
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                        //同一时间只能选择一个
                                        for (int i = 0; i < options.size(); i++) {
                                            if (i == finalI) {
                                                options.get(i).setSelect(true);
                                            } else {
                                                options.get(i).setSelect(false);
                                            }
                                        }
                                        adapteparams.notifyDataSetChanged();
                                    }
                                });
                                tv_params.addView(inflate);

                            }


                        }


                    }

                } else if (CLICKTYPE == 1) {
                    // Action abilities show only the first option group. An ability without
                    // options, or with an empty list, shows no chips.
                    if (item.getAbilityType() == 2) {
                        //动作联动
                        if (item.getOptions() != null) {
                            if (item.getOptions().size() > 0) {
                                List<OptionsBean> options1 = item.getOptions().get(0).getOptions();
                                if (options1 != null) {
                                    for (int i = 0; i < options1.size(); i++) {
                                        View inflate = View.inflate(AddLinkActivity.this, R.layout.item_grideveans, null);
                                        TextView view = (TextView) inflate.findViewById(R.id.textView);
                                        if (options1.get(i).isSelect()) {
                                            view.setTextColor(UIUtils.getColor(R.color.main_color));
                                            view.setBackgroundResource(R.drawable.shape_corners_radius5_nostoke4);
                                        } else {
                                            view.setTextColor(UIUtils.getColor(R.color.black));
                                            view.setBackgroundResource(R.drawable.shape_corners_radius5_grey);
                                        }
                                        view.setText(options1.get(i).getSpecName());
                                        final int finalI = i;
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                List<OptionsBean> options2 = item.getOptions().get(0).getOptions();
                                                //同一时间只能选择一个
                                                for (int i = 0; i < options2.size(); i++) {
                                                    if (i == finalI) {
                                                        options2.get(i).setSelect(true);
                                                    } else {
                                                        options2.get(i).setSelect(false);
                                                    }
                                                }
                                                adapteparams.notifyDataSetChanged();
                                            }
                                        });
                                        tv_params.addView(inflate);

                                    }

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public SuperViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
                return new SuperViewHolder(AddLinkActivity.this, parent, R.layout.item_paramer);
            }

            // Rows are created and bound by the two overrides above, so the base's hooks are unused.
            @Override
            public int getLayoutViewId(int type) {
                return R.layout.item_paramer;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, AbilitiesBean item, int pos) {
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapteparams);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramaterPopupWindow.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramaterPopupWindow.dismiss();
            }
        });

        // Confirm. launchContent collects the names of the selected options; when nothing is
        // selected, the please-select-action text is used instead.
        bt_start.setOnClickListener(new View.OnClickListener() {
            private String launchContent;

            @Override
            public void onClick(View v) {
                paramaterPopupWindow.dismiss();
                if (CLICKTYPE == 0) {
                    // Condition: one AtttibuteConditionsBean per selected option, with its min,
                    // max and index plus the ability's data type and identity. Example: options A
                    // and B selected under two abilities give the text "A;B".
                    List<AtttibuteConditionsBean> atttibuteConditionsBeans = new ArrayList<>();
                    for (int j = 0; j < abilities.size(); j++) {
                        if (abilities.get(j).getAbilityType() == 1 && abilities.get(j).getOptions() != null) {
                            for (int l = 0; l < abilities.get(j).getOptions().size(); l++) {
                                if (abilities.get(j).getOptions().get(l).isSelect()) {
                                    AtttibuteConditionsBean conditionBean = new AtttibuteConditionsBean();
                                    conditionBean.setMin(abilities.get(j).getOptions().get(l).getMin());
                                    conditionBean.setMax(abilities.get(j).getOptions().get(l).getMax());
                                    conditionBean.setIndex(abilities.get(j).getOptions().get(l).getIndex());
                                    conditionBean.setType(abilities.get(j).getDataType());
                                    conditionBean.setAbilityIdentity(abilities.get(j).getAbilityIdentity());
                                    atttibuteConditionsBeans.add(conditionBean);

                                    launchContent = launchContent == null ? abilities.get(j).getOptions().get(l).getSpecName() : launchContent + ";" + abilities.get(j).getOptions().get(l).getSpecName();


                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(launchContent)) {
                        launchContent = UIUtils.getString(context, R.string.please_selectaction);
                    }
                    // The row's detail is parsed again, given the new attribute list and stored
                    // back as a ContaionDetailBean, so its other fields such as devNo and category
                    // stay as they were.
                    ContaionDetailBean contaionDetailBean1 = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mStationList0.get(position).getDetail()), ContaionDetailBean.class);
                    contaionDetailBean1.setAtttibuteConditions(atttibuteConditionsBeans);
                    mStationList0.get(position).setDetail(contaionDetailBean1);
                    mStationList0.get(position).setContent(launchContent);
                    setStationData0(mStationList0);

                } else {
                    // Action: one ActionParamsBean per selected option of the first group; the key
                    // is that group's identity and the value is the option's max. Unlike
                    // conditions, an empty selection is refused and the row is left as it was.
                    List<ActionParamsBean> actionParamsBeans = new ArrayList<>();
                    for (int j = 0; j < abilities.size(); j++) {
                        if (abilities.get(j).getOptions() != null && abilities.get(j).getOptions().size() > 0 && abilities.get(j).getOptions().get(0).getOptions() != null) {
                            for (int l = 0; l < abilities.get(j).getOptions().get(0).getOptions().size(); l++) {
                                if (abilities.get(j).getAbilityType() == 2 && abilities.get(j).getOptions().get(0).getOptions().get(l).isSelect()) {
                                    ActionParamsBean paramsBean = new ActionParamsBean();
                                    paramsBean.setKey(abilities.get(j).getOptions().get(0).getAbilityIdentity());
                                    paramsBean.setValue(abilities.get(j).getOptions().get(0).getOptions().get(l).getMax());
                                    paramsBean.setIndex(abilities.get(j).getOptions().get(0).getOptions().get(l).getIndex());
                                    paramsBean.setType(abilities.get(j).getOptions().get(0).getDataType());
                                    paramsBean.setAbilityIdentity(abilities.get(j).getAbilityIdentity());
                                    actionParamsBeans.add(paramsBean);
                                    launchContent = launchContent == null ? abilities.get(j).getOptions().get(0).getOptions().get(l).getSpecName() : launchContent + ";" + abilities.get(j).getOptions().get(0).getOptions().get(l).getSpecName();

                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(launchContent)) {
                        launchContent = UIUtils.getString(context, R.string.please_selectaction);
                    }
                    if (actionParamsBeans.size() == 0) {
                        UIUtils.showToast("请选择设备动作");
                        return;
                    }
                    mStationList.get(position).getDetail().setActionParams(actionParamsBeans);
                    mStationList.get(position).setContent(launchContent);

                    setStationData(mStationList);
                }

            }
        });


        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        paramaterPopupWindow.showAtLocation(ltWorktime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * Fills the whole form from a loaded linkage: name, condition type, time window, carrier and
     * cap, notify box and both lists. The lists are drawn once right away, then dipatchData runs
     * on an io thread and they are drawn again on the main thread so ids and marked options are in
     * place. The loading dialog closes when that work completes or fails.
     */
    private void setSceneData(SceneDetailBean.DataBean sceneData) {
        etLinkname.setText(sceneData.getSceneName());
        linkId = sceneData.getId();
        ActionType = sceneData.getActionType();
        if (ActionType == 10) {
            tvSelectif.setText(UIUtils.getString(context, R.string.anyequipment_conditionsmet));
        } else if (ActionType == 20) {
            tvSelectif.setText(UIUtils.getString(context, R.string.allequipment_conditionsmet));
        }
        // Only the first time condition feeds the shown window. A missing or empty list is
        // replaced by the default window, so save still sends one entry.
        mDatasAlltimes = sceneData.getTimeConditions();
        if (mDatasAlltimes != null && mDatasAlltimes.size() > 0) {
            starttime = mDatasAlltimes.get(0).getExecTime();
            stoptime = mDatasAlltimes.get(0).getExpiredTime();
            execdays = mDatasAlltimes.get(0).getExecDays();
        } else {
            mDatasAlltimes = new ArrayList<>();
            TimeLinkagesBean ed = new TimeLinkagesBean();
            ed.setExecEnabled(10);
            ed.setExecPeriod(40);
            ed.setExecTime(starttime);
            ed.setExpiredTime(stoptime);
            ed.setExecDays(execdays);
            mDatasAlltimes.add(ed);
        }
        tvWorktime.setText(starttime + "-" + stoptime);

        carryingMethod = sceneData.getCarryingMethod();
        carryingTitle = sceneData.getCarryingTitle();
        tvAddout.setVisibility(View.VISIBLE);
        viewWbline.setVisibility(View.VISIBLE);
        // Any carrying method other than the fixed no-gateway string is split on '-'. With at
        // least three parts, part 1 is the gateway category and part 2 its devNo. Example:
        // "a-G4-D1" gives category G4, devNo D1 and a cap of 16; category APAD gets 100.
        if (carryingMethod != null && !carryingMethod.equals("cloud-api.smarthome.example")) {
            ltSmartcenter.setVisibility(View.VISIBLE);
            tvLocalcentercontent.setVisibility(View.VISIBLE);
            tvSmartcenter.setText(carryingTitle + "");
            String[] split = carryingMethod.split("-");
            if (split.length > 2) {
                smartcategory = split[1];
                smartdevno = split[2];
                if (!smartcategory.equals("APAD")) {
                    ALLMOST = 16;
                } else {
                    ALLMOST = 100;
                }
            }
        } else {
            ltSmartcenter.setVisibility(View.GONE);
            tvLocalcentercontent.setVisibility(View.GONE);
            tvAvail.setVisibility(View.GONE);
            ALLMOST = 100;
        }

        if (sceneData.getNotifyType() == 20) {
            checkViewNotify.setChecked(true);
        } else {
            checkViewNotify.setChecked(false);
        }


        // The loaded lists replace the current ones, then both are rechecked and recounted against
        // the gateway set above.
        mStationList = sceneData.getActions();
        mStationList0 = sceneData.getConditions();
        setStationData(mStationList);
        setStationData0(mStationList0);


        // The emitted value only triggers onNext. An exception in dipatchData ends in onError,
        // which closes the dialog without the second redraw.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        dipatchData(mStationList, mStationList0);
                        e.onNext("aaa");
                        e.onComplete();

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String aBoolean) {

                        LogUtils.d("在此处主线程中进行UI的更新");
                        setStationData(mStationList);
                        setStationData0(mStationList0);
                        //主线程中进行UI的更新或Toast的呈现等
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.d("在此处主线程中进行UI的更新onError");
                        hideLoaddialog();

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("在此处主线程中进行UI的更新onComplete");

                        hideLoaddialog();

                    }
                });
    }

    /**
     * Any failed request shows the error text and closes the loading dialog.
     */
    @Override
    public void onfailed(int what, String error) {
        UIUtils.showToast(error);
        hideLoaddialog();

    }

    /**
     * Back while dragging leaves drag mode in both lists and returns without calling super, so the
     * default back handling is skipped. Outside drag mode, and for other keys, it falls back to
     * the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ISDRAG || ISDRAG0) {
                ISDRAG = false;
                ISDRAG0 = false;
                mAdapter.showDrag = false;
                mAdapter.notifyDataSetChanged();
                mAdapter0.showDrag = false;
                mAdapter0.notifyDataSetChanged();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the carrier and action limit of the chosen gateway (see GatewayCarrier).
     */
    private void setGatewayCarrier() {
        carryingMethod = GatewayCarrier.carryingMethod(smartcategory, smartdevno);
        ALLMOST = GatewayCarrier.actionLimit(smartcategory);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        if (viewHolder.itemView.getParent() == mMyStationList0) {
            mItemTouchHelper0.startDrag(viewHolder);
        } else {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * mItemTouchHelper holds the helper of the action list and mItemTouchHelper0 that of the
     * condition list; onStartDrag picks the one whose list holds the view holder. Both helpers
     * stay attached to their lists.
     */
    private void initView2() {
        // Nested scrolling is turned off so the list scrolls together with the outer ScrollView.
        // The ItemTouchHelper callback talks to the adapter, and the adapter reports moves back
        // through mOnNotifyItemMoved.
        mAdapter = getAdapter();
        layoutManager = new LinearLayoutManager(this);
        mMyStationList.setNestedScrollingEnabled(false);
        mMyStationList.setAdapter(mAdapter);
        mMyStationList.setLayoutManager(layoutManager);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mMyStationList);
    }

    /**
     * Creates the action adapter once and attaches click, drag, remove and move callbacks, which
     * keep mStationList, the counters and the title bar in step with what the user does.
     */
    private StationListAdapter getAdapter() {
        if (mAdapter == null) {

            mAdapter = new StationListAdapter(this, this, false);
        }
        mAdapter.setOnItemClickListener(new StationListAdapter.OnItemClickListener<SLActionsBean>() {
            @Override
            public void onItemClick(View view, int position, SLActionsBean mdata) {
                Log.d("click", "click item");
                LogUtils.d("data=====================" + JsonUtils.parseBeantojson(mdata));
                LogUtils.d("position=====================" + position);
                // Clicks are ignored in drag mode, so a tap while reordering opens nothing.
                if (ISDRAG) return;

                String type = mdata.getType();
                switch (type) {
                    // Device action: the clicked position is stored and the device's
                    // specifications are requested; case 112 then opens the parameter popup for
                    // it.
                    case "deviceActions":
                        CLICKTYPE = 1;
                        clickPosition = position;
                        // 设置智能已经配置的动作
                        myPresenter.specifications(mdata.getDetail().getCategory(), mdata.getDetail().getDevNo());
                        break;
                    case "linkage":
                        showPopupWindLink(position);

                        break;
                    // Delay and notification rows reopen their editors with type 1 and the
                    // position, so the result replaces this row instead of appending.
                    case "delayActions":
                        Intent intent = new Intent(context, AddDelayActivity.class);
                        int seconds = mdata.getDetail().getSeconds();
                        intent.putExtra("seconds", seconds);
                        intent.putExtra("type", 1);
                        intent.putExtra("position", position);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_DELAY);
                        break;
                    case "notificationAction":
                        Intent intent1 = new Intent(context, AlarmPushActivity.class);
                        String notifyContent = mdata.getDetail().getNotifyContent();
                        intent1.putExtra("content", notifyContent);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("position", position);
                        UIUtils.startActivityForResult(intent1, REQUEST_CODE_ALARM);
                        break;


                }

            }
        });
        // Entering drag mode turns the back button into "取消" without an icon and the right button
        // into "完成"; leaving it restores the icon and "保存".
        mAdapter.setOnDragListener(new StationListAdapter.OnDragListener<SLActionsBean>() {
            @Override
            public void mOnDrag(boolean isdrag) {
                Log.d("拖拽回调", "" + isdrag);
                ISDRAG = isdrag;
                if (ISDRAG) {

                    titleBar.titleBack.setText("取消");
                    titleBar.titleRight.setText("完成");

                    titleBar.titleBack.setCompoundDrawables(null, null, null, null);

                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.image_back);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleBar.titleBack.setCompoundDrawables(drawable, null, null, null);
                    titleBar.titleBack.setText("");
                    titleBar.titleRight.setText("保存");

                }

            }
        });
        // Removal recounts DOSPORTS and the remaining budget inline instead of calling
        // setStationData. Both flags are rebuilt from the avail values already stored on the
        // remaining rows, without rerunning the gateway checks.
        mAdapter.setOnItemRemoveListener(new StationListAdapter.OnItemRemoveListener<SLActionsBean>() {

            @Override
            public void mOnItemRemove(View view, int position, SLActionsBean data) {
                avail0 = false;
                avail1 = false;
                mStationList.remove(position);
                tvAllreadyadd.setText(mStationList.size() + "");
                DOSPORTS = 0;
                for (int j = 0; j < mStationList.size(); j++) {
                    if (mStationList.get(j).getType().equals("deviceActions")) {
                        if (mStationList.get(j).getDetail() != null && mStationList.get(j).getDetail().getActionParams() != null) {
                            DOSPORTS = DOSPORTS + mStationList.get(j).getDetail().getActionParams().size();
                        }
                    } else {
                        //联动 多少个联动动作 就是多少个动作
                        DOSPORTS = DOSPORTS + 1;

                    }
                }
                tvAddsport.setText(DOSPORTS + "");

                if ((ALLMOST - DOSPORTS - LANCHSPORTS) >= 0) {
                    tvLostsport.setText("" + (ALLMOST - DOSPORTS - LANCHSPORTS));
                } else {
                    tvLostsport.setText("0");
                }

                for (int j = 0; j < mStationList.size(); j++) {
                    if (mStationList.get(j).getDetail().isAvail()) {
                        avail1 = true;
                        break;
                    }
                }
                for (int i = 0; i < mStationList0.size(); i++) {
                    if (mStationList0.get(i).isAvail()) {
                        avail0 = true;
                        break;
                    }
                }
                if (avail0 || avail1) {
                    tvAvail.setVisibility(View.VISIBLE);
                } else {
                    tvAvail.setVisibility(View.GONE);
                }
            }
        });
        // Copies adapter moves onto mStationList so the order saved matches the order shown.
        // Example: src 0 and dest 2 on [a, b, c] removes a, leaving [b, c], then inserts it at 2,
        // giving [b, c, a].
        mAdapter.setOnNotifyItemMoved(new StationListAdapter.OnItemMovedListener() {
            @Override
            public void mOnNotifyItemMoved(int src, int dest) {
                mStationList.add(dest, mStationList.remove(src));


            }
        });
        return mAdapter;
    }

    /**
     * Same setup as initView2, for the condition list and its own ItemTouchHelper.
     */
    private void initView1() {
        mAdapter0 = getAdapter0();
        layoutManager0 = new LinearLayoutManager(this);
        mMyStationList0.setNestedScrollingEnabled(false);
        mMyStationList0.setAdapter(mAdapter0);
        mMyStationList0.setLayoutManager(layoutManager0);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter0);

        mItemTouchHelper0 = new ItemTouchHelper(callback);
        mItemTouchHelper0.attachToRecyclerView(mMyStationList0);
    }

    /**
     * Creates the condition adapter once and attaches its click, drag, remove and move callbacks,
     * which keep mStationList0, LANCHSPORTS and the title bar in step.
     */
    private StationListAdapter0 getAdapter0() {
        if (mAdapter0 == null) {

            mAdapter0 = new StationListAdapter0(this, this, false);
        }
        mAdapter0.setOnItemClickListener(new StationListAdapter0.OnItemClickListener<ConditionsBean>() {
            @Override
            public void onItemClick(View view, int position, ConditionsBean mdata) {
                Log.d("click", "click item");
                LogUtils.d("data=====================" + JsonUtils.parseBeantojson(mdata));
                LogUtils.d("position=====================" + position);

                if (ISDRAG0) return;
                //跳转详情
                String type = mdata.getType();
                switch (type) {
                    // Device condition: the position is stored, the detail is parsed for category
                    // and devNo, and specifications are requested; case 112 opens the condition
                    // popup.
                    case "deviceLinkages":

                        CLICKTYPE = 0;
                        clickPosition0 = position;
                        // 设置智能已经配置的动作
                        ContaionDetailBean data = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mdata.getDetail()), ContaionDetailBean.class);
                        myPresenter.specifications(data.getCategory(), data.getDevNo());
                        break;

                    // Outside condition: the outside screen opens with the current outsideLinkage
                    // as JSON, and its result returns under REQUEST_CODE_OUTSIDE.
                    case "outside":
                        //进入编辑外部条件的页面
                        Intent intent = new Intent(AddLinkActivity.this, OutconditionActivity.class);
                        intent.putExtra("data", JsonUtils.parseBeantojson(outsideLinkage));
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_OUTSIDE);
                        break;


                }


            }
        });
        // Same title-bar switching as the action list's drag listener, driven by ISDRAG0.
        mAdapter0.setOnDragListener(new StationListAdapter0.OnDragListener<ConditionsBean>() {
            @Override
            public void mOnDrag(boolean isdrag) {
                Log.d("拖拽回调0", "" + isdrag);
                ISDRAG0 = isdrag;
                if (ISDRAG0) {

                    titleBar.titleBack.setText("取消");
                    titleBar.titleRight.setText("完成");

                    titleBar.titleBack.setCompoundDrawables(null, null, null, null);

                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.image_back);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleBar.titleBack.setCompoundDrawables(drawable, null, null, null);
                    titleBar.titleBack.setText("");
                    titleBar.titleRight.setText("保存");

                }

            }
        });
        // Removing the outside condition resets outsideLinkage and shows the outside button again.
        // LANCHSPORTS is then rebuilt from 1 as in setStationData0, and both flags come from the
        // stored avail values.
        mAdapter0.setOnItemRemoveListener(new StationListAdapter0.OnItemRemoveListener<ConditionsBean>() {
            @Override
            public void mOnItemRemove(View view, int position, ConditionsBean data) {
                avail0 = false;
                avail1 = false;
                if (data.getType().equals("outside")) {
                    outsideLinkage = new OutsideLinkage();
                    tvAddout.setVisibility(View.VISIBLE);
                    viewWbline.setVisibility(View.VISIBLE);
                }
                mStationList0.remove(position);
                tvAvail.setVisibility(View.GONE);
                LANCHSPORTS = 1;
                for (int i = 0; i < mStationList0.size(); i++) {
                    if (mStationList0.get(i).getType().equals("deviceLinkages")) {
                        //解析启动条件 多少个设备属性 就是多少个联动设备
                        if (mStationList0.get(i).getDetail() != null) {
                            ContaionDetailBean mdata = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(mStationList0.get(i).getDetail()), ContaionDetailBean.class);

                            if (mdata.getAtttibuteConditions() != null)
                                LANCHSPORTS = LANCHSPORTS + mdata.getAtttibuteConditions().size();

                        }
                    }
                }
                //设置显示还剩多少联动的动作

                if ((ALLMOST - DOSPORTS - LANCHSPORTS) >= 0) {
                    tvLostsport.setText((ALLMOST - DOSPORTS - LANCHSPORTS) + "");
                } else {
                    tvLostsport.setText("0");
                }
                for (int j = 0; j < mStationList.size(); j++) {
                    if (mStationList.get(j).getDetail().isAvail()) {
                        avail1 = true;
                        break;
                    }
                }
                for (int i = 0; i < mStationList0.size(); i++) {
                    if (mStationList0.get(i).isAvail()) {
                        avail0 = true;
                        break;
                    }
                }
                if (avail0 || avail1) {
                    tvAvail.setVisibility(View.VISIBLE);
                } else {
                    tvAvail.setVisibility(View.GONE);
                }
            }

        });
        // Copies condition moves onto mStationList0 the same way as for actions, so the saved
        // conditions keep the shown order.
        mAdapter0.setOnNotifyItemMoved(new StationListAdapter0.OnItemMovedListener() {
            @Override
            public void mOnNotifyItemMoved(int src, int dest) {
                mStationList0.add(dest, mStationList0.remove(src));
            }
        });
        return mAdapter0;
    }

}
