/*
 * Shows every device under one gateway as two grids, devices already added to the home and devices
 * not yet added, and lets the user open a device, switch it, add it to a room, or switch all of
 * them at once. The gateway category and number come from the fragment arguments; initView
 * requests the room list, and onResume requests the device list. The presenter answers through
 * onSuccess, keyed by request code, and that rebuilds the shared lists behind the grids. Pushed
 * DeviceObject events update the same lists in place. Adding a device runs from
 * addDevicePopupWindow through observeAddDevices to addDeviceMultiple, whose success reloads the
 * list.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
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

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.DirDevBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.callback.CallBackCustom;
import com.solrelin.wywl.wygateway.manager.StartActivityUtils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.BeanCloneUtil;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;
import com.solrelin.wywl.wygateway.view.SignDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *      desc : 网关下所有设备
 */
public class ItemGatewayDeviceFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Outer vertical list of three rows: the added-device grid at position 0, a divider row at
     * position 1, and the not-added grid at position 2.
     */
    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;
    /**
     * Gateway category and number, read once from the arguments. They are sent with every
     * device-list request and stamped into each add request.
     */
    private String gcategory;
    private String gdevno;
    private VaryViewHelper varyViewHelper;
    private View view;
    private TextView tvClose;
    private TextView tvConfirm;
    private RecyclerView recyclerviewAddDevice;
    private CommonPopupWindow paramaterPopupWindow;
    private CommonRecyclerViewAdapter<DirDevBean.DataBean> adapterAddDevice;
    /**
     * Devices reported as added. Code 126 clears and refills this list in place rather than
     * reassigning it, so the list the grid adapters were given stays current.
     */
    private List<DirDevBean.DataBean> mdatasDeves1 = new ArrayList<>();
    /**
     * Devices not yet added, refilled the same way as mdatasDeves1. addAll offers exactly this
     * list.
     */
    private List<DirDevBean.DataBean> mdatasDeves2 = new ArrayList<>();
    /**
     * Scratch reference, pointed at mdatasDeves1 or mdatasDeves2 just before each grid adapter is
     * built.
     */
    private List<DirDevBean.DataBean> mdatasDevesCommon = new ArrayList<>();
    private SignDialog signDialog;
    private SignDialog signDialogOpen;
    /**
     * Backing list for the outer adapter. Its three entries give the three rows, and their values
     * are never read.
     */
    private List<String> mdatasDeves = new ArrayList<>();
    private CommonRecyclerViewAdapter<String> adapter;
    /**
     * Reused payload map for single-device control. It is cleared before each use so only the
     * "state" key is sent.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * Target state for the switch just tapped, always the opposite of the device's current state.
     */
    private int STATE = 0;
    /**
     * Last full device-list response. openAll and closeAll read every device number from it, and
     * it stays null until the first list arrives.
     */
    private DirDevBean dirDevBean;
    /**
     * Home room list. Add actions cannot open the room picker until it is non-null; they request
     * it instead.
     */
    private MyRooms myRooms;
    /**
     * Devices handed to the add popup. It is cleared and refilled for each popup, so the popup
     * rows and the confirm action see the same objects.
     */
    private List<DirDevBean.DataBean> mAddDatas = new ArrayList<>();
    /**
     * Optional listener that receives the total and not-added device counts after each list load.
     */
    private CallBackCustom callBackCustom;

    @Override
    protected int getLayoutId() {
        return R.layout.item_gatewaydevice_fragment;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments containing "category" and "devno"; without arguments getArguments()
        // returns null and this line throws.
        gcategory = getArguments().getString("category");
        gdevno = getArguments().getString("devno");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds 10dp spacing, converted to pixels, between the outer rows.
        homeRecycleview.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        homeRecycleview.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) homeRecycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Helper that swaps the recycler view for an empty view. onSuccess switches between the
        // two after each list load.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getContext(), homeRecycleview, null);
        varyViewHelper.setUpText("暂无数据,请下滑刷新");
        varyViewHelper.setUpImage(0);
        initAdapter();
        // Opens the loading dialog. It is closed when the device list arrives in onSuccess or when
        // any request fails.
        showLoading();
        // Only the rooms are requested here. The device list is requested in onResume, so it is
        // fetched on the first show and on every return to this screen.
        myPresenter.myrooms(HomePageFragment.HOOMID);
    }

    /**
     * Runs on the main thread despite its name, so it can touch the lists and the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject object) {
        LogUtils.d("设备状态接收===" + JsonUtils.parseBeantojson(object));
        if (mdatasDeves1 != null) {
            for (int i = 0; i < mdatasDeves1.size(); i++) {
                if (mdatasDeves1.get(i).getDevNo().equals(object.getDevno())) {
                    mdatasDeves1.get(i).getStates().setConnected(object.getConnected());
                    mdatasDeves1.get(i).getStates().setState(object.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (mdatasDeves2 != null) {
            for (int i = 0; i < mdatasDeves2.size(); i++) {
                if (mdatasDeves2.get(i).getDevNo().equals(object.getDevno())) {
                    mdatasDeves2.get(i).getStates().setConnected(object.getConnected());
                    mdatasDeves2.get(i).getStates().setState(object.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the device list each time the fragment resumes, so changes made on a detail
        // screen show up on return.
        myPresenter.directdevs(gcategory, gdevno);
    }

    private void initAdapter() {
        mdatasDeves.add("");
        mdatasDeves.add("");
        mdatasDeves.add("");
        adapter = new CommonRecyclerViewAdapter<String>(getContext(), mdatasDeves) {
            @Override
            public int getLayoutViewId(int viewType) {
                if (viewType == 1) {
                    return R.layout.layout_line_noadd;
                } else {
                    return R.layout.item_gateway_control;
                }
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String s, final int position) {
                // Row 1 is only a divider, so no grid is bound there.
                if (position != 1) {
                    GridView gridView = (GridView) holder.getView(R.id.grid_view1);
                    // Nested grid focus is turned off so binding the grid does not pull focus away
                    // from the outer list.
                    gridView.setFocusable(false);
                    gridView.setFocusableInTouchMode(false);
                    if (position == 0) {
                        mdatasDevesCommon = mdatasDeves1;
                    } else if (position == 2) {
                        mdatasDevesCommon = mdatasDeves2;
                    }
                    // A new grid adapter is created on every bind. It holds the list reference
                    // chosen just above, so row 0 always shows added devices and row 2 always
                    // shows not-added ones.
                    gridView.setAdapter(new CommonAdapter<DirDevBean.DataBean>(context, mdatasDevesCommon, R.layout.item_gateway_device2) {
                        // These fields only point at the views of the item currently being bound.
                        // Each click listener captures its own bean, not these fields.
                        private ImageView ivAdd;
                        private ImageView ivImage;
                        private TextView tvHaveuse;
                        private TextView tvRoomname;

                        @Override
                        public void convert(ViewHolder holder, final DirDevBean.DataBean bean, int i) {
                            holder.setText(R.id.tv_name, bean.getDevName());
                            holder.setText(R.id.tv_devroad, bean.getTag());
                            View constraint_content = holder.getView(R.id.constraint_content);
                            ivAdd = holder.getView(R.id.iv_add);
                            ivImage = holder.getView(R.id.iv_image);
                            tvHaveuse = holder.getView(R.id.tv_haveuse);
                            tvRoomname = holder.getView(R.id.tv_roomname);
                            // The "in use" label marks devices that are added but do not belong to
                            // this user.
                            if (bean.isAdded() && !bean.isMine()) {
                                tvHaveuse.setVisibility(View.VISIBLE);
                            } else {
                                tvHaveuse.setVisibility(View.GONE);
                            }
                            // Added devices show their room name in place of the add button.
                            if (bean.isAdded()) {
                                tvRoomname.setText(bean.getRoomName());
                                ivAdd.setVisibility(View.GONE);
                                tvRoomname.setVisibility(View.VISIBLE);
                            } else {
                                ivAdd.setVisibility(View.VISIBLE);
                                tvRoomname.setVisibility(View.GONE);
                            }
                            ivAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // If the rooms have not loaded yet, the first tap only
                                    // requests them. The user must tap again after the response
                                    // sets myRooms.
                                    if (myRooms == null) {
                                        myPresenter.myrooms(HomePageFragment.HOOMID);
                                        return;
                                    }
                                    mAddDatas.clear();
                                    // The shared myRooms object is attached, not a copy. Room
                                    // choices made in the popup therefore write into myRooms and
                                    // are still selected the next time a single device is added.
                                    bean.setMyRooms(myRooms);
                                    mAddDatas.add(bean);
                                    addDevicePopupWindow(mAddDatas);
                                }
                            });
                            constraint_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // && binds tighter than ||, so this reads as "not added and
                                    // IR" or "not added and MB1M3". For example, an un-added IR
                                    // device shows the toast, while an un-added device of any
                                    // other category still requests its detail, which returns as
                                    // code 127.
                                    if (!bean.isAdded() && bean.getCategory().equals("IR") || !bean.isAdded() && bean.getCategory().equals("MB1M3")) {
                                        UIUtils.showToast("请先添加设备");
                                    } else {
                                        myPresenter.devicedetail(bean.getCategory(), bean.getDevNo());
                                    }
                                }
                            });
                            // A connected value of 0 gets the white outlined background. Any other
                            // value gets the gray one.
                            if (bean.getStates().getConnected() == 0) {
                                constraint_content.setBackgroundResource(R.drawable.bgwhite_oval_stroke_outline);
                            } else {
                                constraint_content.setBackgroundResource(R.drawable.bgbgray_oval_5);
                            }
                            // Only devices with a control definition get a switch icon. INVISIBLE
                            // keeps its space so the layout does not shift.
                            if (bean.getControl() != null) {
                                ivImage.setVisibility(View.VISIBLE);
                                if (bean.getStates() != null) {
                                    // Shows "open" only when the device is both connected and on.
                                    // For example, connected 0 with state 1 still shows the closed
                                    // icon.
                                    if (bean.getStates().getConnected() == 1 && bean.getStates().getState() == 1) {
                                        ivImage.setImageResource(R.mipmap.switch_open);
                                    } else {
                                        ivImage.setImageResource(R.mipmap.switch_close);
                                    }
                                    ivImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // State 1 targets 0, and any other state targets 1.
                                            // The value goes through the STATE field and is read
                                            // back in the switch below.
                                            if (bean.getStates().getState() == 1) {
                                                STATE = 0;
                                            } else {
                                                STATE = 1;
                                            }
                                            // The listed breaker-type categories go through
                                            // controlDevice, which asks for confirmation first.
                                            // QF3 has an empty case, so it falls through to the
                                            // same branch. Every other category is switched at
                                            // once without a dialog.
                                            switch (bean.getCategory()) {
                                                case "QF3":

                                                case "QF1":
                                                case "RCB1":
                                                case "RCB3":
                                                case "W3QF1":
                                                case "W3RCB1":
                                                case "W3RCB3": {
                                                    controlDevice(ItemGatewayDeviceFragment.this.STATE, bean.getDevNo());
                                                    break;
                                                }
                                                default: {
                                                    map.clear();
                                                    map.put("state", STATE);
                                                    // Sends a single "turn" command whose payload holds
                                                    // just the target state, serialized with JsonUtils.
                                                    myPresenter.control(bean.getDevNo(), "turn", JsonUtils.parseBeantojson(map));
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                ivImage.setVisibility(View.INVISIBLE);
                            }
                        }

                    });
                }
            }
        };
        homeRecycleview.setAdapter(adapter);
    }

    /**
     * Receives mAddDatas from both callers. It lists those devices with an editable name and a
     * room picker each, and sends them on confirm.
     */
    private void addDevicePopupWindow(final List<DirDevBean.DataBean> beans) {
        // The popup and its views are created once and reused. The row adapter and all listeners
        // below are replaced on every call, so they always refer to the current beans.
        if (paramaterPopupWindow == null) {
            paramaterPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popup_select_adddevices);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = paramaterPopupWindow.getMenuView();
            tvClose = view.findViewById(R.id.tv_cancle);
            tvConfirm = view.findViewById(R.id.tv_confirm);
            recyclerviewAddDevice = view.findViewById(R.id.recyclerview);
        }
        adapterAddDevice = new CommonRecyclerViewAdapter<DirDevBean.DataBean>(getActivity(), beans) {

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_recycle_device_room;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, final DirDevBean.DataBean bean, final int i) {
                final TextView tvTitle = holder.getView(R.id.tv_title);
                final EditText etTitle = holder.getView(R.id.et_title);
                final ImageView ivEditor = holder.getView(R.id.iv_editor);
                final ImageView ivOk = holder.getView(R.id.iv_ok);
                final GridView gridView = (GridView) holder.getView(R.id.grid_view);
                // A name the user edited but has not sent yet, kept in devNameLs, takes priority
                // over the device's own name.
                if (bean.getDevNameLs() != null) {
                    tvTitle.setText(bean.getDevNameLs());
                } else {
                    tvTitle.setText(bean.getDevName());
                }
                holder.setImage(R.id.iv_image, bean.getIcon());
                ivEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvTitle.setVisibility(View.GONE);
                        etTitle.setVisibility(View.VISIBLE);
                        ivOk.setVisibility(View.VISIBLE);
                        etTitle.setHint("请输入设备名称");
                        ivEditor.setVisibility(View.INVISIBLE);
                    }
                });
                ivOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty names are rejected. A valid name is stored in devNameLs of the
                        // entry at this row's bound index and later used by getHttpAddDevices.
                        if (TextUtils.isEmpty(etTitle.getText().toString())) {
                            UIUtils.showToast("设备名称不能为空");
                        } else {
                            tvTitle.setText(etTitle.getText().toString());
                            beans.get(i).setDevNameLs(etTitle.getText().toString());
                            // Rebinding redraws the row from devNameLs. The visibility changes
                            // below then return the row to display mode.
                            notifyDataSetChanged();
                            tvTitle.setVisibility(View.VISIBLE);
                            etTitle.setVisibility(View.GONE);
                            ivEditor.setVisibility(View.VISIBLE);
                            ivOk.setVisibility(View.GONE);
                            hideKeyboard(etTitle);
                        }
                    }
                });
                // Each device's room grid reads its own MyRooms data. For addAll this is a clone
                // per device; for a single add it is the shared myRooms.
                gridView.setAdapter(new CommonAdapter<MyRooms.DataBean>(context, bean.getMyRooms().getData(), R.layout.item_textview) {
                    @Override
                    public void convert(ViewHolder holder, MyRooms.DataBean bean, int i) {
                        final TextView tvRoom = holder.getView(R.id.textview);
                        tvRoom.setText(bean.getRoomName());
                        if (bean.isSelect()) {
                            tvRoom.setTextColor(UIUtils.getColor(R.color.themcolor));
                            tvRoom.setBackgroundResource(R.drawable.bg_linkgrammar_select);
                        } else {
                            tvRoom.setTextColor(UIUtils.getColor(R.color.black));
                            tvRoom.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);
                        }
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view1, final int position, long id) {
                        LogUtils.d("positiondevice==" + i);
                        // Single selection: the tapped room is set and all others are cleared. For
                        // example, with three rooms, tapping index 1 gives [false, true, false].
                        for (int j = 0; j < bean.getMyRooms().getData().size(); j++) {
                            List<MyRooms.DataBean> data = bean.getMyRooms().getData();
                            if (j == position) {
                                data.get(position).setSelect(true);
                            } else {
                                data.get(j).setSelect(false);
                            }
                        }
                        // The whole popup adapter is refreshed so the room grid is rebuilt with
                        // the new highlight.
                        adapterAddDevice.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerviewAddDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewAddDevice.setAdapter(adapterAddDevice);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not send anything. Edited names and room choices stay on the beans,
                // which are the same objects as in mdatasDeves2, until the next list load replaces
                // them.
                paramaterPopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed by code 23 on success or by onfailed.
                showLoaddialog();
                paramaterPopupWindow.dismiss();
                observeAddDevices(beans);
            }
        });
        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // backgroundAlpha gets 0.60 when the popup opens and 1.0 when it closes. Hooking
                // the reset to dismiss restores it whether the popup closes by cancel, confirm or
                // an outside touch.
                backgroundAlpha(1.0f);
            }
        });
        paramaterPopupWindow.showAtLocation(homeRecycleview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.60f);
    }

    private void observeAddDevices(final List<DirDevBean.DataBean> beans) {
        // Builds the request list off the main thread, because getHttpAddDevices sleeps 200 ms per
        // device. For example, five devices take about one second. The result is delivered on the
        // main thread and sent as one batch through addDeviceMultiple.
        Observable.create(new ObservableOnSubscribe<List<DeviceDateBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceDateBean>> e) throws Exception {
                e.onNext(getHttpAddDevices(beans));
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceDateBean>>() {
                    @Override
                    public void accept(List<DeviceDateBean> list) throws Exception {
                        LogUtils.e("接收到处理数据了=" + list.size());
                        myPresenter.addDeviceMultiple(JsonUtils.parseBeantojson(list));
                    }
                });
    }

    /**
     * Turns each chosen device into an add request with the gateway, home, device fields and the
     * chosen room. The list keeps the order of beans.
     */
    private List<DeviceDateBean> getHttpAddDevices(List<DirDevBean.DataBean> beans) {
        List<DeviceDateBean> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            try {
                // Pauses 200 ms before each device, so the total delay grows linearly with the
                // number of devices.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DeviceDateBean deviceDateBean = new DeviceDateBean();
            deviceDateBean.setGatewayCategory(gcategory);
            deviceDateBean.setGatewayNo(gdevno);
            deviceDateBean.setCategory(beans.get(i).getCategory());
            deviceDateBean.setDevNo(beans.get(i).getDevNo());
            deviceDateBean.setIcon(beans.get(i).getIcon());
            deviceDateBean.setHomeId(HomePageFragment.HOOMID);
            deviceDateBean.setMarketCode(beans.get(i).getMarketCode());
            deviceDateBean.setProtoInfo(beans.get(i).getTag());
            deviceDateBean.setPuid(beans.get(i).getPuid());
            // Uses the edited name when there is one, otherwise the device's own name.
            deviceDateBean.setDevName(TextUtils.isEmpty(beans.get(i).getDevNameLs()) ? beans.get(i).getDevName() : beans.get(i).getDevNameLs());
            MyRooms myRooms = beans.get(i).getMyRooms();
            // Takes the selected room. If several were marked, the last one wins. If none is
            // selected, the room fields stay unset. Code 10 preselects the first room, so by
            // default the first room is used.
            for (int j = 0; j < myRooms.getData().size(); j++) {
                if (myRooms.getData().get(j).isSelect()) {
                    deviceDateBean.setRoomName(myRooms.getData().get(j).getRoomName());
                    deviceDateBean.setRoomId(myRooms.getData().get(j).getId());
                }
            }
            // The owner id is set only when a stored user id exists. It must be numeric for
            // parseInt.
            String userid = SPutils.get("userid");
            if (!TextUtils.isEmpty(userid)) {
                deviceDateBean.setOwnerId(Integer.parseInt(userid));
            }
            list.add(deviceDateBean);
        }
        return list;
    }

    /**
     * Offers all not-added devices in one popup. It checks that there is something to add and that
     * the rooms have loaded, requesting them if not.
     */
    public void addAll() {
        if (mdatasDeves2.size() == 0) {
            UIUtils.showToast("暂无可添加的设备");
        } else if (myRooms == null) {
            myPresenter.myrooms(HomePageFragment.HOOMID);
        } else {
            mAddDatas.clear();
            for (int i = 0; i < mdatasDeves2.size(); i++) {
                // Each device gets its own copy of the rooms, so picking a room for one device
                // does not change another device's choice.
                mdatasDeves2.get(i).setMyRooms(BeanCloneUtil.cloneTo(myRooms));
            }
            mAddDatas.addAll(mdatasDeves2);
            addDevicePopupWindow(mAddDatas);
        }
    }

    /**
     * Asks for confirmation, then sends one batch "turn" with state 0 for every device in the last
     * list, added or not. The body holds devnoList, service and payload. If no list has loaded
     * yet, the dialog closes and nothing is sent.
     */
    public void closeAll() {
        signDialogOpen = new SignDialog.Builder(getActivity()).setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                .setContentText("确定要全关吗?").setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialogOpen.dismiss();
                    }
                }).setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialogOpen.dismiss();
                        List<String> devnos = new ArrayList<>();
                        if (dirDevBean == null) {
                            return;
                        }
                        for (int i = 0; i < dirDevBean.getData().size(); i++) {
                            devnos.add(dirDevBean.getData().get(i).getDevNo());
                        }
                        Map<String, Object> backMap = new HashMap<>();
                        Map<String, Object> payload = new HashMap<>();
                        payload.put("state", 0);
                        backMap.put("devnoList", devnos);
                        backMap.put("service", "turn");
                        backMap.put("payload", payload);
                        myPresenter.controlmultiple(JsonUtils.parseBeantojson(backMap));
                    }
                }).create();
        signDialogOpen.show();
    }

    /**
     * Same as closeAll but with state 1. Both methods store their dialog in signDialogOpen, so the
     * buttons always dismiss the dialog being shown.
     */
    public void openAll() {
        signDialogOpen = new SignDialog.Builder(getActivity()).setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                .setContentText("确定要全开吗?").setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialogOpen.dismiss();
                    }
                }).setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialogOpen.dismiss();
                        List<String> devnos = new ArrayList<>();
                        if (dirDevBean == null) {
                            return;
                        }
                        for (int i = 0; i < dirDevBean.getData().size(); i++) {
                            devnos.add(dirDevBean.getData().get(i).getDevNo());
                        }
                        Map<String, Object> backMap = new HashMap<>();
                        Map<String, Object> payload = new HashMap<>();
                        payload.put("state", 1);
                        backMap.put("devnoList", devnos);
                        backMap.put("service", "turn");
                        backMap.put("payload", payload);
                        myPresenter.controlmultiple(JsonUtils.parseBeantojson(backMap));
                    }
                }).create();
        signDialogOpen.show();
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void onSuccess(int requstCode, Object o) {
        // Request codes are told apart only by number. Each case casts the result to the type that
        // request returns.
        switch (requstCode) {
            case 126: {
                hideLoading();
                // Both lists are split again from scratch. For example, 7 devices with 3 added
                // give 3 entries in mdatasDeves1 and 4 in mdatasDeves2, and the callback then
                // receives (7, 4).
                mdatasDeves1.clear();
                mdatasDeves2.clear();
                dirDevBean = (DirDevBean) o;
                for (int i = 0; i < dirDevBean.getData().size(); i++) {
                    if (dirDevBean.getData().get(i).isAdded()) {
                        mdatasDeves1.add(dirDevBean.getData().get(i));
                    } else {
                        mdatasDeves2.add(dirDevBean.getData().get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view is shown only when both lists are empty.
                if (mdatasDeves1.size() == 0 && mdatasDeves2.size() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                if (callBackCustom != null) {
                    callBackCustom.doSomeThing1(dirDevBean.getData().size(), mdatasDeves2.size());
                }
                break;
            }
            case 10: {
                // Stores the rooms and preselects the first one, which becomes each new device's
                // default room.
                myRooms = (MyRooms) o;
                if (myRooms.getData() != null && !myRooms.getData().isEmpty()) {
                    myRooms.getData().get(0).setSelect(true);
                }
                break;
            }
            case 23: {
                hideLoaddialog();
                UIUtils.showToast(UIUtils.getString(getActivity(), R.string.addsuccess));
                // The event is posted sticky, so a subscriber that registers later still receives
                // it. The stored "refresh" flag and the reload below update the other screens and
                // this list.
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                SPutils.put("refresh", "refresh");
                myPresenter.directdevs(gcategory, gdevno);
                break;
            }
            case 127: {
                DeviceData deviceData = (DeviceData) o;
                if (deviceData != null && deviceData.getData() != null) {
                    // Opens the detail screen chosen by the device category and passes the device
                    // as serialized text.
                    StartActivityUtils.startActivity(getActivity(), deviceData.getData().getCategory(), JsonUtils.parseBeantojson(deviceData.getData()));
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onfailed(int code, String msg) {
        // Every failed request closes the loading dialog and shows the server message. No list
        // state is changed.
        hideLoaddialog();
        UIUtils.showToast(msg);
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
        // Pairs with the registration in initView so the destroyed fragment stops receiving status
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 控制设备
     */
    private void controlDevice(final int state, final String devno) {
        // State 0 asks to open the breaker ("断开"), and any other state asks to close it ("闭合").
        // The same text is used for the confirm button.
        String content = "";
        String rightText = "";
        if (state == 0) {
            content = "确定要断开吗?";
            rightText = "断开";
        } else {
            content = "确定要闭合吗?";
            rightText = "闭合";
        }
        signDialog = new SignDialog.Builder(getActivity()).setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                .setContentText(content).setRightText(rightText).setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                    }
                }).setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        // Reuses the shared map, cleared so only the chosen state is sent for this
                        // device.
                        map.clear();
                        map.put("state", state);
                        myPresenter.control(devno, "turn", JsonUtils.parseBeantojson(map));
                    }
                }).create();
        signDialog.show();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(EditText editText) {
        // The window token of the edited field tells the input method which window to hide the
        // keyboard from.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Public hook that re-requests the device list. The response runs the same code-126 rebuild as
     * onResume.
     */
    public void setSwipRefresh() {
        myPresenter.directdevs(gcategory, gdevno);
    }

    /**
     * Must be set before a list response arrives to receive its counts. Passing null stops the
     * callbacks.
     */
    public void setCallBackCustomListener(CallBackCustom callBackCustom) {
        this.callBackCustom = callBackCustom;
    }
}
