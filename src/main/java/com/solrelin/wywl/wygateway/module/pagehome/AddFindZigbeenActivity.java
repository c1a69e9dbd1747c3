/*
 * Lets the user review the Zigbee devices a gateway discovered, give each one a name and a room,
 * and then add them one at a time. initData asks the presenter for the home's rooms and parses the
 * intent's device JSON. When the rooms arrive (result code 10), every device gets its own copy of
 * the room list with the first room preselected, and the list is shown. Pressing confirm starts a
 * chain: addDevice pops one device and sends it to the presenter, a code-101 success renames that
 * device through the Tuya SDK, and either rename callback calls addDevice again. The chain ends
 * when the list is empty, and the app then returns to MainActivity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.AddDeviceSuccess;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFindZigbeenActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list handed to the adapter; addDevice removes from its head, so it also serves as
     * the queue of devices still to be sent.
     */
    private List<DeviceDateBean> mDatas = new ArrayList<>();
    /**
     * dataDevices is the raw device JSON from the intent's "data" extra; gatewayDevno is the
     * "devno" extra and is passed as the gateway id on every add request.
     */
    private String dataDevices, gatewayDevno;
    /**
     * Parsed devices; their data list receives the per-device room copies and is then given to the
     * adapter.
     */
    private SeekDevices seekDevices;
    private CommonRecyclerViewAdapter<DeviceDateBean> adapterAddDevice;
    /**
     * Tuya handle for the most recently added device, replaced on each code-101 result and used
     * only to rename that device.
     */
    private ITuyaDevice mDevice;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Room list from the last code-10 result; its first room is marked selected before the list is
     * copied into each device.
     */
    private MyRooms myRooms;
    /**
     * Counts code-101 successes since the last confirm press; it is reset there and only ever
     * logged.
     */
    private int ADDNUMBER;//添加成功的个数

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addfindzigbee;
    }

    @Override
    protected void initView() {
        tvConfirm.setOnClickListener(this::onChildClick2);
        titleBar.titleMiddle.setText("添加设备");
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // The loading dialog shown here is hidden only when the chain ends, either in addDevice's
        // empty branch or in onfailed.
        if (v.getId() == R.id.tv_confirm) {
            ADDNUMBER = 0;
            showLoaddialog();
            addDevice();
        }
    }

    //将定位到获取第一个设备然后移除，并将集合传入涂鸦添加
    private void addDevice() {
        if (mDatas != null && mDatas.size() > 0) {
            DeviceDateBean deviceDateBean = mDatas.remove(0);
            MyRooms myRooms = deviceDateBean.getMyRooms();
            // Copies the selected room's name and id onto the device. After a grid click only one
            // room is selected; if none is selected, the device keeps whatever room id it already
            // had.
            for (int i = 0; i < myRooms.getData().size(); i++) {
                if (myRooms.getData().get(i).isSelect()) {
                    deviceDateBean.setRoomName(myRooms.getData().get(i).getRoomName());
                    deviceDateBean.setRoomId(myRooms.getData().get(i).getId());
                }
            }
            // A name typed in the row editor (devNameLs) takes precedence over the discovered
            // name.
            String Name = deviceDateBean.getDevNameLs() == null ? deviceDateBean.getDevName() : deviceDateBean.getDevNameLs();
            // roomId + "" turns the id into text for the request; the presenter's answer arrives
            // in onSuccess or onfailed.
            myPresenter.tuyaAddDiscovery(gatewayDevno, deviceDateBean.getDevNo(), HomePageFragment.HOOMID, deviceDateBean.getRoomId() + "", Name);
        } else {
            // Empty list: every queued device has been sent, so the dialog closes, "refresh" is
            // stored under the "refresh" key, and MainActivity is started.
            hideLoaddialog();
            UIUtils.showToast(UIUtils.getString(this, R.string.addsuccess));
            SPutils.put("refresh", "refresh");
            UIUtils.startActivity(MainActivity.class);
        }
    }

    @Override
    protected void initData() {
        // onSuccess code 10 uses adapterAddDevice, which setAdapter creates at the end of this
        // method.
        myPresenter.myrooms(HomePageFragment.HOOMID);
        dataDevices = getIntent().getStringExtra("data");
        gatewayDevno = getIntent().getStringExtra("devno");
        // The device list is only read later, once the rooms have arrived in onSuccess.
        seekDevices = JsonUtils.parseJsonToBean(dataDevices, SeekDevices.class);
        setAdapter();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * 设置添加的设备展示
     */
    private void setAdapter() {
        adapterAddDevice = new CommonRecyclerViewAdapter<DeviceDateBean>(this, mDatas) {
            private GridView gridView;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_recycle_device_room;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, DeviceDateBean deviceDateBean, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                EditText etTitle = (EditText) holder.getView(R.id.et_title);
                ImageView ivEditor = (ImageView) holder.getView(R.id.iv_editor);
                ImageView ivOk = (ImageView) holder.getView(R.id.iv_ok);
                tvTitle.setText(deviceDateBean.getDevNameLs() != null ? deviceDateBean.getDevNameLs() : deviceDateBean.getDevName());
                holder.setImage(R.id.iv_image, deviceDateBean.getIcon());
                gridView = (GridView) holder.getView(R.id.grid_view);
                // The pencil tap switches the row into edit mode: the title is hidden and the
                // input field and confirm icon are shown.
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
                        if (TextUtils.isEmpty(etTitle.getText().toString())) {
                            UIUtils.showToast("设备名称不能为空");
                        } else {
                            tvTitle.setText(etTitle.getText().toString());
                            // The name is stored on the bean as devNameLs, where both the row
                            // title and addDevice read it; the list is then redrawn.
                            items.get(position).setDevNameLs(etTitle.getText().toString());
                            notifyDataSetChanged();
                            tvTitle.setVisibility(View.VISIBLE);
                            etTitle.setVisibility(View.GONE);
                            ivEditor.setVisibility(View.VISIBLE);
                            ivOk.setVisibility(View.GONE);
                            hideInputMethod(etTitle);
                        }
                    }
                });
                // Rooms come from this device's own MyRooms copy, so highlighting a room for one
                // device does not change another device's selection.
                CommonAdapter<MyRooms.DataBean> adapter = new CommonAdapter<MyRooms.DataBean>(context, deviceDateBean.getMyRooms().getData(), R.layout.item_textview) {

                    @Override
                    public void convert(ViewHolder holder, MyRooms.DataBean item, int position) {
                        TextView textView = (TextView) holder.getView(R.id.textview);
                        textView.setText(item.getRoomName());
                        if (item.isSelect()) {
                            textView.setTextColor(UIUtils.getColor(R.color.themcolor));
                            textView.setBackgroundResource(R.drawable.bg_linkgrammar_select);
                        } else {
                            textView.setTextColor(UIUtils.getColor(R.color.black));
                            textView.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);
                        }
                    }
                };
                gridView.setAdapter(adapter);
                // Clicking a room makes it the only selected one for this device. For example,
                // clicking index 2 of four rooms leaves only index 2 selected, and the grid is
                // then redrawn.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                        for (int i = 0; i < deviceDateBean.getMyRooms().getData().size(); i++) {
                            List<MyRooms.DataBean> data = deviceDateBean.getMyRooms().getData();
                            if (i == pos) {
                                data.get(pos).setSelect(true);
                            } else {
                                data.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapterAddDevice);
    }

    /**
     * 关闭键盘
     */
    protected void hideInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Left empty; the confirm flow shows and hides its own dialog instead.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Code 101 means one device was added. Its number and name are read back from the result,
        // and the device is renamed through the Tuya SDK before the next device is sent.
        if (code == 101) {
            ADDNUMBER += 1;
            AddDeviceSuccess addDeviceSuccess = (AddDeviceSuccess) data;
            mDevice = TuyaHomeSdk.newDeviceInstance(addDeviceSuccess.getData().getDevNo());
            // Both callbacks continue the chain, so a rename outcome always moves on to the next
            // device.
            mDevice.renameDevice(addDeviceSuccess.getData().getDevName(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    LogUtils.d("Tuya重命名失败=" + code + error);
                    // The device is already added, so a failed rename still moves on to the next.
                    addDevice();
                }

                @Override
                public void onSuccess() {
                    LogUtils.d("Tuya重命名成功");
                    addDevice();
                }
            });
            LogUtils.d("===============" + ADDNUMBER + "=" + mDatas.size());
        } else if (code == 10) {
            myRooms = (MyRooms) data;
            // The first room is preselected only when the list has at least one entry.
            if (myRooms.getData() != null && !myRooms.getData().isEmpty()) myRooms.getData().get(0).setSelect(true);
            for (int i = 0; i < seekDevices.getData().size(); i++) {
                // A JSON round trip gives each device a separate MyRooms object. Sharing one
                // object would make every row show the same room selection.
                MyRooms roomsCopy = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(myRooms), MyRooms.class);
                seekDevices.getData().get(i).setMyRooms(roomsCopy);
            }
            // The adapter now shows the parsed devices with their room grids.
            adapterAddDevice.refreshDatas(seekDevices.getData(), true);
        }
    }

    @Override
    public void onfailed(int code, String msg) {
        hideLoaddialog();
        UIUtils.showToast(msg);
    }
}
