/*
 * Lists the sub-devices of one gateway in two groups, those already added and those not yet added,
 * and lets the user open a device's details, switch one device, switch all devices on or off, or
 * add devices to rooms. Intent extras identify the gateway. onResume and pull-to-refresh ask the
 * presenter for the list, and onSuccess handles each result by its numeric code: 125 for the list,
 * 10 for rooms, 127 for device detail and 23 for a bulk add. The list fills two field lists, which
 * a three-row RecyclerView shows as grids, and EventBus DeviceObject events update device states
 * in place. Adding goes through a bottom popup where names and rooms are chosen; the request beans
 * are then built on a background thread and sent by the presenter, and a successful add reloads
 * the list.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.CircuitData;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GatewayDetailEvent;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.manager.StartActivityUtils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.BeanCloneUtil;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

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
 * Implements HomeDataContract.View, so every presenter result arrives through onSuccess or
 * onfailed and is told apart only by its integer code.
 */
public class GatewayControlerActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View{
    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;
    @BindView(R.id.swiprefresh)
    PulltoRefreshview swiprefresh;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    @BindView(R.id.tv_alladd)
    TextView tvAlladd;
    @BindView(R.id.tv_allclose)
    TextView tvAllclose;
    @BindView(R.id.tv_allopen)
    TextView tvAllopen;
    /**
     * Set to this activity in initData; inner adapters use it as their Context.
     */
    private Context context;
    /**
     * controlName becomes the title, and gcategory is copied into every add request. Both come
     * from intent extras read in initData.
     */
    private String controlName,gcategory;
    /**
     * Gateway number from the intent. It is sent with each list reload and copied into each add
     * request as the gateway number.
     */
    private String gdevno;
    private String category;
    private String chipId;
    /**
     * Service name sent with every single or bulk switch command. It is taken from the control
     * block of the last list result and keeps its old value when a result has no control block.
     */
    private String ability;
    /**
     * Three placeholder strings. Only their count matters: they make the three rows of
     * homeRecycleview.
     */
    private List<String> mdatasDeves = new ArrayList();
    /**
     * Sub-devices whose isAdded is true, filled by result code 125. The first row's grid shows
     * them.
     */
    private List<CircuitData.DataBean.SubsBean> mdatasDeves1 = new ArrayList();
    /**
     * Sub-devices not yet added. The third row's grid shows them, and add-all offers every one of
     * them.
     */
    private List<CircuitData.DataBean.SubsBean> mdatasDeves2 = new ArrayList();
    /**
     * Points at either mdatasDeves1 or mdatasDeves2, depending on which row is being bound. It is
     * a second reference, not its own list.
     */
    private List<CircuitData.DataBean.SubsBean> mdatasDevesCommon = new ArrayList();
    /**
     * Devices shown in the add popup: one device after a plus-icon tap, or all of mdatasDeves2
     * after add-all. It is cleared before each fill.
     */
    private List<CircuitData.DataBean.SubsBean> mAddDatas = new ArrayList();
    private CommonRecyclerViewAdapter<CircuitData.DataBean.SubsBean> adapterAddDevice;

