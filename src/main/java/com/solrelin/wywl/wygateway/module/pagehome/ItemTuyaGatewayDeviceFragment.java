/*
 * Lists the sub-devices found under one gateway, named by the "category" and "devno" fragment
 * arguments, and lets the user bind unbound ones to a room or open bound ones. Each resume asks
 * the presenter for a discovery list. onSuccess splits the reply into bound devices (non-zero id)
 * and unbound ones, which fill two grids inside a three-row outer list. Tapping a device's add
 * button opens a bottom popup for choosing a name and room and sends an add request, whose success
 * starts a fresh discovery. Device status events from EventBus patch the stored entries in place,
 * and presenter replies are routed by request code through onSuccess or onfailed.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.android.panel.TuyaPanelSDK;
import com.tuya.smart.android.panel.api.ITuyaPanelLoadCallback;
import com.tuya.smart.android.panel.api.ITuyaPressedRightMenuListener;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.DirDevBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.callback.CallBackCustom;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.manager.StartActivityUtils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own MVP view: initPresenter hands this fragment to HomeDataPresenter, which reports
 * back through showLoading, hideLoading, onSuccess and onfailed.
 */
public class ItemTuyaGatewayDeviceFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;
    private CommonRecyclerViewAdapter<String> adapter;
    /**
     * Devices with a non-zero id, shown by the grid in outer row 0; cleared and refilled in place
     * on every discovery reply.
     */
    private List<DirDevBean.DataBean> mdatasDeves1 = new ArrayList<>();
    /**
     * Devices whose id is 0, shown by the grid in outer row 2 with an add button on each tile.
     */
    private List<DirDevBean.DataBean> mdatasDeves2 = new ArrayList<>();
    /**
     * Points at whichever of the two lists the outer row being bound needs; it is reassigned on
     * each bind rather than owning data.
     */
    private List<DirDevBean.DataBean> mdatasDevesCommon = new ArrayList<>();

    /**
     * Three placeholder entries, one per outer row; only their count and positions matter, not the
     * strings.
     */
    private List<String> mdatasDeves = new ArrayList<>();
    private CallBackCustom callBackCustom;
    private VaryViewHelper varyViewHelper;
    private DirDevBean dirDevBean;
    private CommonPopupWindow paramaterPopupWindow;

    private View popupView;
    private RecyclerView recyclerviewAddDevice;
    private CommonRecyclerViewAdapter<DirDevBean.DataBean> adapterAddDevice;
    private TextView tvClose;
    private TextView tvConfirm;
    private Map<String, Integer> map = new HashMap<>();
    private int STATE = 0;
    /*网关类别*/
    private String gcategory;
    /*网关编号*/
    private String gdevno;
    /**
     * The device whose tile was tapped before a specifications request; onSuccess case 112
     * attaches abilities to it and opens it.
     */
    private DirDevBean.DataBean deviceBean;
    /**
     * Loaded by onSuccess case 10. The same object is attached to every device being added, so
     * room selection flags are shared across popups and a room chosen for one device is still
     * selected when the next popup opens.
     */
    private MyRooms myRooms;
    /**
     * Reused holder for the single device passed to the add popup; cleared on each add tap.
     */
    private List<DirDevBean.DataBean> mAddDatas = new ArrayList<>();

    /*添加弹窗*/
    private void addDevicePopupWindow(final List<DirDevBean.DataBean> beans) {
        // The popup and its views are built only once and reused; later calls only swap in a new
        // adapter and rebind the button listeners.
        if (paramaterPopupWindow == null) {
            paramaterPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popup_select_adddevices);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popupView = paramaterPopupWindow.getMenuView();
            tvClose = popupView.findViewById(R.id.tv_cancle);
            tvConfirm = popupView.findViewById(R.id.tv_confirm);
            recyclerviewAddDevice = popupView.findViewById(R.id.recyclerview);
        }
        // Rebuilt on each call so the rows reflect the device list passed in this time.
        adapterAddDevice = new CommonRecyclerViewAdapter<DirDevBean.DataBean>(getActivity(), beans) {
            private TextView tvTitle;
            private GridView gridView;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_recycle_device_room;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, final DirDevBean.DataBean bean, final int position) {
                tvTitle = holder.getView(R.id.tv_title);
                final EditText view = holder.getView(R.id.et_title);
                final ImageView ivEditor = holder.getView(R.id.iv_editor);
                final ImageView ivOk = holder.getView(R.id.iv_ok);
                tvTitle.setText(bean.getDevName());
                holder.setImage(R.id.iv_image, bean.getIcon());
                gridView = holder.getView(R.id.grid_view);
                gridView = holder.getView(R.id.grid_view);
                // Edit icon swaps the title text for an input field and the confirm icon.
                ivEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvTitle.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        ivOk.setVisibility(View.VISIBLE);
                        view.setHint("请输入设备名称");
                        ivEditor.setVisibility(View.INVISIBLE);
                    }
                });
                ivOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is rejected with a toast and the row stays in edit mode.
                        if (TextUtils.isEmpty(view.getText().toString())) {
                            UIUtils.showToast("设备名称不能为空");
                        } else {
                            tvTitle.setText(view.getText().toString());
                            // The typed name is stored as devNameLs, a pending name; the confirm
                            // button later prefers it over devName.
                            items.get(position).setDevNameLs(view.getText().toString());
                            tvTitle.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            ivEditor.setVisibility(View.VISIBLE);
                            ivOk.setVisibility(View.GONE);
                            hideSoftInput(view);
                        }
                    }
                });
                // Room chips come from the device's attached MyRooms list; the selected flag on
                // each room picks the highlighted colour and background.
                CommonAdapter adapter = new CommonAdapter<MyRooms.DataBean>(context, bean.getMyRooms().getData(), R.layout.item_textview) {

                    @Override
                    public void convert(ViewHolder holder, final MyRooms.DataBean bean, int position) {
                        TextView textView = holder.getView(R.id.textview);
                        textView.setText(bean.getRoomName());
                        if (bean.isSelect()) {
                            textView.setTextColor(UIUtils.getColor(R.color.themcolor));
                            textView.setBackgroundResource(R.drawable.bg_linkgrammar_select);
                        } else {
                            textView.setTextColor(UIUtils.getColor(R.color.black));
                            textView.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);
                        }
                    }
                };
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Keeps exactly one room selected: with rooms A, B, C, tapping index 1
                        // sets only B to true and A and C to false.
                        for (int i = 0; i < bean.getMyRooms().getData().size(); i++) {
                            List<MyRooms.DataBean> beans = bean.getMyRooms().getData();
                            if (i == position) {
                                beans.get(position).setSelect(true);
                            } else {
                                beans.get(i).setSelect(false);
                            }
                        }
                        // Redraws the chips so the new selection colours show.
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };

        recyclerviewAddDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewAddDevice.setAdapter(adapterAddDevice);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramaterPopupWindow.dismiss();
            }
        });
        // Confirm builds the add request from the popup's data and closes the popup; the reply
        // arrives in onSuccess case 101 or onfailed.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            private String launchContent;

            @Override
            public void onClick(View v) {

                showLoaddialog();
                DeviceDateBean dateBean = new DeviceDateBean();
                dateBean.setGatewayCategory(gcategory);
                dateBean.setGatewayNo(gdevno);
                // Only the first device of the list is read, so the list must hold at least one
                // entry; the add-button path always passes exactly one.
                dateBean.setCategory(beans.get(0).getCategory());
                dateBean.setDevNo(beans.get(0).getDevNo());
                dateBean.setIcon(beans.get(0).getIcon());
                dateBean.setHomeId(HomePageFragment.HOOMID);
                dateBean.setMarketCode(beans.get(0).getMarketCode());
                dateBean.setProtoInfo(beans.get(0).getTag());
                dateBean.setPuid(beans.get(0).getPuid());
                // A name typed in the popup wins; without one the discovered devName is sent.
                dateBean.setDevName(TextUtils.isEmpty(beans.get(0).getDevNameLs()) ? beans.get(0).getDevName() : beans.get(0).getDevNameLs());
                // Copies the selected room's name and id. Since case 10 preselects the first room
                // and the chip grid keeps one selection, one room is normally picked; with no
                // rooms loaded the room fields keep their defaults.
                for (int i = 0; i < beans.get(0).getMyRooms().getData().size(); i++) {
                    if (beans.get(0).getMyRooms().getData().get(i).isSelect()) {
                        dateBean.setRoomName(beans.get(0).getMyRooms().getData().get(i).getRoomName());
                        dateBean.setRoomId(beans.get(0).getMyRooms().getData().get(i).getId());
                    }
                }
                // Owner id comes from the cached "userid" string and is parsed as a decimal int
                // only when that string is non-empty.
                String id = SPutils.get("userid");
                if (!TextUtils.isEmpty(id)) {
                    dateBean.setOwnerId(Integer.parseInt(id));
                }
                // Sends gateway number, device number, home id, room id converted to a string, and
                // the chosen name.
                myPresenter.tuyaAddDiscovery(dateBean.getGatewayNo(), dateBean.getDevNo(), HomePageFragment.HOOMID, dateBean.getRoomId() + "", dateBean.getDevName());
                paramaterPopupWindow.dismiss();
            }
        });

        // Restores full window brightness whenever the popup closes, whether by cancel, confirm or
        // outside touch.
        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        paramaterPopupWindow.showAtLocation(homeRecycleview, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup while it is shown.
        backgroundAlpha(0.6f);
    }

    /*初始化适配器*/
    private void initAdapter() {

        // Three rows: the bound-device grid, a divider row and the unbound-device grid.
        mdatasDeves.add("");
        mdatasDeves.add("");
        mdatasDeves.add("");
        adapter = new CommonRecyclerViewAdapter<String>(getContext(), mdatasDeves) {

            @Override
            public int getLayoutViewId(int viewType) {
                // View type 1 selects the plain line layout; every other type uses the
                // gateway-control layout holding a grid.
                if (viewType == 1) {
                    return R.layout.layout_line_noadd;
                } else {
                    return R.layout.item_gateway_control;
                }
            }

            @Override
            public void convert(CommonRecyclerViewHolder aHolder, String s, final int i) {
                // Position 1 is the divider row and gets no grid.
                if (i != 1) {
                    GridView gridView = aHolder.getView(R.id.grid_view1);
                    // The grid is made non-focusable so it does not take focus from the
                    // surrounding list.
                    gridView.setFocusable(false);
                    gridView.setFocusableInTouchMode(false);
                    switch (i) {
                        case 0: {
                            mdatasDevesCommon = mdatasDeves1;
                            break;
                        }
                        case 2: {
                            mdatasDevesCommon = mdatasDeves2;
                            break;
                        }
                    }

                    // A new grid adapter is made on every bind over the list chosen above. Because
                    // the two device lists are refilled in place, a notifyDataSetChanged on the
                    // outer adapter rebinds the rows and shows the new contents.
                    gridView.setAdapter(new CommonAdapter<DirDevBean.DataBean>(context, mdatasDevesCommon, R.layout.item_gateway_device2) {
                        private ImageView ivImage;
                        private TextView tvHaveuse;
                        private ImageView ivImageIcon;
                        private ImageView ivAdd;
                        private TextView tvRoomname;

                        @Override
                        public void convert(ViewHolder holder, final DirDevBean.DataBean devbean, final int position) {
                            holder.setText(R.id.tv_name, devbean.getDevName());
                            holder.setText(R.id.tv_devroad, devbean.getTag());
                            View view = holder.getView(R.id.constraint_content);
                            ivAdd = holder.getView(R.id.iv_add);
                            ivImage = holder.getView(R.id.iv_image);
                            ivImageIcon = holder.getView(R.id.iv_image_icon);
                            tvHaveuse = holder.getView(R.id.tv_haveuse);
                            tvRoomname = holder.getView(R.id.tv_roomname);
                            tvHaveuse.setVisibility(View.GONE);
                            // A non-zero id marks a device already bound: its room name replaces
                            // the add button. An id of 0 shows the add button instead.
                            if (devbean.getId() != 0) {
                                tvRoomname.setText(devbean.getRoomName());
                                ivAdd.setVisibility(View.GONE);
                                tvRoomname.setVisibility(View.VISIBLE);
                            } else {
                                ivAdd.setVisibility(View.VISIBLE);
                                tvRoomname.setVisibility(View.GONE);
                            }
                            ivAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The shared room list is attached to the tapped device so the
                                    // popup can offer room chips for it.
                                    mAddDatas.clear();
                                    if (devbean != null) {
                                        devbean.setMyRooms(myRooms);
                                        mAddDatas.add(devbean);
                                        addDevicePopupWindow(mAddDatas);
                                    }
                                }
                            });
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Full delete, read and write rights are set on the tile's
                                    // device before it is opened.
                                    devbean.setCanDelete("yes");
                                    devbean.setCanRead("yes");
                                    devbean.setCanWrite("yes");

                                    // The two switch categories need their specifications loaded
                                    // first and are opened later from onSuccess case 112; every
                                    // other category opens the panel directly.
                                    if ("TU_wxkg".equals(devbean.getCategory()) || "TU_cjkg".equals(devbean.getCategory())) {
                                        deviceBean = devbean;
                                        myPresenter.specifications(devbean.getCategory(), devbean.getDevNo());
                                    } else {

                                        // A room id of 0 means the device has no room yet, so the
                                        // user is told to add it first instead of opening it.
                                        if (devbean.getRoomId() != 0) {
                                            startTuyaActivity(devbean.getDevNo(), JsonUtils.parseBeantojson(devbean));
                                        } else {
                                            UIUtils.showToast("请先添加设备");
                                        }
                                    }
                                }
                            });
                            view.setBackgroundResource(R.drawable.bgbgray_oval_5);
                            // The large image stays hidden; the icon view shows the device icon
                            // loaded through Glide.
                            ivImage.setVisibility(View.INVISIBLE);
                            ivImageIcon.setVisibility(View.VISIBLE);
                            GlideImgManager.loadImage(getActivity(), devbean.getIcon(), ivImageIcon);
                        }
                    });
                }
            }
        };
        homeRecycleview.setAdapter(adapter);
    }

    /**
     * Opens the device control panel for devNo and registers a handler for the panel's top-right
     * menu button, which opens the settings screen with json, the device serialized by the caller.
     */
    private void startTuyaActivity(String devNo, final String json) {
        // Shows a full-page loading view while the panel loads and hides it on success or error,
        // logging the error code and message.
        ITuyaPanelLoadCallback iPanelCallback = new ITuyaPanelLoadCallback() {
            @Override
            public void onStart(String tag) {
                ProgressUtils.showLoadingViewFullPage(getActivity(), "Loading...");
            }

            @Override
            public void onProgress(String tag, int progress) {

            }

            @Override
            public void onSuccess(String tag) {
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String tag, int errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                Log.e("Load Error", "errorCode:" + errorCode + ",errorString:" + errorMsg);
            }
        };

        // Uses HomePageFragment.mCurrentHomeId, while the add and room requests in this class use
        // HomePageFragment.HOOMID.
        TuyaPanelSDK.getPanelInstance().gotoPanelViewControllerWithDevice(getActivity(), HomePageFragment.mCurrentHomeId, devNo, iPanelCallback);
        // 右上角加号点击事件
        TuyaPanelSDK.getPanelInstance().setPressedRightMenuListener(new ITuyaPressedRightMenuListener() {
            @Override
            public void onPressedRightMenu(String devId, long pressedTime) {
                Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                intent.putExtra("data", json);
                intent.putExtra("brand", "Tuya");
                UIUtils.startActivity(intent);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gatewaydevice_fragment;
    }


    @Override
    protected void initView() {
        // Registration is guarded so a second initView call does not register the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Gateway category and number come from the fragment arguments and are reused by every
        // discovery and add request.
        gcategory = getArguments().getString("category");
        gdevno = getArguments().getString("devno");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds 10 dp spacing between rows.
        homeRecycleview.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        homeRecycleview.setLayoutManager(manager);
        homeRecycleview.setHasFixedSize(true);
        homeRecycleview.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) homeRecycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        //创建VaryViewHelper对象，传入替换区域的View
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getContext(), homeRecycleview, null);
        varyViewHelper.setUpText("暂无数据,请下滑刷新");
        varyViewHelper.setUpImage(0);
        // The adapter is set before any request is sent, so replies can safely call
        // notifyDataSetChanged on it.
        initAdapter();
        // Rooms are requested here once; onSuccess case 10 stores them for the add popup.
        myPresenter.myrooms(HomePageFragment.HOOMID);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering status events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the lists and adapter can be touched directly. Each entry whose
     * devNo equals the event's devno gets the event's connected flag and state, then the outer
     * list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject deviceObject) {
        LogUtils.d("设备状态接收===" + JsonUtils.parseBeantojson(deviceObject));
        if (mdatasDeves1 != null) {
            for (int i = 0; i < mdatasDeves1.size(); i++) {
                if (mdatasDeves1.get(i).getDevNo().equals(deviceObject.getDevno())) {
                    mdatasDeves1.get(i).getStates().setConnected(deviceObject.getConnected());
                    mdatasDeves1.get(i).getStates().setState(deviceObject.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (mdatasDeves2 != null) {
            for (int i = 0; i < mdatasDeves2.size(); i++) {
                if (mdatasDeves2.get(i).getDevNo().equals(deviceObject.getDevno())) {
                    mdatasDeves2.get(i).getStates().setConnected(deviceObject.getConnected());
                    mdatasDeves2.get(i).getStates().setState(deviceObject.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes discovery on each resume, so returning from a device screen or settings shows
        // current data.
        myPresenter.tuyaDiscovery(gdevno, "0", "yes", gcategory);
    }

    /**
     * Request codes: 10 rooms, 100 discovery, 101 add success, 112 abilities, 127 device data;
     * other codes are ignored.
     */
    @Override
    public void onSuccess(int requsetCode, Object result) {
        switch (requsetCode) {
            case 10: {
                myRooms = (MyRooms) result;
                if (myRooms.getData() != null && !myRooms.getData().isEmpty()) {
                    // Preselects the first room so a confirm without a tap still sends a room.
                    myRooms.getData().get(0).setSelect(true);
                }
                break;
            }
            case 100: {
                // The discovery reply is serialized to JSON and parsed back as DirDevBean to reuse
                // that bean's shape.
                dirDevBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson((SeekDevices) result), DirDevBean.class);
                mdatasDeves1.clear();
                mdatasDeves2.clear();
                for (int i = 0; i < dirDevBean.getData().size(); i++) {
                    // Entries of the two listed categories are skipped and appear in neither list.
                    if ("TU_wfcon".equals(dirDevBean.getData().get(i).getCategory()) || "TU_wg2".equals(dirDevBean.getData().get(i).getCategory())) {

                    } else {
                        // Splits by id: for example ids 5, 0, 7 give two bound entries and one
                        // unbound one.
                        if (dirDevBean.getData().get(i).getId() != 0) {
                            mdatasDeves1.add(dirDevBean.getData().get(i));
                        } else {
                            mdatasDeves2.add(dirDevBean.getData().get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view shows only when both lists are empty after filtering.
                if (mdatasDeves1.size() == 0 && mdatasDeves2.size() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                if (callBackCustom != null && mdatasDeves1 != null && mdatasDeves2 != null) {
                    // Reports the total device count to the host; the second argument is always 0.
                    callBackCustom.doSomeThing1(mdatasDeves1.size() + mdatasDeves2.size(), 0);
                }
                break;
            }
            case 101: {
                hideLoaddialog();
                UIUtils.showToast(UIUtils.getString(getActivity(), R.string.addsuccess));
                // The sticky event reaches subscribers registered later, and the "refresh" flag is
                // stored in SPutils.
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                SPutils.put("refresh", "refresh");
                // A new discovery moves the just-added device from the unbound grid to the bound
                // one.
                myPresenter.tuyaDiscovery(gdevno, "0", "yes", gcategory);
                break;
            }
            case 112: {
                AbilitiesData abilitiesData = (AbilitiesData) result;
                if (deviceBean != null) {
                    deviceBean.setAbilities(abilitiesData.getData());
                }
                // deviceBean was set by the tile click that sent the request; the screen is chosen
                // by its category.
                StartActivityUtils.startActivity(getContext(), deviceBean.getCategory(), JsonUtils.parseBeantojson(deviceBean));
                break;
            }
            case 127: {
                DeviceData deviceData = (DeviceData) result;
                if (deviceData != null && deviceData.getData() != null) {
                    // Opens the screen for the returned device's category only when the reply
                    // carries data.
                    StartActivityUtils.startActivity(getActivity(), deviceData.getData().getCategory(), JsonUtils.parseBeantojson(deviceData.getData()));
                    SPutils.put("refresh", "refresh");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onfailed(int requsetCode, String msg) {
        // For the server's "device already bound" message a retry toast is shown and discovery
        // runs again; other messages are shown as they are. The loading dialog is hidden in both
        // cases.
        if ("设备已经绑定过了".equals(msg)) {
            UIUtils.showToast("添加失败,请重新添加");
            myPresenter.tuyaDiscovery(gdevno, "0", "yes", gcategory);
        } else {
            UIUtils.showToast(msg);
        }
        hideLoaddialog();
    }

    /**
     * Lets the host receive the device count after each discovery.
     */
    public void setCallBackCustomListener(CallBackCustom callBackCustom) {
        this.callBackCustom = callBackCustom;
    }

    public void setSwipRefresh() {
        // Pull-to-refresh calls directdevs, a different request from the tuyaDiscovery used on
        // resume and after adding.
        myPresenter.directdevs(gcategory, gdevno);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing is done for a null field; otherwise the keyboard attached to the field's window
        // is closed.
        if (et != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }
}
