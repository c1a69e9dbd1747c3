/*
 * Shows the add-device screen: a left list of device types beside a vertical list of sections,
 * each holding grids of addable devices. initData builds both adapters and then asks the presenter
 * for the step catalogue and for the current home's gateways. Replies arrive in onSuccess keyed by
 * request code, which fills the two lists or routes a chosen category to a pairing screen. The
 * left list and the section list share leftPosition, so clicking one scrolls the other and
 * scrolling one highlights the other. Grid click listeners read gatewaysOfHome and refill
 * gatewaysList, then call showPopup or showPopupHW.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceClassStep;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.RequiresBean;
import com.solrelin.wywl.wygateway.bean.StepCategory;
import com.solrelin.wywl.wygateway.module.adddevice.AddDeviceContainerActivity;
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
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, so presenter replies come back through showLoading, hideLoading,
 * onSuccess and onfailed.
 */
public class AddDeviceFragment extends BaseMVPFragment<HomeDataContract.View,HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.class_lvleft)
    ListView classLvleft;
    @BindView(R.id.class_recycleview)
    RecyclerView classRecycleview;
    private CommonAdapter<String>lvadapter;

    private TextView tvCancle;

    private TextView tvClose;
    /**
     * Scratch value for onScrolled: the first fully visible section index from the last scroll
     * event.
     */
    private int firstPosition;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    private CommonRecyclerViewAdapter<DeviceClassStep.DataBean> recycleadapter;

    /**
     * One type name per section, appended in the same order as mDatasRecycle, so index i on the
     * left and section i on the right are the same category.
     */
    private List<String> mDatasLeft = new ArrayList<>();
    /**
     * Index of the highlighted left row; written both by left-list clicks and by section-list
     * scrolling.
     */
    private int leftPosition = 0;
    private List<DeviceClassStep.DataBean> mDatasRecycle=new ArrayList<>();
    /**
     * Switches the section list between its data view and its empty view.
     */
    private VaryViewHelper varyViewHelper;
    private DeviceClassStep deviceClassStep;
    /**
     * Gateway picker, created on the first showPopup call and reused afterwards.
     */
    private CommonPopupWindow commonPopupWindow;
    private SignDialog signDialog;

    /**
     * Gateways of the current home, set from the code 18 reply and read by the grid click
     * listeners; null until that reply arrives.
     */
    GatewaysOfHome gatewaysOfHome;
    /**
     * Matching gateways for the device last clicked; the grid click listeners clear and refill it,
     * then pass it to showPopup as its data.
     */
    List<GatewaysOfHome.DataBean> gatewaysList=new ArrayList<>();

    /**
     * 初始化左侧设备分类列表
     */
    private void initAdapter() {

        // Each row checks leftPosition against its own index, so calling notifyDataSetChanged
        // after changing leftPosition moves the highlight and the underline.
        lvadapter =new CommonAdapter<String>(getActivity(), mDatasLeft, R.layout.item_class_left) {
            private LinearLayout ltLeft;
            private View view_line;
            private TextView tv_class;

            @Override
            public void convert(ViewHolder holder, String bean,int pos) {
                ltLeft = (LinearLayout) holder.getView(R.id.lt_left);
                view_line = holder.getView(R.id.view_line);
                tv_class = (TextView) holder.getView(R.id.tv_class);
                if (leftPosition ==pos) {
                    tv_class.setTextColor(getResources().getColor(R.color.themcolor));
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    view_line.setVisibility(View.INVISIBLE);
                    tv_class.setTextColor(getResources().getColor(R.color.black));
                }
                holder.setText(R.id.tv_class,bean);
            }
        };

        classLvleft.setAdapter(lvadapter);
        classLvleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlight the tapped type, then jump the section list to the same index; this
                // works because both lists are filled from one getData() list in the same order.
                leftPosition=position;
                lvadapter.notifyDataSetChanged();
                classRecycleview.scrollToPosition(position);
            }
        });

    }

    private void initRecycleAdapter() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classRecycleview.setLayoutManager(layoutManager);
        classRecycleview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, UIUtils.dip2px(10),false));
        recycleadapter = new RecycleClassAdapter(AddDeviceFragment.this,getActivity(),mDatasRecycle);
        classRecycleview.setAdapter(recycleadapter);
        classRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Defaults to the first partly visible section. When a row past the first is fully
                // visible, a fully visible top row maps to 0; otherwise the first fully visible
                // section wins. For example, rows 3 to 5 fully visible highlights 3.
                leftPosition = layoutManager.findFirstVisibleItemPosition();
                if ((layoutManager.findLastCompletelyVisibleItemPosition() > 0)) {
                    firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstPosition == 0) {
                        leftPosition = 0;
                    } else {
                        leftPosition = firstPosition;
                    }
                }
                // Runs on every scroll event: keeps the chosen left row on screen and redraws the
                // rows so the highlight follows.
                classLvleft.smoothScrollToPosition(leftPosition);
                lvadapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * 显示选择网关列表
     */
    final void  showPopup(final String pairType, final String category, final String icon, final List<GatewaysOfHome.DataBean> data, final List<RequiresBean> requires, final String datastep){
        LogUtils.d("data=============="+JsonUtils.parseBeantojson(data));
        LogUtils.d("requires=============="+JsonUtils.parseBeantojson(requires));
        // The popup and its two title views are looked up once; every later call reuses them.
        if(commonPopupWindow==null){
            commonPopupWindow = new CommonPopupWindow(getActivity(),R.layout.popup_listview);
            commonPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

            tvClose=(TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_close);
            tvCancle=(TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_cancle);

        }

        // Built fresh on each call: one name per gateway in data, in order, then a final
        // add-new-gateway row.
        List<String> nameList=new ArrayList<>();
        tvClose.setText(UIUtils.getString(R.string.selectgateway));

        for(int i=0;i<data.size();i++){
            nameList.add(data.get(i).getDevName());
        }
        // This extra row sits at index data.size(), which is how the click handler below tells it
        // apart from a real gateway.
        nameList.add("添加新网关");

        // Listeners and adapter are set again on every call because the window is reused, so they
        // must refer to this call's data and requires.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });

        final ListView listView=(ListView) commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);

        CommonAdapter<String> adapter=new CommonAdapter<String>(getActivity(),nameList,R.layout.popup_listview_gatewayitem) {
            @Override
            public void convert(ViewHolder holder, String bean, int pos) {
                holder.setText(R.id.tv_gatewayname,bean);
            }
        };
        // Dimming is set to 0.6 when the popup opens and put back to 1.0 here, however it is
        // closed.
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last row is the add-new-gateway entry: close this picker and list the
                // gateway kinds the device needs. For example, with 2 gateways, rows 0 and 1 are
                // gateways and row 2 opens showPopupHW.
                if(data.size()==position){
                    commonPopupWindow.dismiss();
                    showPopupHW(requires);

                }else{
                    Intent intent;
                    // Infrared devices go to brand selection, carrying the device's own category
                    // and icon plus the chosen gateway's category and number.
                    if ("ircontroller".equals(pairType)){
                        intent = new Intent(getActivity(), SelectInfraredBrandActivity.class);
                        intent.putExtra("category",category);
                        intent.putExtra("icon",icon);
                        intent.putExtra("gatewayCategory", data.get(position).getCategory());
                        intent.putExtra("gatewayDevno", data.get(position).getDevNo());
                    }else{
                        // Substring test on the space-separated list: a gateway category such as
                        // GW3W is found in it, so that gateway opens GatewayActivity; any other
                        // category opens the Zigbee flow with the device step JSON.
                        if("GW1 GW1ML GW1MLD GW3 GW3ML GW3W G4S G1S".contains(data.get(position).getCategory())){
                            intent = new Intent(getActivity(), GatewayActivity.class);
                        }else{
                            intent=new Intent(getActivity(), AddZigbeeContainerActivity.class);
                            intent.putExtra("datastep",datastep);
                        }
                        // On this path category and devno describe the chosen gateway, not the
                        // device being added.
                        intent.putExtra("category",data.get(position).getCategory());
                        intent.putExtra("devno",data.get(position).getDevNo());
                    }
                    UIUtils.startActivity(intent);
                }
                // Runs for both branches, so the picker always closes after a tap.
                commonPopupWindow.dismiss();
            }
        });
        commonPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    final void  showPopupHW(final List<RequiresBean> data){
        // Unlike showPopup, a new window is built on each call, so its views and listeners belong
        // to that call only.
        final CommonPopupWindow popupWindow = new CommonPopupWindow(getActivity(),R.layout.popup_listview);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView tvClose =(TextView) popupWindow.getMenuView().findViewById(R.id.tv_close);
        TextView tvCancle =(TextView) popupWindow.getMenuView().findViewById(R.id.tv_cancle);
        List<String> nameList=new ArrayList<>();
        tvClose.setText("添加该设备需先添加网关");

        // One row per required gateway kind, showing its value text; row position matches the
        // index into data.
        for(int i=0;i<data.size();i++){
            nameList.add(data.get(i).getValue());
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        final ListView listView=(ListView) popupWindow.getMenuView().findViewById(R.id.lv_listview);

        CommonAdapter<String> adapter=new CommonAdapter<String>(getActivity(),nameList,R.layout.popup_listview_gatewayitem) {
            @Override
            public void convert(ViewHolder holder, String bean, int pos) {
                holder.setText(R.id.tv_gatewayname,bean);
            }
        };
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Asks the presenter for the chosen gateway kind's steps by key and pid; the reply
                // comes back to onSuccess as code 114 and picks the pairing screen there.
                myPresenter.stepCategory(data.get(position).getKey(),data.get(position).getPid());
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_homepage_adddevice_fragment;
    }

    @Override
    protected void initData() {
        // Both adapters must exist before the presenter calls, because the code 85 reply writes
        // straight into lvadapter and recycleadapter.
        initAdapter();
        initRecycleAdapter();
        myPresenter.steps();
        myPresenter.gateways(HomePageFragment.HOOMID);
    }

    @Override
    protected void initView() {
        // Left list stays hidden until step data arrives, and is hidden again if loading fails.
        classLvleft.setVisibility(View.GONE);
        //初始化多种缺省页面
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(),classRecycleview,null);


    }



    @Override
    public void showLoading() {
        showLoaddialog();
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
    public void onSuccess(int requestCode, Object object) {
        // The code 85 reply carries DeviceClassStep: both lists are filled from its getData()
        // list.
        if(requestCode==85){
            varyViewHelper.showDataView();
            classLvleft.setVisibility(View.VISIBLE);
            deviceClassStep = (DeviceClassStep) object;
             // A null reply or null data returns after the data view and left list are already
             // shown, leaving both lists empty.
             if(deviceClassStep==null||deviceClassStep.getData()==null)return;
            for(int i=0;i<deviceClassStep.getData().size();i++){
                // Appends one type per section, in section order, keeping left index equal to
                // section index.
                mDatasLeft.add(deviceClassStep.getData().get(i).getType());
            }
            lvadapter.notifyDataSetChanged();

            // The field is replaced with the reply's own list before it is handed to the section
            // adapter.
            mDatasRecycle=deviceClassStep.getData();
            recycleadapter.refreshDatas(mDatasRecycle,false);

        }else if(requestCode==18){
            // Stored for later clicks only; nothing is redrawn here.
            gatewaysOfHome=(GatewaysOfHome) object;
        }else if(requestCode==114){
            // The code 114 reply follows a gateway-kind choice in showPopupHW; its pair value
            // picks the screen, and the step data goes along as JSON under datastep.
            StepCategory stepCategory= (StepCategory) object;
            Intent intent;
            switch (stepCategory.getData().getPair()){

                case "wifi":
                case "scancode":
                    intent=new Intent(getActivity(), AddWifiContainerActivity.class);
                    intent.putExtra("datastep",JsonUtils.parseBeantojson(stepCategory.getData()));
                    intent.putExtra("pair",stepCategory.getData().getPair());
                    UIUtils.startActivity(intent);
                    break;
                case "qrcode":
                    intent=new Intent(getActivity(), AddSoundMusicActivity.class);
                    intent.putExtra("datastep",JsonUtils.parseBeantojson(stepCategory.getData()));
                    intent.putExtra("pair",stepCategory.getData().getPair());
                    UIUtils.startActivity(intent);
                    break;

                case "tuwire":
                    intent=new Intent(getActivity(), AddTuyaZigbeeGatewayActivity.class);
                    intent.putExtra("datastep",JsonUtils.parseBeantojson(stepCategory.getData()));
                    intent.putExtra("pair",stepCategory.getData().getPair());
                    UIUtils.startActivity(intent);
                    break;


                // Discovery opens no screen here; it calls the static selectTab instead.
                case "discovery":
                    AddNewDeviceActivity.selectTab();
                    break;
                case "blewifi":
                    intent=new Intent(getActivity(), AddDeviceContainerActivity.class);
                    intent.putExtra("datastep",JsonUtils.parseBeantojson(stepCategory.getData()));
                    intent.putExtra("pair",stepCategory.getData().getPair());
                    UIUtils.startActivity(intent);
                    break;

                // Any other pair only logs a message and opens nothing.
                default:
                    LogUtils.d("啥都么有");
                    break;

            }



        }
    }

    @Override
    public void onfailed(int requestCode, String error) {
        // A failed catalogue or gateway load swaps in the empty view and hides the left list; a
        // failed code 114 request only shows the error text as a toast.
        if(requestCode!=114) {
            varyViewHelper.showEmptyView();
            classLvleft.setVisibility(View.GONE);
        }else{
            UIUtils.showToast(error);
        }
    }
}