    /**
     * Last list result. The switch, add and all-on/all-off paths read its control block, puid and
     * market code, so those paths assume a list has loaded.
     */
    private CircuitData circuitData;
    /**
     * Created on the first add and reused after that. Its inner views are looked up only once.
     */
    private CommonPopupWindow paramaterPopupWindow;
    private View view;
    private TextView tvConfirm;
    private TextView tvClose;
    private RecyclerView recyclerviewAddDevice;
    private VaryViewHelper varyViewHelper;
    private CommonAdapter<CircuitData.DataBean.SubsBean> gridViewAdapter;
    private CommonRecyclerViewAdapter<String> adapter;
    private int STATE=0;
    /**
     * Room list from result code 10. It is null until that request returns, and each add path
     * checks for null before opening the popup.
     */
    private MyRooms myRooms;
    /**
     * Holds the confirm dialog, which the all-on and all-off buttons both use, so its buttons can
     * dismiss it.
     */
    private SignDialog signDialogOpen;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_gatewaycontroler;
    }

    @Override
    protected void initData() {
        // Stores the Context first, because initAdapter below creates adapters that use it.
        context = this;
        controlName = getIntent().getStringExtra("controlName");
        gcategory = getIntent().getStringExtra("gcategory");
        gdevno = getIntent().getStringExtra("gdevno");
        category = getIntent().getStringExtra("category");
        chipId = getIntent().getStringExtra("chipId");
        titleBar.titleMiddle.setText(controlName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecycleview.addItemDecoration(
                new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        homeRecycleview.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) homeRecycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Shows the empty view inside ltContainer when onSuccess finds no devices, and the data
        // view when it finds some.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, ltContainer,null);
        varyViewHelper.setUpText("暂无数据");
        initAdapter();
        setSwipRefresh();
        // Loads the rooms early, so the plus icon and add-all already have a room list when
        // tapped.
        myPresenter.myrooms(HomePageFragment.HOOMID);

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    protected void initView() {
        // Registers for DeviceObject events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ViewUtils.setOnClickListeners(this,tvAllopen,tvAlladd,tvAllclose);
    }

    /**
     * The parameter hides the field mdatasDeves2. Both callers pass mAddDatas, and each device in
     * that list must already have its MyRooms set, because the row binding reads
     * bean.getMyRooms().getData().
     */
    private void addDevicePopupWindow(List<CircuitData.DataBean.SubsBean> mdatasDeves2) {
        // The popup and the views looked up inside it are built once. The adapter and listeners
        // below are set again on every call, so each call shows the list just passed.
        if(paramaterPopupWindow==null){
            paramaterPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_adddevices);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view=paramaterPopupWindow.getMenuView();
            tvClose = (TextView) view.findViewById(R.id.tv_cancle);
            tvConfirm = (TextView)  view.findViewById(R.id.tv_confirm);
            recyclerviewAddDevice= (RecyclerView)view.findViewById(R.id.recyclerview);
        }
        adapterAddDevice = new CommonRecyclerViewAdapter<CircuitData.DataBean.SubsBean>(GatewayControlerActivity.this, mdatasDeves2) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, CircuitData.DataBean.SubsBean bean, int position) {
                TextView tvTitle=(TextView) holder.getView(R.id.tv_title);
                EditText etTitle=(EditText) holder.getView(R.id.et_title);
                ImageView ivEditor=(ImageView)holder.getView(R.id.iv_editor);
                ImageView ivOk=(ImageView)holder.getView(R.id.iv_ok);
                GridView gridViewRooms=(GridView) holder.getView(R.id.grid_view);
                // An edited name (devNameLs) takes the place of the reported device name once it
                // has been set.
                tvTitle.setText(bean.getDevNameLs()!=null ? bean.getDevNameLs() : bean.getDevName());
                holder.setImage(R.id.iv_image, bean.getIcon());

                // The pencil icon switches the row into edit mode: it hides the title, shows the
                // text field and OK icon, and hides itself.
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
                        // An empty name is refused with a toast, and the row stays in edit mode.
                        if(TextUtils.isEmpty(etTitle.getText().toString())){
                            UIUtils.showToast("设备名称不能为空");
                        }else{
                            tvTitle.setText(etTitle.getText().toString());
                           // Saves the name on the bean at this row's position. getHttpAddDevices
                           // later sends it instead of devName whenever it is not empty.
                           mdatasDeves2.get(position).setDevNameLs(etTitle.getText().toString());
                            notifyDataSetChanged();
                            tvTitle.setVisibility(View.VISIBLE);
                            etTitle.setVisibility(View.GONE);
                            ivEditor.setVisibility(View.VISIBLE);
                            ivOk.setVisibility(View.GONE);
                            hideKeyboard(etTitle);
                        }
                    }
                });


                // A room grid for this device, bound to the device's own MyRooms entries. A room
                // counts as chosen when its isSelect flag is true.
                CommonAdapter<MyRooms.DataBean> gridViewAdapter = new CommonAdapter<MyRooms.DataBean>(context,bean.getMyRooms().getData(),R.layout.item_textview) {
                    @Override
                    public void convert(ViewHolder holder, MyRooms.DataBean datas, int position) {
                        TextView textView=(TextView) holder.getView(R.id.textview);
                        textView.setText(datas.getRoomName());
                        if(datas.isSelect()){
                            textView.setTextColor(UIUtils.getColor(R.color.themcolor));
                            textView.setBackgroundResource(R.drawable.bg_linkgrammar_select);
                        }else{
                            textView.setTextColor(UIUtils.getColor(R.color.black));
                            textView.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);
                        }
                    }
                };
                gridViewRooms.setAdapter(gridViewAdapter);
                gridViewRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        LogUtils.d("positiondevice=="+position);
                        // Makes the choice exclusive: only the tapped index is selected. For
                        // example, tapping index 2 out of 4 rooms sets 0, 1 and 3 to false and 2
                        // to true. The whole popup list is then rebound so the chip colours
                        // change.
                        for (int i=0;i<bean.getMyRooms().getData().size();i++) {
                     List<MyRooms.DataBean>data = bean.getMyRooms().getData();
                            if(i==position1){
                                data.get(position1).setSelect(true);
                            }else{
                            data.get(i).setSelect(false);
                            }
                        }
                        adapterAddDevice.notifyDataSetChanged();
                    }
                });
            }


            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_recycle_device_room;
            }
        };
        recyclerviewAddDevice.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewAddDevice.setAdapter(adapterAddDevice);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramaterPopupWindow.dismiss();
            }
        });

        // Confirm shows the loading dialog before closing the popup. The dialog stays up until
        // result code 23 arrives or the presenter calls hideLoading.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showLoaddialog();
                paramaterPopupWindow.dismiss();
                observeAddDevices(mdatasDeves2);
            }
        });
        // Dismissing the popup in any way, whether by cancel, confirm or touching outside,
        // restores full window brightness, undoing the dimming to 0.6 applied after
        // showAtLocation.
        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        paramaterPopupWindow.showAtLocation(homeRecycleview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * Builds one request bean per device and runs on the computation thread started by
     * observeAddDevices. The 200 ms sleep per device makes five devices take about one second
     * before anything is sent.
     */
    private List<DeviceDateBean> getHttpAddDevices(List<CircuitData.DataBean.SubsBean> subsBeans) {
        List<DeviceDateBean>list=new ArrayList();
        for (int i = 0 ;i<subsBeans.size(); i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DeviceDateBean bean = new DeviceDateBean();
            bean.setGatewayCategory(gcategory);
            bean.setGatewayNo(gdevno);
            bean.setCategory(subsBeans.get(i).getCategory());
            bean.setDevNo(subsBeans.get(i).getDevNo());
            bean.setIcon(subsBeans.get(i).getIcon());
            bean.setHomeId(HomePageFragment.HOOMID);
            bean.setMarketCode(circuitData.getData().getMarketCode());
            bean.setProtoInfo(subsBeans.get(i).getTag());
            bean.setPuid(circuitData.getData().getPuid());
            // Uses the edited name when it is not empty, otherwise the reported name.
            bean.setDevName(TextUtils.isEmpty(subsBeans.get(i).getDevNameLs()) ?subsBeans.get(i).getDevName() : subsBeans.get(i).getDevNameLs());
            MyRooms myRooms=subsBeans.get(i).getMyRooms();
            // Copies the room of the selected entry; if more than one is flagged, the last one
            // wins. When no entry is selected the room fields stay unset. Result code 10
            // preselects the first room, so by default a device gets room index 0.
            for (int j=0;j<myRooms.getData().size();j++){
               if(myRooms.getData().get(j).isSelect()){
                   bean.setRoomName(myRooms.getData().get(j).getRoomName());
                   bean.setRoomId(myRooms.getData().get(j).getId());
               }
            }
            // The owner id is set only when a user id is stored. It must parse as an int.
            String userid = SPutils.get("userid");
            if(!TextUtils.isEmpty(userid)){
                bean.setOwnerId(Integer.parseInt(userid));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Builds the three-row list: row 0 is the grid of added devices, row 1 is a divider with
     * nothing to bind, and row 2 is the grid of devices not yet added.
     */
    private void initAdapter() {
        mdatasDeves.add("");
        mdatasDeves.add("");
        mdatasDeves.add("");
        adapter = new CommonRecyclerViewAdapter<String>(GatewayControlerActivity.this, mdatasDeves) {
            GridView gridView1;
            @Override
            public void convert(CommonRecyclerViewHolder holder, String ss, final int position) {
                // Row 1 is the divider layout and needs no binding.
                if(position==1){
                    return;
                }
                gridView1=(GridView) holder.getView(R.id.grid_view1);
                gridView1=(GridView) holder.getView(R.id.grid_view1);
                // The nested grid is made non-focusable so it does not take focus inside the
                // scrolling list.
                gridView1.setFocusable(false);
                gridView1.setFocusableInTouchMode(false);
               // Chooses the data for this row's grid. A new grid adapter is created on every
               // bind, so each adapter.notifyDataSetChanged redraws both grids from the current
               // list contents.
               if(position==0){
                   mdatasDevesCommon=mdatasDeves1;
               }else if(position==2){
                   mdatasDevesCommon=mdatasDeves2;
               }
                gridViewAdapter = new CommonAdapter<CircuitData.DataBean.SubsBean>(context,mdatasDevesCommon,R.layout.item_gateway_device2) {
                    private TextView tvHaveuse;
                    private ImageView ivAdd;
                    private ImageView ivImage;
                    private TextView tvRoomname;

                    @Override
                    public void convert(ViewHolder holder, final CircuitData.DataBean.SubsBean datas, int postion) {
                        View view=holder.getView(R.id.constraint_content);
                        holder.setText(R.id.tv_name, datas.getDevName());
                        holder.setText(R.id.tv_devroad, datas.getTag());
                        ivAdd= (ImageView) holder.getView(R.id.iv_add);
                        ivImage= (ImageView) holder.getView(R.id.iv_image);
                        tvHaveuse= (TextView) holder.getView(R.id.tv_haveuse);
                        tvRoomname=(TextView) holder.getView(R.id.tv_roomname);
                        // Devices whose states report connected == 0 get the white outline
                        // background; every other device, including one with no states, gets the
                        // gray one.
                        view.setBackgroundResource((datas.getStates() != null && datas.getStates().getConnected() == 0) ? R.drawable.bgwhite_oval_stroke_outline : R.drawable.bgbgray_oval_5);
                        // The "in use" label appears only for devices that someone else has added
                        // (added but not mine).
                        if(datas.isAdded() && !datas.isMine()){
                            tvHaveuse.setVisibility(View.VISIBLE);
                        }else{
                            tvHaveuse.setVisibility(View.GONE);
                        }
                        // An added device shows its room name in place of the plus icon.
                        if(datas.isAdded()){
                            tvRoomname.setText(datas.getRoomName());
                            ivAdd.setVisibility(View.GONE);
                            tvRoomname.setVisibility(View.VISIBLE);
                        }else{
                            ivAdd.setVisibility(View.VISIBLE);
                            tvRoomname.setVisibility(View.GONE);
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 已被他人添加的设备不可查看详情
                                if(!datas.isAdded() || datas.isMine()) {
                                    // Result code 127 handles the reply and opens the detail
                                    // screen for the device category.
                                    myPresenter.devicedetail(datas.getCategory(), datas.getDevNo());
                                }
                            }
                        });

                 ivAdd.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The popup shows only this device. It is given the shared myRooms object
                         // directly, so room flags changed in the popup stay on that object.
                         mAddDatas.clear();
                         // With no room list yet, the tap only starts the room request; the user
                         // has to tap again after it arrives.
                         if(myRooms==null){
                             myPresenter.myrooms(HomePageFragment.HOOMID);
                             return;
                         }
                         datas.setMyRooms(myRooms);
                         mAddDatas.add(datas);
                         addDevicePopupWindow(mAddDatas);
                     }
                 });
                        // The switch icon appears only when the list result has a control block.
                        // If a device has no states, the icon is still shown, but no image or
                        // click handler is set in this bind.
                        if (circuitData.getData().getControl() != null) {

                            ivImage.setVisibility(View.VISIBLE);
                            if(datas.getStates() != null){
                                ivImage.setImageResource(datas.getStates().getState() == 1 ? R.mipmap.switch_open : R.mipmap.switch_close);
                                ivImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A current state of 1 sends the close payload; any other
                                        // state sends the open payload. The bean's state is not
                                        // changed here; the icon changes only after a DeviceObject
                                        // event or a reload.
                                        if(datas.getStates().getState() ==1){
                                            STATE=0;
                                            myPresenter.control(datas.getDevNo(),ability,JsonUtils.parseBeantojson(circuitData.getData().getControl().getClose()));
                                        }else{
                                            STATE=1;
                                            myPresenter.control(datas.getDevNo(),ability,JsonUtils.parseBeantojson(circuitData.getData().getControl().getOpen()));
                                        }

                                    }
                                });
                            }
                        }


                        else {
                            ivImage.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                gridView1.setAdapter(gridViewAdapter);
            }

            @Override
            public int getLayoutViewId(int viewType) {
                // View type 1 gets the divider layout; every other type gets the grid row layout.
                if(viewType==1){
                    return R.layout.layout_line_noadd;
                }
                return R.layout.item_gateway_control;
            }
        };
        homeRecycleview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }



    /**
     *EventBus 驱动处理可以在主线程的方式发生在子线程发生完事件后更新 UI
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEventAsync(DeviceObject carmName){
        //设备状态改变
        LogUtils.d("设备状态接收===" + JsonUtils.parseBeantojson(carmName));
     // Both lists are created with the activity and are only ever cleared, so the null checks
     // always pass. Every device with a matching device number and non-null states gets the
     // event's state and position, and the list is then rebound.
     if(mdatasDeves1 !=null) {
         for (int i = 0; i < mdatasDeves1.size(); i++) {
             if (mdatasDeves1.get(i).getDevNo().equals(carmName.getDevno()) && mdatasDeves1.get(i).getStates() != null) {
                 mdatasDeves1.get(i).getStates().setState(carmName.getState());
                 mdatasDeves1.get(i).getStates().setPosition(carmName.getPosition());
             }
         }
         adapter.notifyDataSetChanged();
     }
        if(mdatasDeves2 !=null){
        for(int i=0;i<mdatasDeves2.size();i++){
            if( mdatasDeves2.get(i).getDevNo().equals(carmName.getDevno()) && mdatasDeves2.get(i).getStates() != null){
                mdatasDeves2.get(i).getStates().setState(carmName.getState());
                mdatasDeves2.get(i).getStates().setPosition(carmName.getPosition());
            }
        }
        adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the device list each time the activity resumes, for example after returning from
        // a detail screen, so added devices and states are current.
        myPresenter.controCircuits(gcategory,gdevno,category,chipId);
    }

    @Override
    public void onSuccess(int code, Object json) {
        switch (code){
            // Opens the detail screen only when the reply has data; the category picks which
            // screen opens.
            case 127: // 设备详情
                DeviceData deviceData = (DeviceData) json;
                if(deviceData!=null 	&&  deviceData.getData() !=null){
                    StartActivityUtils.startActivity(this,deviceData.getData().getCategory(),JsonUtils.parseBeantojson(deviceData.getData()));
                }
                break;
            // Rebuilds both lists from scratch. For example, 5 subs of which 3 are added give 3
            // entries in mdatasDeves1 and 2 in mdatasDeves2, and the add-all button becomes
            // visible.
            case 125: // 网关回路列表
               mdatasDeves1.clear();
               mdatasDeves2.clear();
                circuitData = (CircuitData) json;
                if(circuitData!=null && circuitData.getData()!=null && circuitData.getData().getControl() !=null)
                ability=circuitData.getData().getControl().getAbility();
                // circuitData and its data are checked again on each loop pass, so a null result
                // leaves both lists empty.
                for(int i=0;circuitData!=null && circuitData.getData()!=null && i<circuitData.getData().getSubs().size();i++){
                    if(circuitData.getData().getSubs().get(i).isAdded()){
                        mdatasDeves1.add(circuitData.getData().getSubs().get(i));
                    }else{
                        mdatasDeves2.add(circuitData.getData().getSubs().get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                // With no devices at all, the empty view is shown and all three bulk buttons are
                // hidden. Otherwise the on and off buttons show only when a control block exists.
                if(mdatasDeves1.size()==0 && mdatasDeves2.size()==0){
                    varyViewHelper.showEmptyView();
                    tvAllclose.setVisibility(View.INVISIBLE);
                    tvAllopen.setVisibility(View.INVISIBLE);
                    tvAlladd.setVisibility(View.INVISIBLE);
                }else{
                    varyViewHelper.showDataView();
                    if (circuitData.getData().getControl() == null) {
                        tvAllopen.setVisibility(View.INVISIBLE);
                        tvAllclose.setVisibility(View.INVISIBLE);
                    } else {
                        tvAllopen.setVisibility(View.VISIBLE);
                        tvAllclose.setVisibility(View.VISIBLE);
                    }

                }
                // Add-all is shown only when at least one device has not been added yet.
                if(mdatasDeves2.size()==0){
                    tvAlladd.setVisibility(View.INVISIBLE);
                }else{
                    tvAlladd.setVisibility(View.VISIBLE);
                }
                break;
            case 10: // 房间列表
                myRooms = (MyRooms) json;
                // Preselects the first room, so every device offered for adding has a room unless
                // the user picks another one.
                if(myRooms.getData() !=null && !myRooms.getData().isEmpty()) {
                    myRooms.getData().get(0).setSelect(true);
                }
                break;
            // After a bulk add succeeds: a sticky GatewayDetailEvent and a stored "refresh" flag
            // tell other screens to update, and the list is reloaded so the added devices move to
            // the first grid.
            case 23: // 批量添加设备
                hideLoaddialog();
                UIUtils.showToast(UIUtils.getString(this,R.string.addsuccess));
                EventBus.getDefault().postSticky(new GatewayDetailEvent(true));
                SPutils.put("refresh","refresh");
                myPresenter.controCircuits(gcategory,gdevno,category,chipId);
                break;
        }
    }


    @Override
    public void onfailed(int code, String msg) {

        // Every failure, whatever its code, only shows the message as a toast.
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();

    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh spinner, since refreshes and other requests share this
        // one hide callback.
        swiprefresh.setRefreshing(false);
        hideLoaddialog();

    }

    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the field being edited.
        if (editText != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    private void setSwipRefresh() {
        swiprefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                myPresenter.controCircuits(gcategory,gdevno,category,chipId);
            }
        });
    }

    /**
     * 在后台线程组装待添加设备数据，回到主线程后批量提交
     */

    private void observeAddDevices(List<CircuitData.DataBean.SubsBean>maddDatas) {

        // Runs getHttpAddDevices off the main thread, because it sleeps between devices. It emits
        // one list, then sends it to the presenter as JSON on the main thread.
        Observable.create(new ObservableOnSubscribe<List<DeviceDateBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceDateBean>> emitter) throws Exception {
                emitter.onNext(getHttpAddDevices(maddDatas)); //将集合发射到下游

            }
            //这里指定线程
        }).subscribeOn(Schedulers.computation()) //指定被观察者 在计算线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者 在主线程
                .subscribe(new Consumer<List<DeviceDateBean>>() {   //对emiter发射的数据进行订阅，订阅后可以进行处理
                    @Override
                    public void accept(List<DeviceDateBean> data) throws Exception {
                        LogUtils.e("接收到处理数据了=" + data.size());
                        myPresenter.addDeviceMultiple(JsonUtils.parseBeantojson(data));
                    }
                });
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()){
            case R.id.tv_allopen:
                signDialogOpen = new SignDialog.Builder(GatewayControlerActivity.this)
                        .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText("确定要全开吗?")
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialogOpen.dismiss();

                            }
                        })
                        .setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialogOpen.dismiss();
                                // Collects the device numbers of every sub in the last list
                                // result, added or not, and sends one command with the open
                                // payload and the current service.
                                List<String>devs=new ArrayList();
                                for(int i=0;i<circuitData.getData().getSubs().size();i++){
                                   devs.add(circuitData.getData().getSubs().get(i).getDevNo());
                                }
                                Map<String, Object> maps=new HashMap<>();
                                maps.put("devnoList",devs);
                                maps.put("service",ability);
                                maps.put("payload",circuitData.getData().getControl().getOpen());
                                myPresenter.controlmultiple(JsonUtils.parseBeantojson(maps));
                            }
                        }).create();
                signDialogOpen.show();
                break;
            case R.id.tv_alladd:

                // When every device has already been added, a toast is shown and nothing opens.
                if(mdatasDeves2.size()==0){
                    UIUtils.showToast("暂无可添加的设备");
                    return;
                }
                // With no room list yet, only the room request is started; the user has to tap
                // add-all again.
                if(myRooms==null){
                    myPresenter.myrooms(HomePageFragment.HOOMID);
                    return;
                }
                mAddDatas.clear();
                for(int i=0;i<mdatasDeves2.size();i++){
                    // Each device gets its own cloneTo result, not the shared room list, so a room
                    // chosen for one device in the popup does not select that room for the others.
                    mdatasDeves2.get(i).setMyRooms(BeanCloneUtil.cloneTo(myRooms));
                }
                mAddDatas.addAll(mdatasDeves2);
                addDevicePopupWindow(mAddDatas);
                break;
            case R.id.tv_allclose:

                signDialogOpen = new SignDialog.Builder(GatewayControlerActivity.this)
                        .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                        .setContentText("确定要全关吗?")
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialogOpen.dismiss();

                            }
                        })
                        .setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signDialogOpen.dismiss();
                                List<String>devs=new ArrayList();
                                // Same as all-on, but with the close payload: every sub in the
                                // last result, added or not, is included.
                                for(int i=0;i<circuitData.getData().getSubs().size();i++){
                                    devs.add(circuitData.getData().getSubs().get(i).getDevNo());
                                }
                                Map<String, Object> maps=new HashMap<>();
                                maps.put("devnoList",devs);
                                maps.put("service",ability);
                                maps.put("payload",circuitData.getData().getControl().getClose());
                                myPresenter.controlmultiple(JsonUtils.parseBeantojson(maps));
                            }
                        }).create();
                signDialogOpen.show();
                break;

        }
    }
}
