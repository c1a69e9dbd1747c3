/*
 * Lists the light groups of one device, parsed from the "data" extra, and opens either a single
 * group or the create-group flow. initData uses the two ViewModels that initView creates, so
 * initView has to run first. GroupViewModel loads groups for the device's devNo and reports status
 * codes through HttpCodeViewModel's LiveData. setHttpLive reacts to those codes by refreshing the
 * adapter or, for a missing device, going back to the main screen. Data is reloaded on every
 * resume and on swipe-to-refresh.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.adapter.GroupWithLightAdapter;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.GroupViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.HttpCodeViewModel;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.LightGroupViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupLightListActivity extends BaseActivity implements EventListener<String> {

    @BindView(R.id.rlv_lights)
    RecyclerView rlvLights;
    @BindView(R.id.ssrl_fresh)
    SwipeRefreshLayout ssrlFresh;
    private DeviceDateBean deviceDateBean;
    private GroupViewModel groupViewModel;
    private GroupWithLightAdapter groupWithLightAdapter;
    /**
     * Current group list, passed as JSON to the next screens. It is replaced when a load succeeds,
     * and the adapter is then given the new list.
     */
    private List<GroupLightBean> groupLightBeans = new ArrayList<>();
    private HttpCodeViewModel httpCodeViewModel;
    private LightGroupViewModel lightGroupViewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_light_list;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_image_right://创建灯组
                //跳转另一个添加灯的页面
                groupViewModel.step2LightCreateActivity(this, JsonUtils.parseBeantojson(deviceDateBean), JsonUtils.parseBeantojson(groupLightBeans));
                break;
        }
    }

    @Override
    public void init() {
        super.init();


    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        groupViewModel.InitializationData(deviceDateBean.getDevNo());
        groupViewModel.setHttpLiveData(httpCodeViewModel);
        // Swipe-to-refresh runs the same load as onResume.
        ssrlFresh.setOnRefreshListener(() -> freshData());
        setHttpLive();
    }

    @Override
    protected void initView() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        groupViewModel = new ViewModelProvider(this, factory).get(GroupViewModel.class);
        httpCodeViewModel = new ViewModelProvider(this, factory).get(HttpCodeViewModel.class);
        titleBar.titleMiddle.setText(getString(R.string.string_lightgroup_manager));
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_add);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setOnClickListener(this);
        groupWithLightAdapter = new GroupWithLightAdapter(groupLightBeans, this, true);
        rlvLights.setLayoutManager(new LinearLayoutManager(this));
        rlvLights.setAdapter(groupWithLightAdapter);
        //设置点击事件
        groupWithLightAdapter.setOnChildClickListener((parent, view, position) -> {
            switch (view.getId()) {
                case R.id.itemGroupContainer://进入该灯组
                    GroupLightBean groupLightBean = groupWithLightAdapter.getItemData(position);
                    groupViewModel.step2LightSingleActivity(this, JsonUtils.parseBeantojson(deviceDateBean), JsonUtils.parseBeantojson(groupLightBean), JsonUtils.parseBeantojson(groupLightBeans));
                    break;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        freshData();
    }

    /**
     * The spinner is stopped as soon as the request starts, not when data arrives; results come
     * back through setHttpLive.
     */
    private void freshData() {
        groupViewModel.getLightGroupParams();
        ssrlFresh.setRefreshing(false);
    }


    private void setHttpLive() {
        httpCodeViewModel.getHttpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Every status code hides the loading dialog first.
                hideLoaddialog();
                switch (integer) {
                    case 24://灯组数据请求成功
                        groupLightBeans = groupViewModel.getGroupLightBeans();
                        groupWithLightAdapter.setData(groupLightBeans);
                        groupWithLightAdapter.notifyDataSetChanged();
                        break;
                    case 25:
                        // Code 25 acts only when the error message is DEVICE_NOT_EXIST. It then
                        // dispatches a device-remove event, starts MainActivity and finishes this
                        // screen; other messages are ignored.
                        if (groupViewModel.getErrorMsg().equals("DEVICE_NOT_EXIST")) {
                            TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", null));
                            startActivity(new Intent(GroupLightListActivity.this, MainActivity.class));
                            finish();

                        }
                        break;
                }
            }
        });
    }


    @Override
    public void performed(Event<String> event) {

    }


}
