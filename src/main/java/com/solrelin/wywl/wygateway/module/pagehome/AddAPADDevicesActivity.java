/*
 * Shows a picker of the current home's devices. It starts from the cached device list, keeps only
 * devices attached to the gateway named in the intent whose category is in a fixed set, and
 * records the rest in removeDatas. When the presenter returns the home's rooms (tag 10), the
 * recorded devices are stripped from each room by id, rooms left empty are dropped, and each
 * remaining room is shown with a nested device list. Tapping a device returns it as JSON with
 * RESULT_OK and closes the screen.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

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
 * Lists the devices of the given gateway, grouped by room, and returns the picked one as JSON.
 */
public class AddAPADDevicesActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.lt_container)
    LinearLayout ltContainer;
    /**
     * Backing list first handed to the room adapter; it stays empty until reloadListView supplies
     * the filtered rooms.
     */
    private List<MyRooms.DataBean> mDatas = new ArrayList<>();
    private CommonAdapter<MyRooms.DataBean> adapter;
    /**
     * Gateway number from the intent; only devices whose gateway number equals it survive
     * resetData.
     */
    private String gatewayDevno;
    private String gatewayCategory;

    private List<DeviceDateBean> devicesBeans = new ArrayList<>();
    private MyRooms myRooms;
    private VaryViewHelper varyViewHelper;
    /**
     * Device number of the current choice, drawn with the selected icon in the child lists.
     */
    private String devNo;
    /**
     * Copy of the home's cached devices; resetData removes the ones that do not qualify.
     */
    private List<DeviceDateBean> devicesBeansAll = new ArrayList<>();

    private void initAdapter() {
        // Each room row hides its own check icon and shows a nested list of that room's devices
        // instead.
        adapter = new CommonAdapter<MyRooms.DataBean>(this, mDatas, R.layout.item_device_limits_parent) {

            private ImageView itemcheckView;
            private CustomListview childListview;
            private RelativeLayout rtParent;

            @Override
            public void convert(ViewHolder helper, MyRooms.DataBean item, final int position) {
                helper.setText(R.id.tv_nameroom, item.getRoomName());
                itemcheckView = helper.getView(R.id.check_view);
                childListview = helper.getView(R.id.child_listview);
                rtParent = helper.getView(R.id.rt_parent);
                itemcheckView.setVisibility(View.GONE);
                childListview.setVisibility(View.VISIBLE);

                // Final so the click listener below picks from this same room's device list.
                final List<MyRooms.DataBean.DevicesBean> devices = item.getDevices();
                childListview.setAdapter(new CommonAdapter<MyRooms.DataBean.DevicesBean>(AddAPADDevicesActivity.this, devices, R.layout.item_adddevice_checkbox_child) {

                    @Override
                    public void convert(ViewHolder helper, MyRooms.DataBean.DevicesBean item, int position) {
                        helper.setImageByUrl(R.id.iv_image, item.getIcon());
                        helper.setText(R.id.tv_name, item.getDevName());
                        ImageView itemSelect = helper.getView(R.id.check_view);
                        // Only the device whose number equals devNo gets the selected icon; all
                        // others get the unselected one.
                        itemSelect.setImageResource(item.getDevNo().equals(AddAPADDevicesActivity.this.devNo) ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
                    }
                });
                childListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position indexes this room's devices, not the outer room list.
                        MyRooms.DataBean.DevicesBean devicesBean = devices.get(position);
                        Intent intent = new Intent();
                        // The chosen device is serialized with JsonUtils and sent back under the
                        // key "json".
                        intent.putExtra("json", JsonUtils.parseBeantojson(devicesBean));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }
        };
        lvListview.setAdapter(adapter);
    }

    /**
     * Devices filtered out by resetData; onSuccess removes devices with the same id from every
     * room.
     */
    private List<DeviceDateBean> removeDatas = new ArrayList<>();

    private void resetData() {
        Iterator<DeviceDateBean> iterator = devicesBeansAll.iterator();
        while (iterator.hasNext()) {
            DeviceDateBean next = iterator.next();
            LogUtils.d("category========" + next.getCategory() + "==" + next.isLinkageAction());
            //属于不同网关或者属于不同设备 删除
            if (next.getGatewayNo() != null && next.getGatewayNo().equals(gatewayDevno) && ("D8 D6 OUT4 E8 E4 RGB RGBW W8 DMXRGB".contains(next.getCategory()))) {
                continue;
            } else {
                removeDatas.add(next);
                iterator.remove();
            }
        }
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
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        devNo = getIntent().getStringExtra("devNo");

        // Reads the static device list held by HomePageFragment and relies on it being loaded
        // already.
        devicesBeansAll.addAll(HomePageFragment.myHomeDevices.getData());
        // Filtering runs before the request below so that removeDatas is complete by the time the
        // room list arrives.
        resetData();
        initAdapter();

        // The room list comes back through onSuccess with tag 10.
        myPresenter.myroomsDevices(HomePageFragment.HOOMID);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择设备");
        // The click handler does nothing; the helper is used only to switch between the data view
        // and the empty view.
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
    public void onSuccess(int tag, Object obj) {
        hideLoaddialog();
        if (tag == 10) {
            myRooms = (MyRooms) obj;
            //从每个房间中去掉不符合条件的设备
            for (int x = 0; x < myRooms.getData().size(); x++) {
                List<MyRooms.DataBean.DevicesBean> remove = new ArrayList<>();
                // Rooms with a null device list are skipped here and are also kept by the pass
                // below, which drops a room only when its list is non-null and empty.
                if (myRooms.getData().get(x).getDevices() == null) continue;
                for (int y = 0; y < myRooms.getData().get(x).getDevices().size(); y++) {
                    for (int z = 0; z < removeDatas.size(); z++) {
                        if (removeDatas.get(z).getId() == myRooms.getData().get(x).getDevices().get(y).getId()) {
                            LogUtils.d("删除的设备category=" + myRooms.getData().get(x).getDevices().get(y).getCategory());
                            remove.add(myRooms.getData().get(x).getDevices().get(y));
                        }
                    }
                }
                myRooms.getData().get(x).getDevices().removeAll(remove);

            }
            Iterator<MyRooms.DataBean> iterator = myRooms.getData().iterator();
            while (iterator.hasNext()){
                MyRooms.DataBean next = iterator.next();
                if(next.getDevices() != null && next.getDevices().size() == 0){
                    //删除没有改类型下的设备的房间
                    iterator.remove();
                }
            }
            adapter.reloadListView(myRooms.getData(), true);
            // The empty view appears when no room survives the filtering.
            if (adapter.getCount() == 0) {
                varyViewHelper.showEmptyView();
            } else {
                varyViewHelper.showDataView();
            }
        } else if (tag == 105) {
            finish();
            UIUtils.showToast("保存成功");
        }
    }

    @Override
    public void onfailed(int type, String msg) {
        // Any failure hides the loading dialog, shows the message and switches to the empty view.
        hideLoaddialog();
        UIUtils.showToast(msg);
        varyViewHelper.showEmptyView();
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
