/*
 * Lists the devices found under one gateway in a pull-to-refresh list of three rows: a grid of
 * devices with a nonzero id, a divider row, and a grid of devices with id 0. Tapping the add icon
 * on an id-0 device opens a bottom popup where the user renames it, picks a room and sends an add
 * request. Presenter results come back through onSuccess keyed by a function code: 10 stores the
 * rooms, 20 splits a device search into the two grid lists, and 23 confirms an add and searches
 * again. initView reads the gateway category and number from the arguments and asks for rooms.
 * onResume and pull-to-refresh rerun the search, and pushed DeviceObject events update device
 * state in both lists.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.solrelin.wywl.wygateway.bean.DevParamsMeshBean;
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
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemMeshGatewayDeviceFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;
    @BindView(R.id.swiprefresh)
    PulltoRefreshview swiprefresh;
    /**
     * Outer list adapter; its three placeholder strings only fix the row count, and each row picks
     * its layout and data by position.
     */
    private CommonRecyclerViewAdapter<String> adapter;
    /**
     * Rebuilt on every popup opening so it binds the device list passed in that time.
     */
    private CommonRecyclerViewAdapter<DirDevBean.DataBean> adapterAddDevice;
    /**
     * Devices whose id is nonzero, shown in row 0 with their room name; refilled in place by
     * function 20.
     */
    private List<DirDevBean.DataBean> mdatasDeves1 = new ArrayList<>();
    /**
     * Devices whose id is 0, shown in row 2 with the add icon; refilled in place by function 20.
     */
    private List<DirDevBean.DataBean> mdatasDeves2 = new ArrayList<>();
    /**
     * Not a copy: it is pointed at list 1 or list 2 by the row being bound, just before that row's
     * grid adapter is built.
     */
    private List<DirDevBean.DataBean> mdatasDevesCommon = new ArrayList<>();
    private List<String> mdatasDeves = new ArrayList<>();
    private VaryViewHelper varyViewHelper;
    /**
     * Gateway category and number from the fragment arguments, sent with every device search and
     * add request.
     */
    private String gcategory;
    private String gdevno;
    /**
     * Created on the first add and reused afterwards; the four view fields below are looked up
     * from it only once.
     */
    private CommonPopupWindow paramaterPopupWindow;
    private View view;
    private TextView tvClose;
    private TextView tvConfirm;
    private RecyclerView recyclerviewAddDevice;
    private CallBackCustom callBackCustom;
    private Map<String, Integer> map = new HashMap<>();
    /**
     * Null until function 10 answers; while null, the add icon fetches rooms instead of opening
     * the popup.
     */
    private MyRooms myRooms;
    private DirDevBean dirDevBean;
    /**
     * Never reassigned in this class, so the callback always receives 0 as its second argument.
     */
    private int STATE = 0;
    /**
     * Cleared before each add, so it holds only the device whose add icon was tapped.
     */
    private List<DirDevBean.DataBean> mAddDatas = new ArrayList<>();

    /**
     * The popup is built once, but its adapter and the click listeners are set again on each call,
     * so confirm reads the devices passed this time. The caller must pass a non-empty list whose
     * first device already has its MyRooms set.
     */
    private void addDevicePopupWindow(final List<DirDevBean.DataBean> devices) {
        if (paramaterPopupWindow == null) {
            paramaterPopupWindow = new CommonPopupWindow(getActivity(), R.layout.popup_select_adddevices);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = paramaterPopupWindow.getMenuView();
            tvClose = view.findViewById(R.id.tv_cancle);
            tvConfirm = view.findViewById(R.id.tv_confirm);
            recyclerviewAddDevice = view.findViewById(R.id.recyclerview);
        }
        //房间适配器
        adapterAddDevice = new CommonRecyclerViewAdapter<DirDevBean.DataBean>(getActivity(), devices) {
            private TextView tvTitle;
            private GridView gridView;

            @Override
            public int getLayoutViewId(int layoutPosition) {
                return R.layout.item_recycle_device_room;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, final DirDevBean.DataBean itemBean, final int index) {
                tvTitle = holder.getView(R.id.tv_title);
                // The EditText and icons are local finals so the listeners below act on the views
                // of this row.
                final EditText view = holder.getView(R.id.et_title);
                final ImageView editIcon = holder.getView(R.id.iv_editor);
                final ImageView okIcon = holder.getView(R.id.iv_ok);
                tvTitle.setText(itemBean.getDevName());
                holder.setImage(R.id.iv_image, itemBean.getIcon());
                gridView = holder.getView(R.id.grid_view);
                gridView = holder.getView(R.id.grid_view);
                // Editing swaps the title for the input field and the edit icon for the OK icon;
                // OK swaps them back.
                editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvTitle.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        okIcon.setVisibility(View.VISIBLE);
                        view.setHint("请输入设备名称");
                        editIcon.setVisibility(View.INVISIBLE);
                    }
                });
                okIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(view.getText().toString())) {
                            UIUtils.showToast("设备名称不能为空");
                        } else {
                            tvTitle.setText(view.getText().toString());
                            // The typed name goes to devNameLs rather than devName, so confirm can
                            // prefer it and the original name stays as the fallback.
                            items.get(index).setDevNameLs(view.getText().toString());
                            tvTitle.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            editIcon.setVisibility(View.VISIBLE);
                            okIcon.setVisibility(View.GONE);
                            hideSoftInput(view);
                        }
                    }
                });
                // Room choices for this device; which room is chosen lives in each room's select
                // flag, not in the adapter.
                final CommonAdapter adapter = new CommonAdapter<MyRooms.DataBean>(context, itemBean.getMyRooms().getData(), R.layout.item_textview) {
                    @Override
                    public void convert(ViewHolder holder, MyRooms.DataBean itemBean, int position) {
                        TextView view = holder.getView(R.id.textview);
                        view.setText(itemBean.getRoomName());
                        if (itemBean.isSelect()) {
                            view.setTextColor(UIUtils.getColor(R.color.themcolor));
                            view.setBackgroundResource(R.drawable.bg_linkgrammar_select);
                        } else {
                            view.setTextColor(UIUtils.getColor(R.color.black));
                            view.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);
                        }
                    }
                };
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Sets the tapped room and clears every other one, so at most one room is
                        // selected; the refresh redraws the highlight colours.
                        for (int i = 0; i < itemBean.getMyRooms().getData().size(); i++) {
                            List<MyRooms.DataBean> data = itemBean.getMyRooms().getData();
                            if (i == position) {
                                data.get(position).setSelect(true);
                            } else {
                                data.get(i).setSelect(false);
                            }
                        }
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
        // Builds the add request from the first device only, which is the single device put there
        // by the add icon.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            private String launchContent;

            @Override
            public void onClick(View v) {
                // The dialog is hidden again by case 23 of onSuccess, by onfailed or by
                // hideLoading.
                showLoaddialog();
                DeviceDateBean body = new DeviceDateBean();
                body.setGatewayCategory(gcategory);
                body.setGatewayNo(gdevno);
                body.setCategory(devices.get(0).getCategory());
                body.setDevNo(devices.get(0).getDevNo());
                body.setIcon(devices.get(0).getIcon());
                body.setHomeId(HomePageFragment.HOOMID);
                body.setMarketCode(devices.get(0).getMarketCode());
                body.setProtoInfo(devices.get(0).getTag());
                body.setPuid(devices.get(0).getPuid());
                // Example: if the name was never edited, devNameLs is empty and devName is sent
                // instead.
                body.setDevName(TextUtils.isEmpty(devices.get(0).getDevNameLs()) ? devices.get(0).getDevName() : devices.get(0).getDevNameLs());
                // The room fields stay unset if no room is selected; onSuccess preselects the
                // first room, so the default is the first room.
                for (int i = 0; i < devices.get(0).getMyRooms().getData().size(); i++) {
                    if (devices.get(0).getMyRooms().getData().get(i).isSelect()) {
                        body.setRoomName(devices.get(0).getMyRooms().getData().get(i).getRoomName());
                        body.setRoomId(devices.get(0).getMyRooms().getData().get(i).getId());
                    }
                }
                String userId = SPutils.get("userid");
                // Owner id is set only when a user id is stored, and Integer.parseInt throws if
                // that value is not a number.
                if (!TextUtils.isEmpty(userId))
                    body.setOwnerId(Integer.parseInt(userId));
                // The presenter's answer comes back as function 23 in onSuccess, or through
                // onfailed.
                myPresenter.addDevice(JsonUtils.parseBeantojson(body));
                paramaterPopupWindow.dismiss();
            }
        });
        // The dimming done when the popup opens is undone here, so both close and confirm restore
        // the background.
        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);  //恢复背景色
            }
        });
        paramaterPopupWindow.showAtLocation(homeRecycleview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);  //设置背景色
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Rows by position: 0 is the grid of added devices, 1 is the divider layout, 2 is the grid
        // of devices still to add.
        mdatasDeves.add("");
        mdatasDeves.add("");
        mdatasDeves.add("");
        adapter = new CommonRecyclerViewAdapter<String>(getContext(), mdatasDeves) {

            @Override
            public int getLayoutViewId(int layoutPosition) {
                if (layoutPosition == 1) {
                    return R.layout.layout_line_noadd;
                }
                return R.layout.item_gateway_control;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String itemBean, int position) {
                // The divider row has no grid to bind.
                if (position == 1)
                    return;
                GridView view = holder.getView(R.id.grid_view1);
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                if (position == 0)
                    mdatasDevesCommon = mdatasDeves1;
                else if (position == 2)
                    mdatasDevesCommon = mdatasDeves2;
                // The grid adapter keeps the list it was given, so refilling list 1 or 2 and
                // notifying the outer adapter rebinds both grids with the new data.
                view.setAdapter(new CommonAdapter<DirDevBean.DataBean>(context, mdatasDevesCommon, R.layout.item_gateway_device2) {
                    private ImageView ivAdd;
                    private ImageView ivImage;
                    private ImageView ivImageIcon;
                    private TextView tvHaveuse;
                    private TextView tvRoomname;

                    @Override
                    public void convert(ViewHolder holder, final DirDevBean.DataBean itemBean, final int position) {
                        holder.setText(R.id.tv_name, itemBean.getDevName());
                        holder.setText(R.id.tv_devroad, itemBean.getTag());
                        View selectView = holder.getView(R.id.constraint_content);
                        ivAdd = holder.getView(R.id.iv_add);
                        ivImage = holder.getView(R.id.iv_image);
                        ivImageIcon = holder.getView(R.id.iv_image_icon);
                        tvHaveuse = holder.getView(R.id.tv_haveuse);
                        tvRoomname = holder.getView(R.id.tv_roomname);
                        tvHaveuse.setVisibility(View.GONE);
                        // A nonzero id shows the room name and hides the add icon; id 0 shows only
                        // the add icon.
                        if (itemBean.getId() != 0) {
                            tvRoomname.setText(itemBean.getRoomName());
                            ivAdd.setVisibility(View.GONE);
                            tvRoomname.setVisibility(View.VISIBLE);
                        } else {
                            ivAdd.setVisibility(View.VISIBLE);
                            tvRoomname.setVisibility(View.GONE);
                        }
                        ivAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rooms have not arrived yet, so this tap only asks for them and
                                // the user has to tap again after function 10 answers.
                                if (myRooms == null) {
                                    myPresenter.myrooms(HomePageFragment.HOOMID);
                                    return;
                                }
                                mAddDatas.clear();
                                itemBean.setMyRooms(myRooms);
                                mAddDatas.add(itemBean);
                                addDevicePopupWindow(mAddDatas);
                            }
                        });
                        selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Format the device number as a colon-separated address (pairs of characters)
                                char[] chars = itemBean.getDevNo().toCharArray();
                                // Example: device number A1B2C3 (length 6) gets a colon before
                                // indexes 2 and 4, giving A1:B2:C3. With length 7, ABCDEFG becomes
                                // AB:CD:EFG, because the last index never gets a colon.
                                int length = chars.length;
                                StringBuffer sb = new StringBuffer(length * 2);
                                String str = ":";
                                for (int i = 0; i < length; i++) {
                                    if (i > 0 && i < length - 1 && i % 2 == 0) {
                                        sb.append(str);
                                    }
                                    sb.append(chars[i]);
                                }
                                // A device with no mesh params parses to null and only shows a
                                // toast. Integer.valueOf throws if the mesh id is not numeric.
                                DevParamsMeshBean bean = JsonUtils.parseJsonToBean(itemBean.getDevParams(), DevParamsMeshBean.class);
                                if (bean != null) {
                                    Intent intent = MeshDeviceActivity.createStartIntent(getActivity(), sb.toString(), itemBean.getCategory(), itemBean.getDevName(), Integer.valueOf(bean.getMeshid()));
                                    startActivity(intent);
                                } else {
                                    UIUtils.showToast("请先添加设备");
                                }

                            }
                        });
                        // Every cell uses the gray oval background and shows the Glide-loaded icon
                        // in place of the plain image view.
                        selectView.setBackgroundResource(R.drawable.bgbgray_oval_5);
                        ivImage.setVisibility(View.INVISIBLE);
                        ivImageIcon.setVisibility(View.VISIBLE);
                        GlideImgManager.loadImage(getActivity(), itemBean.getIcon(), ivImageIcon);
                    }
                });
            }
        };
        homeRecycleview.setAdapter(adapter);
    }

    private void setSwipRefresh() {
        swiprefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // The result arrives as function 20 in onSuccess, and hideLoading clears the
                // refreshing spinner.
                myPresenter.seekdevices(HomePageFragment.HOOMID, gcategory, gdevno);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gatewaydevice_fragment;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so the check lets initView run
        // again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be present and hold "category" and "devno"; with no arguments at all,
        // this line throws.
        gcategory = getArguments().getString("category");
        gdevno = getArguments().getString("devno");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        homeRecycleview.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        homeRecycleview.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) homeRecycleview.getItemAnimator()).setSupportsChangeAnimations(false); //解决加载图片停顿现象
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getContext(), homeRecycleview, null);
        varyViewHelper.setUpText("暂无数据,请下滑刷新");
        varyViewHelper.setUpImage(0);
        initAdapter();
        setSwipRefresh();
        homeRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the list has no children or its first
                // child's top is not above the list's top edge.
                swiprefresh.setCanRefresh(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        // Rooms are requested up front so the add popup normally has them when it is first opened.
        myPresenter.myrooms(HomePageFragment.HOOMID);
    }

    @Override
    public void hideLoading() {
        swiprefresh.setRefreshing(false);
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed fragment no longer receives
        // device events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a pushed device state to the matching devices in both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeviceObject event) {
        // Devices are matched by device number in both lists, so a device in either grid gets the
        // new connected flag and state. Each match assumes getStates is not null, and each
        // non-null list triggers a rebind of the whole outer list.
        LogUtils.d("设备状态接收===" + JsonUtils.parseBeantojson(event));
        if (mdatasDeves1 != null) {
            int size = mdatasDeves1.size();
            for (int i = 0; i < size; i++) {
                if (mdatasDeves1.get(i).getDevNo().equals(event.getDevno())) {
                    mdatasDeves1.get(i).getStates().setConnected(event.getConnected());
                    mdatasDeves1.get(i).getStates().setState(event.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (mdatasDeves2 != null) {
            int size = mdatasDeves2.size();
            for (int i = 0; i < size; i++) {
                if (mdatasDeves2.get(i).getDevNo().equals(event.getDevno())) {
                    mdatasDeves2.get(i).getStates().setConnected(event.getConnected());
                    mdatasDeves2.get(i).getStates().setState(event.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the search on every resume, so returning from another screen shows current devices.
        myPresenter.seekdevices(HomePageFragment.HOOMID, gcategory, gdevno);
    }

    @Override
    public void onSuccess(int function, Object response) {
        // Function codes: 10 rooms, 20 device search, 23 device added, 127 device detail to open.
        switch (function) {
            case 10:
                // myRooms is stored even when its data is empty or null; only a non-empty list
                // gets its first room preselected.
                if ((myRooms = (MyRooms) response).getData() != null && !myRooms.getData().isEmpty()) {
                    // Preselects the first room so the add popup opens with a default.
                    myRooms.getData().get(0).setSelect(true);
                }
                break;
            case 20:
                // The SeekDevices response is converted to DirDevBean by writing it to JSON and
                // reading it back.
                dirDevBean = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson((SeekDevices) response), DirDevBean.class);
                LogUtils.d("===================" + JsonUtils.parseBeantojson(dirDevBean));
                mdatasDeves1.clear();
                mdatasDeves2.clear();
                // Example: ids 5, 0 and 7 put 5 and 7 in list 1 and the 0 in list 2, keeping
                // search order.
                for (int i = 0; i < dirDevBean.getData().size(); i++)
                    if (dirDevBean.getData().get(i).getId() != 0)
                        mdatasDeves1.add(dirDevBean.getData().get(i));
                    else
                        mdatasDeves2.add(dirDevBean.getData().get(i));
                adapter.notifyDataSetChanged();
                // The empty view appears only when both lists are empty.
                if (mdatasDeves1.size() == 0 && mdatasDeves2.size() == 0)
                    varyViewHelper.showEmptyView();
                else
                    varyViewHelper.showDataView();
                if (callBackCustom != null) {
                    // Reports the total number of devices found, both lists together.
                    callBackCustom.doSomeThing1(dirDevBean.getData().size(), STATE);
                }
                break;
            case 23:
                hideLoaddialog();
                UIUtils.showToast(UIUtils.getString(getActivity(), R.string.addsuccess));
                // A sticky GatewayDetailEvent and the stored "refresh" flag tell other screens to
                // reload, and the new search moves the added device into row 0.
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                SPutils.put("refresh", "refresh");
                myPresenter.seekdevices(HomePageFragment.HOOMID, gcategory, gdevno);
                break;
            case 127:
                DeviceData deviceData = (DeviceData) response;
                // The detail page is opened by category with the device data passed as JSON; a
                // null response or data opens nothing.
                if (deviceData != null && deviceData.getData() != null)
                    StartActivityUtils.startActivity(getActivity(), deviceData.getData().getCategory(), JsonUtils.parseBeantojson(deviceData.getData()));
                break;
        }
    }

    @Override
    public void onfailed(int function, String errorMsg) {
        // Any failed request hides the loading dialog and shows the error text as a toast.
        hideLoaddialog();
        UIUtils.showToast(errorMsg);
    }

    /**
     * Once set, the callback is told the device count after each search.
     */
    public void setCallBackCustomListener(CallBackCustom callBackCustomListener) {
        callBackCustom = callBackCustomListener;
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    protected void hideSoftInput(EditText editText) {
        // The keyboard is hidden only for a non-null field, and the activity must still be
        // attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
