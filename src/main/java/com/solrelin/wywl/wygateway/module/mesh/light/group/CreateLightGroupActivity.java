/*
 * Lets the user pick online lights and either create a new light group from them or add them to an
 * existing group. initData reads the group address, room and current members from intent extras.
 * initView wires four view models whose live data drive the screen: the online-light list fills
 * the adapter, minus lights already in the group. Subscribe results then decide whether to save,
 * to offer a save of the partial result, or to give up, and HTTP result codes close the screen.
 * btStatus records whether the button creates or saves.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.light.group.adapter.LightAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.UpdateLightGroupBean;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.CreateGroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.GroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.HttpCodeViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SubGroupViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateLightGroupActivity extends BaseActivity implements EventListener<String> {
    private static final String TAG = CreateLightGroupActivity.class.getSimpleName();
    private CreateGroupViewModel createGroupViewModel;
    private SubGroupViewModel subGroupViewModel;
    private HttpCodeViewModel httpCodeViewModel;
    private GroupViewModel groupViewModel;
    @BindView(R.id.rlv_light_list)
    RecyclerView rlvLightList;
    private int btStatus = 0; //0 创建按钮 1 保存按钮
    private List<GroupLightBean> groupLightBeans = new ArrayList<>();
    @BindView(R.id.add_light_group)
    Button addLightGroup;
    private String roomName;
    private DeviceDateBean deviceDateBean;
    private int groupAdr;
    private int roomId;
    /**
     * Only handed to the adapter at construction; later lists reach the adapter through setData.
     */
    private List<DeviceDateBean> mDevices = new ArrayList<DeviceDateBean>();
    private LightAdapter mListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_light_group;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // With btStatus 1 the button saves the devices that subscribed successfully; otherwise it
        // starts subscribing the checked devices.
        if (v.getId() == R.id.add_light_group) {
            if (btStatus == 1) {
                saveSuccessDevices();
            } else {
                buildDevice2Sub();
            }
        }
    }

    @Override
    protected void initData() {
        // The group address arrives as a decimal string, and a non-numeric value makes parseInt
        // throw; without it groupAdr stays 0 unless the data extra supplies one below.
        String adr = getIntent().getStringExtra("groupAddress");
        roomId = getIntent().getIntExtra("roomId", 0);
        roomName = getIntent().getStringExtra("roomName");
        if (adr != null) {
            groupAdr = Integer.parseInt(adr);
        }
        String deviceDate = getIntent().getStringExtra("data");
        String lightData = getIntent().getStringExtra("lightData");
        // lightData lists the lights already in the group; it is used to filter the online list
        // and to build the full member list on update.
        groupLightBeans = JsonUtils.parseJsonToList(lightData, new TypeToken<List<GroupLightBean>>() {
        }.getType());
        // A data extra means an existing group is being extended. Its room and the address field
        // of its devParams JSON override the values read above, and a non-null deviceDateBean
        // later selects update instead of create.
        deviceDateBean = JsonUtils.parseJsonToBean(deviceDate, DeviceDateBean.class);
        if (deviceDate != null) {
            roomId = deviceDateBean.getRoomId();
            roomName = deviceDateBean.getRoomName();
            NodeAttributes nodeAttributes = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), NodeAttributes.class);
            groupAdr = Integer.parseInt(nodeAttributes.address);
            titleBar.titleMiddle.setText(getString(R.string.string_sub_lightgroup));
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(getString(R.string.string_create_group));
        addLightGroup.setOnClickListener(this);
        mListAdapter = new LightAdapter(mDevices, this, false);
        rlvLightList.setLayoutManager(new LinearLayoutManager(this));
        rlvLightList.setAdapter(mListAdapter);
        // All four view models come from the same factory and are scoped to this activity.
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        createGroupViewModel = new ViewModelProvider(this, factory).get(CreateGroupViewModel.class);
        subGroupViewModel = new ViewModelProvider(this, factory).get(SubGroupViewModel.class);
        httpCodeViewModel = new ViewModelProvider(this, factory).get(HttpCodeViewModel.class);
        groupViewModel = new ViewModelProvider(this, factory).get(GroupViewModel.class);
        // Observers are registered first; then createGroupViewModel is asked to load its data, and
        // both it and groupViewModel get the shared HTTP live data to report result codes through.
        setOnlineDeviceData();
        setSubDeviceLive();
        setHttpLive();
        createGroupViewModel.InitializationData();
        createGroupViewModel.setHttpLiveData(httpCodeViewModel);
        groupViewModel.setHttpLiveData(httpCodeViewModel);
        mListAdapter.setOnChildClickListener((parentView, childView, position) -> {

            // Tapping the state icon turns state 3 into 4, and for any other state it toggles the
            // check mark. The button is then enabled at full opacity only while at least one item
            // is checked; otherwise it is disabled at 0.3 alpha.
            if (childView.getId() == R.id.iv_sub_state) {
                DeviceDateBean deviceDateBean = mListAdapter.getItemData(position);
                if (deviceDateBean.getState() == 3) {
                    deviceDateBean.setState(4);
                } else {
                    deviceDateBean.setCheck(!deviceDateBean.isCheck());
                }
                mListAdapter.notifyItemChanged(position);
                addLightGroup.setEnabled(mListAdapter.getCheckData().size() != 0);
                addLightGroup.setAlpha(mListAdapter.getCheckData().size() != 0 ? 1 : 0.3f);

            } else if (childView.getId() == R.id.bt_sub_retry) {
                // Retry subscribes just this one device again, to the same group address.
                DeviceDateBean device = mListAdapter.getItemData(position);
                List<DeviceDateBean> deviceDateBeans = new ArrayList<>();
                deviceDateBeans.add(device);
                subGroupViewModel.subDevices2Group(true, deviceDateBeans, groupAdr);
            }
        });
    }

    private void setHttpLive() {
        // Code 22 hides the loading dialog, dispatches a device-add-finish mesh event, opens the
        // success step and closes. Codes 32 and 33 only hide the dialog and close. Code 23
        // subscribes every device currently listed again, and any other code is ignored.
        httpCodeViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                switch (code) {
                    case 22:
                        hideLoaddialog();
                        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", null));
                        createGroupViewModel.step2CreateGroupSuccess(CreateLightGroupActivity.this);
                        finish();
                        break;
                    case 32:
                        hideLoaddialog();
                        finish();
                        break;
                    case 33:
                        hideLoaddialog();
                        finish();
                        break;
                    case 23:
                        subGroupViewModel.subDevices2Group(true, mListAdapter.getItem(), groupAdr);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void setSubDeviceLive() {
        // Only action 3 of a subscribe result is acted on. With no failed addresses, every listed
        // device is saved. With fewer failures than listed devices, the button comes back as a
        // save button. Otherwise the screen closes, first opening the failure screen when a new
        // group was being created. Example: of 5 devices, 2 failed gives the save button; 5 failed
        // closes the screen.
        subGroupViewModel.getSubDeviceLive().observe(this, subDeviceBean -> {
            if (subDeviceBean.isSubType()) {
                if (subDeviceBean.getAction() == 3) {
                    if (subDeviceBean.getFailAdrs().size() == 0) {
                        //全部成功
                        saveDevices2Group(mListAdapter.getItem());
                    } else if (subDeviceBean.getFailAdrs().size() < mListAdapter.getItem().size()) {
                        //部分失败
                        addLightGroup.setVisibility(View.VISIBLE);
                        addLightGroup.setEnabled(true);
                        addLightGroup.setAlpha(1.0f);
                        btStatus = 1;
                    } else {
                        //全部失败
                        if (deviceDateBean == null)
                            step2FailedActivity();
                        finish();
                    }
                }
                //更新状态
                mListAdapter.notifyDataSetChanged();
            } else {
                // For the other result type, action 3 hides the loading dialog and closes the
                // screen, opening the failure screen only when creating.
                if (subDeviceBean.getAction() == 3) {
                    hideLoaddialog();
                    if (deviceDateBean == null)
                        step2FailedActivity();
                    finish();
                }
            }
        });
    }

    private void saveSuccessDevices() {
        // Only devices in state 2 go into the save; all others are left out.
        List<DeviceDateBean> deviceDateBeans = mListAdapter.getItem();
        List<DeviceDateBean> deviceSuccess = new ArrayList<>();
        for (int i = 0; i < deviceDateBeans.size(); i++) {
            if (deviceDateBeans.get(i).getState() == 2)
                deviceSuccess.add(deviceDateBeans.get(i));
        }
        saveDevices2Group(deviceSuccess);
    }

    private void saveDevices2Group(List<DeviceDateBean> deviceDateBeans) {

        // An existing group is updated with its old and new members together; otherwise a new
        // group is created with the given address, room and name.
        showLoaddialog();
        //部分成功或者全部成功  状态更改
        if (deviceDateBean != null)
            updateLightGroupParams(deviceDateBeans);
        else {
            createGroupViewModel.createGroup(deviceDateBeans, groupAdr, roomId, roomName, "灯组");
        }
    }

    private void setOnlineDeviceData() {
        // Each emission replaces the adapter data and checks every item. Lights already in the
        // group are removed first when lightData listed any, and an empty result hides the button
        // while keeping its space.
        createGroupViewModel.getOnlineLights().observe(this, deviceDateBeans -> {
            List<DeviceDateBean> comparisonData = deviceDateBeans;
            if (groupLightBeans != null && groupLightBeans.size() > 0) {
                comparisonData = comparisonData(deviceDateBeans);
            }
            addLightGroup.setVisibility(comparisonData.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            mListAdapter.setData(comparisonData);
            mListAdapter.setAllChecks(comparisonData);
        });
    }

    private void buildDevice2Sub() {

        // The checked devices become the whole list, so later result states concern only them. The
        // button stays gone until a subscribe result brings it back.
        List<DeviceDateBean> deviceDateBeans = mListAdapter.getCheckData();
        if (deviceDateBeans.size() == 0) {
            UIUtils.showToast("请选择设备");
            return;
        }
        mListAdapter.setData(deviceDateBeans);
        subGroupViewModel.setDeviceDatas(deviceDateBeans);
        addLightGroup.setVisibility(View.GONE);
        subGroupViewModel.subDevices2Group(true, deviceDateBeans, groupAdr);
    }

    /**
     * 过滤掉已在灯组中的设备
     */
    private List<DeviceDateBean> comparisonData(List<DeviceDateBean> lightDates) {
        // Matching is by devNo: a light is kept only when no current member has an equal devNo.
        // Example: online A, B, C with member B returns A and C. An empty input gives an empty
        // list.
        List<DeviceDateBean> dates = new ArrayList<>();
        boolean flag = false;
        if (lightDates.size() > 0) {
            for (DeviceDateBean lightDate : lightDates) {
                flag = false;
                for (GroupLightBean groupLightBean : groupLightBeans) {
                    // equals is called on the online light's devNo, so that value must not be
                    // null.
                    if (lightDate.getDevNo().equals(groupLightBean.getDevNo())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag)
                    dates.add(lightDate);
            }
        }
        return dates;
    }


    private void step2FailedActivity() {
        // Passes on the extras this screen received, so a retry from the failure screen rebuilds
        // it with the same group address, lights and room.
        createGroupViewModel.step2CreateGroupFail(this, getIntent().getStringExtra("lightData"), getIntent().getStringExtra("groupAddress"),
                getIntent().getStringExtra("roomName"), getIntent().getIntExtra("roomId", 0));
    }

    private void updateLightGroupParams(List<DeviceDateBean> deviceDateBeans) {
        showLoaddialog();
        UpdateLightGroupBean updateLightGroupBean = new UpdateLightGroupBean();
        // The payload names the group device by its devNo. lightDevNoList holds the old members
        // followed by the new ones, so it carries the full membership. Example: members A and B
        // plus new C give A, B, C.
        updateLightGroupBean.setDevNo(deviceDateBean.getDevNo());
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < groupLightBeans.size(); i++) {
            strings.add(groupLightBeans.get(i).getDevNo());
        }
        for (int i = 0; i < deviceDateBeans.size(); i++) {
            strings.add(deviceDateBeans.get(i).getDevNo());
        }

        updateLightGroupBean.setLightDevNoList(strings.toArray());
        // Sent as JSON through groupViewModel, which was given httpCodeViewModel in initView, the
        // live data observed in setHttpLive.
        groupViewModel.updateLightGroupParams(JsonUtils.parseBeantojson(updateLightGroupBean));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void performed(Event<String> event) {
        // Mesh events are only logged.
        LogUtils.i("LightC event = " + event.getType());
    }
}
