/*
 * Shows the home's rooms, each with its devices, so the user can pick one device; tapping a device
 * returns it as JSON under the "json" extra with RESULT_OK and finishes. initData reads the
 * gateway and current device numbers from the intent and copies the shared home device list.
 * resetData then moves each device that fails the gateway or category test into removeDatas. Next
 * it builds the room adapter and asks the presenter for rooms. When the rooms arrive in onSuccess,
 * devices whose id appears in removeDatas are dropped, then rooms left with no devices are
 * dropped. This order matters: removeDatas and the adapter must both exist before onSuccess runs.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CustomListview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按房间选择一个设备，点击后以 json 形式返回所选设备
 */
public class SysSelectDeviceActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter>

        implements HomeDataContract.View {
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    /**
     * Outer adapter with one row per room; it starts on the empty mDatas and is refilled with the
     * filtered rooms in onSuccess.
     */
    private CommonAdapter<MyRooms.DataBean> adapter;
    private MyRooms myRooms;
    private String gatewayCategory;
    private String gatewayDevno;//网关devno
    private String devNo;//设备 ：devno
    private List<MyRooms.DataBean> mDatas = new ArrayList<>();
    private List<DeviceDateBean> devicesBeans = new ArrayList<>();
    /**
     * Working copy of the home devices; after resetData it holds only kept devices, while
     * removeDatas holds the rejected ones whose ids filter the room list.
     */
    private List<DeviceDateBean> devicesBeansAll = new ArrayList<>();
    private List<DeviceDateBean> removeDatas = new ArrayList<>();//剔除 不符合条件的设备
    private VaryViewHelper varyViewHelper;

    private void initAdapter() {
        //初始化适配器
        adapter = new CommonAdapter<MyRooms.DataBean>(SysSelectDeviceActivity.this, mDatas, R.layout.item_device_limits_parent) {
            // Reassigned on every bind, so these hold only the most recently bound row's views;
            // the click handler uses the captured devices list, not these fields.
            private ImageView itemcheckView;
            private CustomListview childListview;
            private RelativeLayout rtParent;

            @Override
            public void convert(ViewHolder holder, final MyRooms.DataBean itemdata, int position) {
                holder.setText(R.id.tv_nameroom, itemdata.getRoomName());
                itemcheckView = holder.getView(R.id.check_view);
                childListview = holder.getView(R.id.child_listview);
                rtParent = holder.getView(R.id.rt_parent);
                // Selection is per device, so the room-level check mark is hidden and the nested
                // device list is shown.
                itemcheckView.setVisibility(View.GONE);
                childListview.setVisibility(View.VISIBLE);
                final List<MyRooms.DataBean.DevicesBean> devices = itemdata.getDevices();
                // A fresh child adapter is built on every bind, over that room's own device list.
                CommonAdapter<MyRooms.DataBean.DevicesBean> childAadpter = new CommonAdapter<MyRooms.DataBean.DevicesBean>(SysSelectDeviceActivity.this, devices, R.layout.item_adddevice_checkbox_child) {
                    @Override
                    public void convert(ViewHolder holder, MyRooms.DataBean.DevicesBean itemdata, int position) {
                        holder.setImageByUrl(R.id.iv_image, itemdata.getIcon());
                        holder.setText(R.id.tv_name, itemdata.getDevName());
                        ImageView imageView = holder.getView(R.id.check_view);
                        // The filled mark goes to the device whose devNo equals the "devNo" intent
                        // extra; with no such extra nothing matches.
                        imageView.setImageResource(itemdata.getDevNo().equals(devNo) ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                    }

                };
                childListview.setAdapter(childAadpter);

                //设置条目点击事件
                childListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int posit, long id) {
                        // posit indexes the same final devices list the child adapter was built
                        // on, so the tapped row maps straight to its bean.
                        MyRooms.DataBean.DevicesBean itemdata = devices.get(posit);
                        Intent intent = new Intent();
                        intent.putExtra("json", JsonUtils.parseBeantojson(itemdata));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });


            }
        };
        lvListview.setAdapter(adapter);

    }

    /**
     * 剔除不属于当前网关或类别不符合的设备
     */
    private void resetData() {
        // Iterator.remove lets items be dropped while traversing without a
        // ConcurrentModificationException.
        for (Iterator<DeviceDateBean> iterator = devicesBeansAll.iterator(); iterator.hasNext(); ) {
            DeviceDateBean value = iterator.next();
            LogUtils.d("category========" + value.getCategory() + "==" + value.isLinkageAction());
            // Keeps a device only if its gateway number equals gatewayDevno and its category is a
            // substring of the fixed list, so "RGB" and "E8" pass and so does a fragment such as
            // "OUT"; a device on another gateway is moved to removeDatas.
            if (value.getGatewayNo() == null || !value.getGatewayNo().equals(gatewayDevno) || !"D8 D6 OUT4 E8 E4 RGB RGBW W8".contains(value.getCategory())) {
                removeDatas.add(value);
                iterator.remove();//如果不包含此属性 剔除
            }
        }
    }

    /**
     * 选择动作数据
     */
    private void selectActionContent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_deviceapad;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        // gatewayDevno drives the filtering in resetData and devNo marks the currently chosen
        // device.
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");
        devNo = getIntent().getStringExtra("devNo");
        // addAll puts the same device objects into this activity's own list, so removals in
        // resetData leave HomePageFragment's list as it is.
        devicesBeansAll.addAll(HomePageFragment.myHomeDevices.getData());
        resetData();
        // Built before the request so that onSuccess always has an adapter to reload.
        initAdapter();
        // Its outcome arrives in onSuccess or onfailed.
        myPresenter.myroomsDevices(HomePageFragment.HOOMID);

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择设备");
        // The click handler does nothing, so tapping the empty view triggers no reload.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, ltContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        varyViewHelper.setUpText("请先添加设备");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int flag, Object object) {
        hideLoaddialog();
        // Flag 10 is handled as the room list and cast to MyRooms.
        if (flag == 10) {
            myRooms = (MyRooms) object;
            //剔除不符合条件的设备
            for (int k = 0; k < myRooms.getData().size(); k++) {//房间
                // Matches are gathered first and removed after the index loops, so the lists being
                // indexed do not shift mid-scan.
                List<MyRooms.DataBean.DevicesBean> removeDevice = new ArrayList<>();
                // A room with a null device list skips this pass and also survives the empty-room
                // pass below, which checks only non-null lists.
                if (myRooms.getData().get(k).getDevices() == null) continue;

                for (int j = 0; j < myRooms.getData().get(k).getDevices().size(); j++) {//设备
                    for (int i = 0; i < removeDatas.size(); i++) {
                        // Example: removeDatas holds ids 5 and 9 and a room has devices 3, 5 and
                        // 9; only device 3 stays.
                        if (removeDatas.get(i).getId() == myRooms.getData().get(k).getDevices().get(j).getId()) {
                            LogUtils.d("删除的设备category=" + myRooms.getData().get(k).getDevices().get(j).getCategory());
                            removeDevice.add(myRooms.getData().get(k).getDevices().get(j));
                        }
                    }

                }
                myRooms.getData().get(k).getDevices().removeAll(removeDevice);
            }

            // Rooms emptied by the filtering are removed, so the list never shows a room header
            // with nothing under it.
            for (Iterator<MyRooms.DataBean> iterator = myRooms.getData().iterator(); iterator.hasNext(); ) {
                MyRooms.DataBean value = iterator.next();
                if (value.getDevices() != null && value.getDevices().size() == 0)
                    iterator.remove();
            }
            adapter.reloadListView(myRooms.getData(), true);
            // If the count is zero after filtering, the "请先添加设备" empty view is shown instead of
            // the list.
            if (adapter.getCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
        } else if (flag == 105) {
            // Flag 105 closes the screen and shows a save-success toast.
            finish();
            UIUtils.showToast("保存成功");
        }
    }

    @Override
    public void onfailed(int flag, String msg) {
        // Every failure, whatever its flag, shows the message and swaps in the empty view.
        hideLoaddialog();
        UIUtils.showToast(msg);
        //显示空页面
        varyViewHelper.showEmptyView();

    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
