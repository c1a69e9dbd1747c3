/*
 * Edits or creates a smart scene: its name, icon, time conditions, optional gateway carrier and an
 * ordered list of actions (device actions, delays and linkages) held in mStationList and shown in
 * a draggable RecyclerView. The intent extra type picks the mode, and presenter replies come back
 * through onSuccess keyed by an integer type. Child screens return their data through
 * onActivityResult, and device lists arrive through EventBus in onMessageEventAsync. Every change
 * to the list goes through setStationData, which recounts actions against the limit, flags items
 * for the chosen gateway and redraws the adapter. Saving validates the list and turns it into a
 * SceneDataBean with separate device, delay and scene action lists, then sends it with setscenes
 * or addscenes.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.bean.DelayActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.OptionsBean;
import com.solrelin.wywl.wygateway.bean.RecommondSceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.bean.LinkDataBean.SceneActionsBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.bean.SceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SmartCenterStaff;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.bean.TimeLinkagesBean;
import com.solrelin.wywl.wygateway.bean.UpdateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.AddDelayActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddDoDevicesActivity;
import com.solrelin.wywl.wygateway.module.pagehome.AddSelectLinkActivvity;
import com.solrelin.wywl.wygateway.module.pagehome.AllSceneActivity;
import com.solrelin.wywl.wygateway.module.pagehome.TimesClockActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.dragview.ItemTouchHelperCallback;
import com.solrelin.wywl.wygateway.view.dragview.OnStartDragListener;
import com.solrelin.wywl.wygateway.view.dragview.StationListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddScenseActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, OnStartDragListener {

    /**
     * Request codes passed to UIUtils.startActivityForResult and matched in onActivityResult.
     * REQUEST_CODE_DEVICE has no case there; device items are added only through
     * onMessageEventAsync.
     */
    private static final int REQUEST_CODE_ICON = 296;
    private static final int REQUEST_CODE_DEVICE = 297;
    private static final int REQUEST_CODE_TIME = 304;
    private static final int REQUEST_CODE_DELAY = 305;
    private static final int REQUEST_CODE_LINK = 306;

    @BindView(R.id.my_station_list)
    RecyclerView mMyStationList;
    @BindView(R.id.et_scenename)
    EditText etScenename;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.lt_image)
    LinearLayout ltImage;
    @BindView(R.id.lt_time)
    LinearLayout ltTime;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_addshebei)
    TextView tvAddshebei;
    @BindView(R.id.tv_addpicture)
    TextView tvAddpicture;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_addsport)
    TextView tvAddsport;
    @BindView(R.id.tv_lostsport)
    TextView tvLostsport;
    @BindView(R.id.tv_allreadyadd)
    TextView tvNum;
    private StationListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * True while the list is in drag mode. Item taps are ignored then, and the title bar's right
     * button finishes dragging instead of saving.
     */
    private boolean ISDRAG;
    private Context context;

    private LinearLayoutManager layoutManager;

    /**
     * Mode from the intent extra type. 0 edits an existing scene, 1 creates one and 2 starts from
     * a recommended scene. It picks the detail request in initData, and on save 0 calls setscenes
     * while any other value calls addscenes with version 2.0.
     */
    private int typeDo;
    private String selecticon;
    private String categoryName;
    private SignDialog signDialog;
    private CommonPopupWindow selectRWPopupWindow;
    private TextView tv_cancle;
    private CommonPopupWindow paramaterPopupWindow;
    private CommonPopupWindow selectLinkPopupWindow;
    private TextView tvCancle;
    private TextView tvLiandong;
    private List<DeviceDateBean> launchDevicesList = new ArrayList<>();
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.check_view_notify)
    CheckBox checkViewNotify;
    private ImageView iv_close;
    private RecyclerView recyclerview;
    private TextView bt_start;
    private View.OnClickListener onclicker;
    private TextView tvShebei;
    private TextView tvYanshi;
    private SceneDetailBean sceneDetailBean;
    private RecommondSceneDetailBean recommondSceneDetailBean;
    private SmartCenterStaff smartCenterStaff;
    private int sceneid;
    @BindView(R.id.lt_smartcenter)
    LinearLayout ltSmartcenter;
    @BindView(R.id.tv_localcentercontent)
    TextView tvLocalcentercontent;
    private CommonPopupWindow smartSelectPopupWindow;
    private String smartdevno;
    private String smartname;
    /**
     * Tells where the scene runs: either the cloud carrier string or a dash-separated value that
     * setSceneData splits to get the gateway category and devNo.
     */
    private String carryingMethod;
    private String carryingTitle;
    /**
     * Index of the device action whose specifications were requested; the abilities reply in
     * onSuccess opens the parameter popup for this index, because the tap itself has returned by
     * then.
     */
    private int clickPosition;
    /**
     * setSceneData uses 16 for a non-APAD gateway and 100 for APAD or the cloud carrier, and
     * setGatewayCarrier takes it from GatewayCarrier. Save refuses when DOSPORTS is above it.
     */
    private int ALLMOST;//支持操作数量
    /**
     * Current action count: each device action adds the size of its actionParams and each delay or
     * linkage adds one. For example, device items with 2 and 3 params plus one delay give 6, which
     * leaves 10 of a limit of 16.
     */
    private int DOSPORTS;
    private String smartcategory;
    /**
     * Read in the SmartCenterStaff reply: a non-zero value means a gateway was just picked from
     * the popup, so only the flags are refreshed; 0 means the reply belongs to the first detail
     * load, so the form is filled then.
     */
    private int TYPE;//0.选择场景 1.选择智能中心
    @BindView(R.id.tv_smartcenter)
    TextView tvSmartcenter;
    @BindView(R.id.tv_avail)
    TextView tvAvail;
    private TextView tvJinyong;
    private TextView tvQiyong;
    /**
     * Adapter of the parameter popup; OptionClickListener refreshes it after every option tap so
     * that exclusions cleared in other rows show at once.
     */
    CommonRecyclerViewAdapter<AbilitiesBean> adapteparams;

    /**
     * Creates the adapter once but attaches its listeners on every call; initView2 calls it to
     * bind the list. Item taps route by item type: a delay opens the delay editor, a linkage opens
     * the enable popup, and a device action asks for specifications, whose reply opens the
     * parameter popup.
     */
    private StationListAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new StationListAdapter(this, this, false);
        }
        //点击不同小项的事件
        mAdapter.setOnItemClickListener((view, position, data) -> {
            Log.d("click", "click item");
            LogUtils.d("data=====================" + JsonUtils.parseBeantojson(data));
            LogUtils.d("position=====================" + position);
            // Ignored during drag mode so that a drag does not also open an editor.
            if (ISDRAG) {
                return;
            }
            switch (data.getType()) {
                case "delayActions":
                    // type 1 marks an edit for AddDelayActivity, and the position sent along comes
                    // back so onActivityResult replaces the item in place instead of appending a
                    // new delay.
                    Intent delayintent = new Intent(this.context, AddDelayActivity.class);
                    delayintent.putExtra("seconds", data.getDetail().getSeconds());
                    delayintent.putExtra("type", 1);
                    delayintent.putExtra("position", position);
                    UIUtils.startActivityForResult(delayintent, REQUEST_CODE_DELAY);
                    break;
                case "linkage":
                    showPopupWindLink(position);
                    break;
                case "deviceActions":
                    // Kept because the specifications reply arrives later in onSuccess and has to
                    // know which item to edit.
                    clickPosition = position;
                    myPresenter.specifications(data.getDetail().getCategory(), data.getDetail().getDevNo());
                    break;
            }
        });
        //拖拽事件
        mAdapter.setOnDragListener(isDrag -> {
            ISDRAG = isDrag;
            // In drag mode the title buttons read cancel and done and the back arrow is removed.
            // Leaving drag mode puts the arrow back with its bounds set from its minimum size,
            // clears the left text and shows save again.
            if (isDrag) {
                titleBar.titleBack.setText("取消");
                titleBar.titleRight.setText("完成");
                titleBar.titleBack.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable image_back = getResources().getDrawable(R.mipmap.image_back);
                image_back.setBounds(0, 0, image_back.getMinimumWidth(), image_back.getMinimumHeight());
                titleBar.titleBack.setCompoundDrawables(image_back, null, null, null);
                titleBar.titleBack.setText("");
                titleBar.titleRight.setText("保存");
            }

            Log.d("click", "" + isDrag);
        });

        //删除事件
        mAdapter.setOnItemRemoveListener((view, position, data) -> {
            // setStationData is not called here, so the count below repeats its rule and updates
            // the labels directly.
            mStationList.remove(position);
            tvNum.setText(mStationList.size() + "");
            DOSPORTS = 0;

            for (int i = 0; i < mStationList.size(); i++) {
                if (mStationList.get(i).getType().equals("deviceActions")) {

                    if (mStationList.get(i).getDetail() != null && mStationList.get(i).getDetail().getActionParams() != null) {
                        DOSPORTS += mStationList.get(i).getDetail().getActionParams().size();
                    }
                } else {
                    DOSPORTS += 1;
                }
            }
            tvAddsport.setText(DOSPORTS + "");

            // The remaining count is never shown negative: with a limit of 16 and 18 actions the
            // label reads 0.
            if (DOSPORTS < ALLMOST) {
                tvLostsport.setText((ALLMOST - DOSPORTS) + "");
            } else {
                tvLostsport.setText("0");
            }

            // The hint stays visible if any remaining item has isAvail set, and the loop stops at
            // the first one. If the list is now empty the loop does not run and tvAvail keeps its
            // previous visibility.
            for (int i = 0; i < mStationList.size(); i++) {
                if (mStationList.get(i).getDetail().isAvail()) {
                    tvAvail.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvAvail.setVisibility(View.GONE);
                }
            }
        });

        // Each move callback moves the item, so mStationList follows the on-screen order that save
        // turns into order fields.
        mAdapter.setOnNotifyItemMoved((fromPosition, toPosition) -> mStationList.add(toPosition, mStationList.remove(fromPosition)));

        return mAdapter;
    }

    /**
     * Binds the adapter, then attaches an ItemTouchHelper built from ItemTouchHelperCallback over
     * the same adapter so drag gestures reach the adapter. Nested scrolling is turned off so the
     * list scrolls with the enclosing ScrollView instead of on its own.
     */
    private void initView2() {
        mAdapter = getAdapter();
        layoutManager = new LinearLayoutManager(this);
        //禁止滑动方式二
        mMyStationList.setNestedScrollingEnabled(false);

        mMyStationList.setAdapter(mAdapter);
        mMyStationList.setLayoutManager(layoutManager);

        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mMyStationList);
    }

    private View view;
    @BindView(R.id.iv_smartcenter)
    ImageView ivSmartcenter;
    private SceneDataBean linkDataBean;
    private List<TimeLinkagesBean> mDatasAlltimes = new ArrayList<>();

    /**
     * Fills the form from a loaded scene or recommended scene, works out the gateway and its
     * action limit from carryingMethod, and then passes the action list to setStationData. A
     * missing or empty time list is replaced by a new list so later code can clear or count it.
     */
    private void setSceneData(SceneDetailBean.DataBean bean) {
        etScenename.setText(bean.getSceneName());
        mDatasAlltimes = bean.getTimeConditions();
        if (mDatasAlltimes != null && mDatasAlltimes.size() > 0) {
            tvTimes.setText(mDatasAlltimes.size() + UIUtils.getString(context, R.string.ge));
        } else {
            mDatasAlltimes = new ArrayList<>();
            tvTimes.setText(UIUtils.getString(context, R.string.add_timeclock));
        }
        selecticon = bean.getSceneIcon();
        categoryName = bean.getSceneCategory();
        GlideImgManager.loadRoundImage(context, selecticon, ivImage);
        tvAddpicture.setVisibility(View.INVISIBLE);
        carryingMethod = bean.getCarryingMethod();
        carryingTitle = bean.getCarryingTitle();
        // Any value other than the cloud carrier means a gateway runs the scene. Split on dashes,
        // a value shaped p-c-d gives category c and devNo d. With fewer than three parts the
        // gateway fields and ALLMOST keep their earlier values.
        if (carryingMethod != null && !carryingMethod.equals("cloud-api.smarthome.example")) {
            ltSmartcenter.setVisibility(View.VISIBLE);
            tvLocalcentercontent.setVisibility(View.VISIBLE);
            tvSmartcenter.setText(carryingTitle);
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
            tvAvail.setVisibility(View.GONE);
            ltSmartcenter.setVisibility(View.GONE);
            tvLocalcentercontent.setVisibility(View.GONE);
            ALLMOST = 100;
        }

        // Notify type 20 ticks the box; save writes 20 back when it is checked and 10 otherwise.
        if (bean.getNotifyType() == 20) {
            checkViewNotify.setChecked(true);
        } else {
            checkViewNotify.setChecked(false);

        }
        // From here on mStationList refers to the action list taken from the bean.
        mStationList = bean.getActions();
        setStationData(mStationList);
    }

    /**
     * Opens the bottom parameter popup for the device action at position. First it marks as
     * selected every option that matches one of the item's saved actionParams by ability identity,
     * then option-group identity (the key), then index, so the grid opens with the current choice
     * shown. Confirming rebuilds actionParams from the selected options and writes them and a text
     * summary back into the item.
     */
    private void setSelectParamterPopupWindow(List<AbilitiesBean> abilities, int position) {
        String title = mStationList.get(position).getTitle();
        List<ActionParamsBean> actionParams = mStationList.get(position).getDetail().getActionParams();
        if (actionParams != null) {
            for (int i = 0; i < abilities.size(); i++) {
                if (abilities.get(i).getAbilityType() == 2) {
                    for (int s = 0; s < actionParams.size(); s++) {
                        if (abilities.get(i).getAbilityIdentity().equals(actionParams.get(s).getAbilityIdentity())) {
                            List<AbilitiesBean.OptionsBeanX> options1 = abilities.get(i).getOptions();
                            for (int s1 = 0; s1 < options1.size(); s1++) {
                                if (options1.get(s1).getAbilityIdentity().equals(actionParams.get(s).getKey())) {

                                    List<OptionsBean> options = options1.get(s1).getOptions();
                                    for (int s2 = 0; s2 < options.size(); s2++) {
                                        if (options.get(s2).getIndex() == actionParams.get(s).getIndex()) {
                                            options.get(s2).setSelect(true);
                                        }
                                    }

                                    options1.get(s1).setOptions(options);
                                }
                            }
                            abilities.get(i).setOptions(options1);

                        }
                    }

                }
            }
        }
        // The popup and its child views are built once and reused. Title, adapter and listeners
        // are set again on each opening because position and abilities change between openings.
        if (paramaterPopupWindow == null) {
            paramaterPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_deviceparamater);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = paramaterPopupWindow.getMenuView();
            tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            iv_close = (ImageView) view.findViewById(R.id.iv_close);
            bt_start = (TextView) view.findViewById(R.id.bt_start);
            recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        }
        tv_cancle.setText(title);
        // The same list is passed as data and as selectList, so OptionClickListener's write-back
        // edits the very rows shown here.
        adapteparams = new ParamsAdapter(this, this, abilities, abilities);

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

        bt_start.setOnClickListener(new View.OnClickListener() {
            private String launchContent;

            @Override
            public void onClick(View v) {
                paramaterPopupWindow.dismiss();
                //场景动作模式
                List<ActionParamsBean> datas = new ArrayList<>();
                // Only abilities of type 2 count, and only their first option group is read. Each
                // selected option becomes one ActionParamsBean with the group identity as key, the
                // option's max as value, its index and the group's data type. Its specName is
                // joined to the summary with ';'.
                for (int i = 0; i < abilities.size(); i++) {
                    if (abilities.get(i).getOptions() != null && abilities.get(i).getOptions().size() > 0) {
                        if (abilities.get(i).getOptions().get(0).getOptions() != null) {
                            for (int j = 0; j < abilities.get(i).getOptions().get(0).getOptions().size(); j++) {
                                if (abilities.get(i).getAbilityType() == 2) {
                                    if (abilities.get(i).getOptions().get(0).getOptions().get(j).isSelect()) {
                                        ActionParamsBean actionParamsBean = new ActionParamsBean();
                                        actionParamsBean.setKey(abilities.get(i).getOptions().get(0).getAbilityIdentity());
                                        actionParamsBean.setValue(abilities.get(i).getOptions().get(0).getOptions().get(j).getMax());
                                        actionParamsBean.setIndex(abilities.get(i).getOptions().get(0).getOptions().get(j).getIndex());
                                        actionParamsBean.setType(abilities.get(i).getOptions().get(0).getDataType());
                                        actionParamsBean.setAbilityIdentity(abilities.get(i).getAbilityIdentity());
                                        datas.add(actionParamsBean);
                                        if (launchContent != null) {
                                            launchContent = launchContent + ";" + abilities.get(i).getOptions().get(0).getOptions().get(j).getSpecName();
                                        } else {
                                            launchContent = abilities.get(i).getOptions().get(0).getOptions().get(j).getSpecName();
                                        }

                                    }
                                }
                            }
                        }

                    }
                }

                // An empty selection returns before the item is touched, so the popup closes and
                // the previous params and summary stay as they were.
                if (TextUtils.isEmpty(launchContent)) {
                    launchContent = UIUtils.getString(context, R.string.please_selectaction);
                }
                if (datas.size() == 0) {
                    UIUtils.showToast("请选择设备动作");
                    return;
                }
                // setStationData recounts DOSPORTS, so the new parameter count shows at once.
                mStationList.get(position).getDetail().setActionParams(datas);
                mStationList.get(position).setContent(launchContent);
                setStationData(mStationList);
            }
        });

        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        paramaterPopupWindow.showAtLocation(ltTime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

    }

    /**
     * Ability identities excluded by the currently selected option. OptionGridAdapter sets it
     * while binding and OptionClickListener sets it on taps. Taps on a listed ability are refused,
     * and its selections are cleared.
     */
    List<String> doDisable = new ArrayList<>();//互斥类型
    /**
     * Ordered action list shown by the adapter, with item types deviceActions, delayActions and
     * linkage. Its order is the execution order written to the order fields on save.
     */
    private List<SLActionsBean> mStationList = new ArrayList<>();

    /**
     * Refreshes flags, counters and the adapter from the list. Every caller passes the
     * mStationList field, so the parameter and the field read in the Runnable are the same list.
     * Gateway flags are worked out only when smartdevno is set; otherwise flags and tvAvail are
     * left alone.
     */
    private void setStationData(List<SLActionsBean> mStationList) {

        if (smartdevno != null) {
            // Becomes true once any item is flagged, and then decides tvAvail. For an APAD gateway
            // no branch sets it, so the hint hides.
            boolean isAvail = false;

            for (int i = 0; i < mStationList.size(); i++) {
                mStationList.get(i).getDetail().setAvail(isAvail);
                if (!smartcategory.equals("APAD")) {
                    if (mStationList.get(i).getDetail() != null) {
                        if (mStationList.get(i).getType().equals("deviceActions")) {
                            // A device action is matched by devNo against the home device list. A
                            // match on the chosen gateway clears the flag, and a match on another
                            // gateway sets it and the overall hint.
                            for (int j = 0; j < HomePageFragment.myHomeDevices.getData().size(); j++) {
                                if (mStationList.get(i).getDetail() != null && HomePageFragment.myHomeDevices.getData().get(j).getDevNo().equals(mStationList.get(i).getDetail().getDevNo())) {
                                    if (HomePageFragment.myHomeDevices.getData().get(j).getGatewayNo().equals(smartdevno)) {
                                        mStationList.get(i).getDetail().setAvail(false);

                                    } else {
                                        isAvail = true;
                                        mStationList.get(i).getDetail().setAvail(true);
                                    }
                                }
                            }
                        } else if (mStationList.get(i).getType().equals("linkage")) {
                            // A linkage is flagged when its sceneUid is not among the gateway's
                            // linkages. If smartCenterStaff is missing or has no linkages, the
                            // item keeps the value set at the top of this iteration.
                            if (smartCenterStaff != null) {
                                if (smartCenterStaff.getData().getLinkages() != null && smartCenterStaff.getData().getLinkages().size() > 0) {
                                    boolean linkAvail = true;
                                    for (int j = 0; j < smartCenterStaff.getData().getLinkages().size(); j++) {
                                        if (mStationList.get(i).getDetail().getSceneUid().equals(smartCenterStaff.getData().getLinkages().get(j).getUid())) {
                                            linkAvail = false;
                                        }
                                    }
                                    mStationList.get(i).getDetail().setAvail(linkAvail);
                                    if (linkAvail) {
                                        isAvail = true;
                                    }
                                }
                            }
                        } else {
                            mStationList.get(i).getDetail().setAvail(false);
                        }
                    }
                }

            }

            // Shown while any item is flagged.
            if (isAvail) {
                tvAvail.setVisibility(View.VISIBLE);
            } else {
                tvAvail.setVisibility(View.GONE);
            }
        }


        // View updates go through the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same counting rule as the remove listener: device actions add their actionParams
                // size, and every other item adds one.
                tvNum.setText(mStationList.size() + "");
                DOSPORTS = 0;
                for (int i = 0; i < AddScenseActivity.this.mStationList.size(); i++) {
                    if (AddScenseActivity.this.mStationList.get(i).getType().equals("deviceActions")) {
                        if (AddScenseActivity.this.mStationList.get(i).getDetail() != null && AddScenseActivity.this.mStationList.get(i).getDetail().getActionParams() != null) {
                            DOSPORTS += AddScenseActivity.this.mStationList.get(i).getDetail().getActionParams().size();
                        }
                    } else {
                        DOSPORTS += 1;
                    }
                }
                tvAddsport.setText(DOSPORTS + "");
                if (DOSPORTS < ALLMOST) {
                    tvLostsport.setText((ALLMOST - DOSPORTS) + "");
                } else {
                    tvLostsport.setText("0");
                }

                // The whole list is redrawn, so the flags set above show on every row.
                mAdapter.setDataList(mStationList);
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Turns devices posted through EventBus into deviceActions items appended to mStationList. The
     * summary joins with ';' the specName of options already selected in the first option group of
     * type-2 abilities, or else uses the please-select-action text. No actionParams are set here,
     * so these items count zero toward DOSPORTS and save refuses them until parameters are chosen.
     */
    private void setUpList(List<DeviceDateBean> launchDevicesList) {
        for (int i = 0; i < launchDevicesList.size(); i++) {
            SLActionsBean sLActionsBean = new SLActionsBean();
            SLActionsBean.DetailBean detailBean = new SLActionsBean.DetailBean();
            detailBean.setId(launchDevicesList.get(i).getId());
            detailBean.setDevNo(launchDevicesList.get(i).getDevNo());
            detailBean.setCategory(launchDevicesList.get(i).getCategory());
            sLActionsBean.setDetail(detailBean);
            sLActionsBean.setType("deviceActions");
            sLActionsBean.setTitle(launchDevicesList.get(i).getDevName());
            sLActionsBean.setSubtitle(launchDevicesList.get(i).getRoomName());
            sLActionsBean.setImage(launchDevicesList.get(i).getIcon());
            String launchContent = null;
            List<AbilitiesBean> abilities = launchDevicesList.get(i).getAbilities();
            for (int j = 0; j < abilities.size(); j++) {
                if (abilities.get(j).getAbilityType() == 2 && abilities.get(j).getOptions() != null && abilities.get(j).getOptions().size() > 0) {
                    if (abilities.get(j).getOptions().get(0).getOptions() != null) {
                        for (int k = 0; k < abilities.get(j).getOptions().get(0).getOptions().size(); k++) {
                            if (abilities.get(j).getOptions().get(0).getOptions().get(k).isSelect()) {

                                if (launchContent != null) {
                                    launchContent = launchContent + ";" + abilities.get(j).getOptions().get(0).getOptions().get(k).getSpecName();
                                } else {
                                    launchContent = abilities.get(j).getOptions().get(0).getOptions().get(k).getSpecName();
                                }
                            }
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(launchContent)) {
                launchContent = UIUtils.getString(context, R.string.please_selectaction);
            }
            sLActionsBean.setContent(launchContent);
            mStationList.add(sLActionsBean);
        }
        setStationData(mStationList);
    }

    private ListView smartlvListview;
    private TextView tvSmartCancle;
    private View.OnClickListener smartonclicker;

    /**
     * Lists the applicable gateways. Picking one stores its name, category and devNo and works out
     * the carrier and the limit. An APAD gateway only refreshes the list; any other sets TYPE to 1
     * and asks for the gateway's staff, whose reply refreshes the flags with its linkages.
     */
    private void showPopupSmartSelect(ApplicableGatewayBean applicable) {
        if (smartSelectPopupWindow == null) {
            smartSelectPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_smartcenter);
            smartSelectPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = smartSelectPopupWindow.getMenuView();
            tvSmartCancle = (TextView) view.findViewById(R.id.tv_cancle);
            smartlvListview = (ListView) view.findViewById(R.id.lv_listview);

        }
        // The adapter is rebuilt on every opening from the latest reply, and the item click reads
        // that same gateway list by position.
        CommonAdapter deviceAdapter = new CommonAdapter<ApplicableGatewayBean.DataBean.GatewaysBean>(this, applicable.getData().getGateways(), R.layout.item_smartcenter_select) {
            @Override
            public void convert(ViewHolder viewHolder, ApplicableGatewayBean.DataBean.GatewaysBean item, int position) {
                viewHolder.setText(R.id.tv_name, item.getName());
            }
        };
        smartlvListview.setAdapter(deviceAdapter);
        smartlvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                carryingTitle = applicable.getData().getGateways().get(position).getName();
                smartcategory = applicable.getData().getGateways().get(position).getCategory();
                smartdevno = applicable.getData().getGateways().get(position).getDevNo();
                setGatewayCarrier();
                if (smartcategory.equals("APAD")) {
                    setStationData(mStationList);
                } else {
                    TYPE = 1;
                    myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
                }
                tvSmartcenter.setText(carryingTitle);

                smartSelectPopupWindow.dismiss();
            }
        });
        smartSelectPopupWindow.showAtLocation(ltTime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

        smartonclicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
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
     * Lets the user enable or disable the linkage at position. Either choice sets enable and
     * invoke to the same value and changes the summary text. The listener is created again on each
     * opening so it captures the current position.
     */
    private void showPopupWindLink(final int position) {
        if (selectLinkPopupWindow == null) {
            selectLinkPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_scene_link);
            selectLinkPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectLinkPopupWindow.getMenuView();
            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            tvQiyong = (TextView) view.findViewById(R.id.tv_start);
            tvJinyong = (TextView) view.findViewById(R.id.tv_stop);
        }

        selectLinkPopupWindow.showAtLocation(ltTime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

        onclicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.tv_cancle:
                        selectLinkPopupWindow.dismiss();
                        break;
                    case R.id.tv_start:
                        selectLinkPopupWindow.dismiss();

                        mStationList.get(position).setContent("启用");
                        mStationList.get(position).getDetail().setEnable(true);
                        mStationList.get(position).getDetail().setInvoke(true);
                        setStationData(mStationList);
                        break;
                    case R.id.tv_stop:
                        selectLinkPopupWindow.dismiss();
                        mStationList.get(position).setContent("禁用");
                        mStationList.get(position).getDetail().setEnable(false);
                        mStationList.get(position).getDetail().setInvoke(false);
                        setStationData(mStationList);
                        break;

                }

            }
        };
        tvCancle.setOnClickListener(onclicker);
        tvQiyong.setOnClickListener(onclicker);
        tvJinyong.setOnClickListener(onclicker);

        selectLinkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Menu for adding an action. A delay opens AddDelayActivity, a linkage opens
     * AddSelectLinkActivvity and a device opens AddDoDevicesActivity; the chosen gateway's
     * category and devNo, null when none is chosen, go to the latter two.
     */
    private void showPopupWindRW() {
        if (selectRWPopupWindow == null) {
            selectRWPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_scenerenwu);
            selectRWPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectRWPopupWindow.getMenuView();
            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            tvYanshi = (TextView) view.findViewById(R.id.tv_yanshi);
            tvLiandong = (TextView) view.findViewById(R.id.tv_liandong);
            tvShebei = (TextView) view.findViewById(R.id.tv_shebei);

            // Decided only when the popup is first built, from the carryingMethod at that moment.
            if ("cloud-api.smarthome.example".equals(carryingMethod)) {
                tvLiandong.setVisibility(View.VISIBLE);
            } else {
                tvLiandong.setVisibility(View.GONE);
            }

        }

        selectRWPopupWindow.showAtLocation(ltTime, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

        onclicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        selectRWPopupWindow.dismiss();
                        break;
                    case R.id.tv_yanshi:
                        selectRWPopupWindow.dismiss();
                        // type 0 marks a new delay, so onActivityResult appends it rather than
                        // replacing an item.
                        intent = new Intent(context, AddDelayActivity.class);
                        intent.putExtra("minute", "00");
                        intent.putExtra("second", "00");
                        intent.putExtra("type", 0);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_DELAY);
                        break;
                    case R.id.tv_liandong:
                        selectRWPopupWindow.dismiss();
                        intent = new Intent(context, AddSelectLinkActivvity.class);
                        intent.putExtra("smartcategory", smartcategory);
                        intent.putExtra("smartdevno", smartdevno);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_LINK);
                        break;
                    case R.id.tv_shebei:
                        selectRWPopupWindow.dismiss();
                        intent = new Intent(context, AddDoDevicesActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("smartcategory", smartcategory);
                        intent.putExtra("smartdevno", smartdevno);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICE);
                        break;

                }

            }
        };
        tvCancle.setOnClickListener(onclicker);
        tvYanshi.setOnClickListener(onclicker);
        tvLiandong.setOnClickListener(onclicker);
        tvShebei.setOnClickListener(onclicker);
        selectRWPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addscense;
    }

    /**
     * Hides the keyboard before handling any click so a popup or child screen does not open under
     * it.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        hideSoftInput();
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_addshebei:
                showPopupWindRW();
                break;
            case R.id.lt_smartcenter:
                // When an ApplicableGatewayBean arrives with data, onSuccess opens the gateway
                // popup.
                myPresenter.applicablegateways(HomePageFragment.HOOMID);
                break;
            case R.id.tv_delete:
                signDialog = new SignDialog.Builder(this).setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText(UIUtils.getString(context, R.string.string_confirmdeletescene))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                            }
                        })
                        .setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialog.dismiss();
                                myPresenter.deletesceneId(sceneid + "");
                            }
                        }).create();
                signDialog.show();
                break;
            case R.id.lt_image:
                intent = new Intent(AddScenseActivity.this, AllSceneActivity.class);
                intent.putExtra("selecticon", selecticon);
                intent.putExtra("categoryName", categoryName);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_ICON);
                break;
            case R.id.lt_time:

                intent = new Intent(AddScenseActivity.this, TimesClockActivity.class);
                // Current times are sent as JSON, and the edited list comes back under
                // REQUEST_CODE_TIME.
                intent.putExtra("times", JsonUtils.parseBeantojson(mDatasAlltimes));
                UIUtils.startActivityForResult(intent, REQUEST_CODE_TIME);
                break;
            case R.id.title_right:
                // In drag mode the right button means done: it leaves drag mode and keeps the new
                // order, which is already in mStationList, without saving.
                if (ISDRAG) {
                    mAdapter.showDrag = false;
                    ISDRAG = false;
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Checks run in this order: name, icon, action limit, non-empty list, no trailing
                // delay, then for each item no two delays in a row and parameters on every device
                // action. The first failure shows a toast and stops the save.
                int type = 0;

                if (TextUtils.isEmpty(etScenename.getText().toString())) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.please_inputscenename));
                    return;
                }
                if (TextUtils.isEmpty(selecticon)) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.please_selectscenepicture));
                    return;
                }
                if (DOSPORTS > ALLMOST) {
                    UIUtils.showToast("场景最多支持添加" + ALLMOST + "个动作");
                    return;
                }
                linkDataBean = new SceneDataBean();
                // Editing keeps the loaded scene's id, uid and version, so it needs
                // sceneDetailBean from the detail load. Every other mode saves a new scene with
                // version 2.0.
                if (typeDo == 0) {
                    linkDataBean.setId(sceneDetailBean.getData().getId());
                    linkDataBean.setUid(sceneDetailBean.getData().getUid());
                    linkDataBean.setVersion(sceneDetailBean.getData().getVersion());
                } else {
                    linkDataBean.setVersion("2.0");
                }
                linkDataBean.setCarryingMethod(carryingMethod);
                linkDataBean.setCarryingTitle(carryingTitle);
                linkDataBean.setActionType(type);
                linkDataBean.setHomeId(HomePageFragment.HOOMID);
                linkDataBean.setSceneName(etScenename.getText().toString());
                linkDataBean.setSceneIcon(selecticon);
                linkDataBean.setSceneCategory(categoryName);
                linkDataBean.setTimeLinkages(mDatasAlltimes);
                linkDataBean.setExecManural(10);
                if (checkViewNotify.isChecked()) {
                    linkDataBean.setNotifyType(20);//开启消息推送
                } else {
                    linkDataBean.setNotifyType(10);
                }

                if (mStationList.size() == 0) {
                    UIUtils.showToast(UIUtils.getString(context, R.string.please_adddodevice));
                    return;
                }
                if (mStationList.get(mStationList.size() - 1).getType().equals("delayActions")) {
                    UIUtils.showToast("延时不能作为最后一个执行任务");
                    return;
                }
                List<DeviceActionsBean> deviceActions = new ArrayList<>();
                List<DelayActionsBean> delayActions = new ArrayList<>();
                List<SceneActionsBean> sceneActions = new ArrayList<>();
                // size counts delays in a row and resets on any other item. For example, delay,
                // device, delay passes, but delay, delay fails at the second item.
                int size = 0;
                for (int i = 0; i < mStationList.size(); i++) {
                    if (mStationList.get(i).getType().equals("delayActions")) {
                        size++;
                    } else {
                        size = 0;
                    }
                    if (size > 1) {
                        UIUtils.showToast("不能添加两个连续的延时");
                        return;
                    }
                    switch (mStationList.get(i).getType()) {
                        case "deviceActions":
                            List<ActionParamsBean> actionParams = mStationList.get(i).getDetail().getActionParams();
                            if (actionParams == null || actionParams.size() == 0) {
                                UIUtils.showToast("请选择设备动作");
                                return;
                            }
                            for (int j = 0; j < actionParams.size(); j++) {

                                actionParams.get(j).setValue(actionParams.get(j).getValue());
                            }

                            DeviceActionsBean deviceActionsBean = new DeviceActionsBean();
                            deviceActionsBean.setDevNo(mStationList.get(i).getDetail().getDevNo());
                            deviceActionsBean.setCategory(mStationList.get(i).getDetail().getCategory());
                            // order is the index in the combined list, so the three typed lists
                            // together keep the on-screen order. For example, device, delay,
                            // linkage get orders 0, 1 and 2.
                            deviceActionsBean.setOrder(i);
                            deviceActionsBean.setId(mStationList.get(i).getDetail().getId());
                            deviceActionsBean.setActionParams(actionParams);
                            deviceActions.add(deviceActionsBean);

                            break;

                        case "linkage":
                            SceneActionsBean sceneActionsBean = new SceneActionsBean();
                            sceneActionsBean.setOrder(i);
                            sceneActionsBean.setName(mStationList.get(i).getTitle());
                            sceneActionsBean.setSceneUid(mStationList.get(i).getDetail().getSceneUid());
                            sceneActionsBean.setEnable(mStationList.get(i).getDetail().isEnable());
                            sceneActionsBean.setPic(mStationList.get(i).getImage());
                            sceneActionsBean.setId(mStationList.get(i).getDetail().getId());
                            sceneActionsBean.setType("linkage");
                            sceneActions.add(sceneActionsBean);
                            break;

                        case "delayActions":
                            DelayActionsBean delayActionsBean = new DelayActionsBean();
                            delayActionsBean.setOrder(i);
                            delayActionsBean.setSeconds(mStationList.get(i).getDetail().getSeconds());
                            delayActions.add(delayActionsBean);

                            break;
                    }

                }
                linkDataBean.setDeviceActions(deviceActions);
                linkDataBean.setDelayActions(delayActions);
                linkDataBean.setSceneActions(sceneActions);

                if (typeDo == 0) {
                    myPresenter.setscenes(JsonUtils.parseBeantojson(linkDataBean));

                } else {
                    myPresenter.addscenes(JsonUtils.parseBeantojson(linkDataBean));
                }

                break;
        }
    }


    /***
     * 隐藏输入法
     */
    protected void hideSoftInput() {
        // peekDecorView returns null when the window has no decor yet; in that case nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Runs after initView has read the intent extras. Edit and recommended modes request the
     * detail and fill the form when it arrives. New mode hides the gateway views, then takes
     * carrier, limit and name from a gateway passed in the intent, or else uses the cloud carrier
     * with a limit of 100.
     */
    @Override
    protected void initData() {
        initView2();

        if (typeDo == 0) {
            titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.editor_scene));
            tvDelete.setVisibility(View.GONE);
            myPresenter.sceneDetail(sceneid, HomePageFragment.HOOMID);
        } else if (typeDo == 1) {
            titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.add_scene));

            tvDelete.setVisibility(View.GONE);
            ltSmartcenter.setVisibility(View.GONE);
            tvLocalcentercontent.setVisibility(View.GONE);
            tvAvail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(smartcategory)) {
                setGatewayCarrier();
                carryingTitle = smartname;
            } else {
                carryingMethod = "cloud-api.smarthome.example";
                carryingTitle = null;
                ALLMOST = 100;
            }

            // DOSPORTS is still 0 here, so this shows the whole limit, for example 100.
            tvLostsport.setText((ALLMOST - DOSPORTS) + "");

        } else if (typeDo == 2) {
            titleBar.titleMiddle.setText(UIUtils.getString(context, R.string.editor_scene));
            tvDelete.setVisibility(View.GONE);
            myPresenter.recommendDetail(HomePageFragment.HOOMID, sceneid);
        }

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Registers with EventBus so device lists posted elsewhere reach onMessageEventAsync, and
     * onDestroy unregisters. The extras default to type 0 and sceneid 0, so a missing type opens
     * edit mode.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        context = this;
        typeDo = getIntent().getIntExtra("type", 0);
        sceneid = getIntent().getIntExtra("sceneid", 0);
        smartcategory = getIntent().getStringExtra("smartcategory");
        smartdevno = getIntent().getStringExtra("smartdevno");
        smartname = getIntent().getStringExtra("smartname");

        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.save));

        ViewUtils.setOnClickListeners(this, ltImage, tvAddshebei, tvDelete, ltTime, ltSmartcenter);
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In drag mode, back leaves drag mode and keeps the screen open; otherwise it
                // closes the screen.
                if (ISDRAG) {
                    mAdapter.showDrag = false;
                    mAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                ISDRAG = !ISDRAG;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            String stringExtra;
            switch (requestCode) {
                case REQUEST_CODE_ICON:
                    selecticon = data.getStringExtra("selecticon");
                    categoryName = data.getStringExtra("categoryName");
                    tvAddpicture.setVisibility(View.INVISIBLE);
                    GlideImgManager.loadRoundImage(this, selecticon, ivImage);
                    break;
                case REQUEST_CODE_TIME:
                    stringExtra = data.getStringExtra("times");
                    // An empty extra clears the list. The label goes back to the add-timer text
                    // whenever the list ends up empty.
                    if (TextUtils.isEmpty(stringExtra)) {
                        mDatasAlltimes.clear();
                    } else {
                        mDatasAlltimes = JsonUtils.parseJsonToList(stringExtra, new TypeToken<List<TimeLinkagesBean>>() {
                        }.getType());
                        tvTimes.setText(mDatasAlltimes.size() + UIUtils.getString(context, R.string.ge));
                    }
                    if (mDatasAlltimes.size() == 0) {
                        tvTimes.setText(UIUtils.getString(context, R.string.add_timeclock));
                    }
                    LogUtils.d("添加的定时时间=" + stringExtra);
                    break;
                case REQUEST_CODE_DELAY:
                    int seconds = data.getIntExtra("seconds", 0);
                    int type = data.getIntExtra("type", 0);
                    int position1 = data.getIntExtra("position", 0);
                    SLActionsBean sLActionsBean = new SLActionsBean();
                    SLActionsBean.DetailBean detailBean = new SLActionsBean.DetailBean();
                    detailBean.setSeconds(seconds);
                    sLActionsBean.setType("delayActions");
                    sLActionsBean.setTitle("延时");
                    sLActionsBean.setImage("http://api.vendor.example/static_files/smart/delay.png");
                    // Summary in minutes and seconds; for example, 125 seconds gives 2分5秒.
                    String launchContent = seconds / 60 + "分" + seconds % 60 + "秒";

                    sLActionsBean.setContent(launchContent);
                    sLActionsBean.setDetail(detailBean);

                    // type 0 appends a new delay. Otherwise the item at the returned position is
                    // replaced by a new one built from the seconds alone.
                    if (type == 0) {
                        mStationList.add(sLActionsBean);
                    } else {
                        mStationList.set(position1, sLActionsBean);
                    }
                    setStationData(mStationList);
                    break;
                case REQUEST_CODE_LINK:
                    stringExtra = data.getStringExtra("data");
                    List<SmartItemDataBean> bantes = JsonUtils.parseJsonToList(stringExtra, new TypeToken<List<SmartItemDataBean>>() {
                    }.getType());
                    // Each chosen scene becomes a linkage item that starts enabled; setStationData
                    // runs once for each item added.
                    for (int i = 0; i < bantes.size(); i++) {
                        SLActionsBean sLActionsBean2 = new SLActionsBean();

                        SLActionsBean.DetailBean detailBean2 = new SLActionsBean.DetailBean();
                        detailBean2.setId(bantes.get(i).getId());
                        detailBean2.setSceneUid(bantes.get(i).getUid());
                        detailBean2.setEnable(true);//启用禁用
                        detailBean2.setInvoke(true);
                        sLActionsBean2.setType("linkage");
                        sLActionsBean2.setTitle(bantes.get(i).getSceneName());
                        sLActionsBean2.setImage("http://api.vendor.example/static_files/smart/linkage.png");
                        sLActionsBean2.setContent("启用");
                        sLActionsBean2.setDetail(detailBean2);
                        mStationList.add(sLActionsBean2);
                        setStationData(mStationList);

                    }


                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the carrier and action limit of the chosen gateway (see GatewayCarrier).
     */
    private void setGatewayCarrier() {
        carryingMethod = GatewayCarrier.carryingMethod(smartcategory, smartdevno);
        ALLMOST = GatewayCarrier.actionLimit(smartcategory);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press in drag mode only leaves drag mode; super is not called, so the
        // activity stays open. Repeated presses and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mAdapter.showDrag) {
                mAdapter.showDrag = false;
                ISDRAG = false;
                mAdapter.notifyDataSetChanged();
                LogUtils.d("mStationList==" + mAdapter.mDatas.size());
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * MAIN delivers on the UI thread, so the list and the views are changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(List<DeviceDateBean> data) {
        LogUtils.d("===========================" + data.size());
        if (data != null) {
            setUpList(data);
        }
    }

    /**
     * Called by the adapter to start a drag on the given holder through the helper set up in
     * initView2.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Presenter replies arrive here keyed by an integer type, and each case casts data to the bean
     * it expects.
     */
    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
            // Cases 78 and 80 show a success toast, set RESULT_OK so the caller can refresh, and
            // close the screen.
            case 78:
                UIUtils.showToast(UIUtils.getString(context, R.string.addsuccess));
                setResult(RESULT_OK);
                finish();
                break;
            case 30:
                UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
                // After a deletion an UpdateBean is posted on EventBus, and this screen stays
                // open.
                EventBus.getDefault().post(new UpdateBean("1"));
                break;
            case 112:
                AbilitiesData abilitiesData = (AbilitiesData) data;
                List<AbilitiesBean> avaliabilities = abilitiesData.getData();
                if (avaliabilities != null) {
                    List<AbilitiesBean> abilities = new ArrayList<>();
                    for (int i = 0; i < avaliabilities.size(); i++) {
                        // Only abilities of type 2 with config Action and a non-null first option
                        // group reach the popup, so ParamsAdapter reads getOptions().get(0)
                        // without checks.
                        if (avaliabilities.get(i).getAbilityType() == 2 && "Action".equals(avaliabilities.get(i).getConfig()) && avaliabilities.get(i).getOptions() != null && avaliabilities.get(i).getOptions().size() > 0) {
                            if (avaliabilities.get(i).getOptions().get(0).getOptions() != null)
                                abilities.add(avaliabilities.get(i));
                        }
                    }

                    setSelectParamterPopupWindow(abilities, clickPosition);
                } else {
                    UIUtils.showToast("正在初始化数据,请稍后再尝试");

                }

                break;
            case 80:
                UIUtils.showToast(UIUtils.getString(context, R.string.editorsuccess));
                setResult(RESULT_OK);
                finish();
                break;
            case 79:
                sceneDetailBean = (SceneDetailBean) data;
                TYPE = 0;
                // With a gateway from the intent, filling the form waits for the SmartCenterStaff
                // reply so linkages can be checked; otherwise the form fills at once.
                if (!TextUtils.isEmpty(smartdevno)) {
                    myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
                } else {
                    SceneDetailBean.DataBean bean = sceneDetailBean.getData();
                    setSceneData(bean);
                }


                break;
            case 134:
                recommondSceneDetailBean = (RecommondSceneDetailBean) data;
                TYPE = 0;
                if (!TextUtils.isEmpty(smartdevno)) {
                    myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
                } else {

                    if (recommondSceneDetailBean.getData() != null && recommondSceneDetailBean.getData().size() > 0) {
                        SceneDetailBean.DataBean bean = recommondSceneDetailBean.getData().get(0);
                        setSceneData(bean);
                    }
                }


                break;
            case 117:
                ApplicableGatewayBean applicable = (ApplicableGatewayBean) data;
                if (applicable.getData() != null)
                    showPopupSmartSelect(applicable);
                break;
            case 118:
                smartCenterStaff = (SmartCenterStaff) data;
                // Once TYPE is 0, the detail kept from the earlier scene or recommended reply
                // fills the form here, now that staff linkages are known.
                if (TYPE != 0) {
                    setStationData(mStationList);
                } else if (typeDo == 2) {
                    if (recommondSceneDetailBean.getData() != null && recommondSceneDetailBean.getData().size() > 0) {
                        setSceneData(recommondSceneDetailBean.getData().get(0));
                    }
                } else {
                    SceneDetailBean.DataBean bean = sceneDetailBean.getData();
                    setSceneData(bean);
                }


                break;
        }

    }


    @Override
    public void onfailed(int type, String data) {
        // Any failed request shows its message and hides the loading dialog.
        UIUtils.showToast(data);
        hideLoaddialog();
    }

    @Override
    public void showLoading() {
        showLoaddialog();

    }


}
