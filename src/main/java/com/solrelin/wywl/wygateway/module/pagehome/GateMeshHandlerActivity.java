/*
 * A screen for managing the child devices of a mesh gateway. createStartIntent puts the gateway
 * number, hardware category and MAC into extras, and init reads them back into fields. initView
 * wires the delete and add buttons. On a click, onChildClick2 filters the shared device list in
 * HomePageFragment.myHomeDevices. If matches exist it opens the delete or add screen with the list
 * as JSON, otherwise it shows a toast. Because the filter uses the fields set in init, init must
 * run before any click.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GateMeshHandlerActivity extends BaseActivity {

    public static final String MESH_GATEWAY_NO = "MESH_GATEWAY_NO";
    public static final String MESH_GATEWAY_CATEGORY = "MESH_GATEWAY_CATEGORY";
    public static final String MESH_GATEWAY_MAC = "MESH_GATEWAY_MAC";
    private String gatewayNo;//mesh主网关
    private String gatewayCategory;//网关硬件类型
    private String gatewayMac;//网关mac

    /**
     * The extra keys are the same constants init reads. An extra left out of the intent becomes a
     * null field, and null then matches nothing that needs equality.
     */
    public static Intent createStartIntent(Context context, String gatewayNo, String category, String gatewayMac) {
        Intent intent = new Intent(context, GateMeshHandlerActivity.class);
        intent.putExtra(MESH_GATEWAY_CATEGORY, category);
        intent.putExtra(MESH_GATEWAY_NO, gatewayNo);
        intent.putExtra(MESH_GATEWAY_MAC, gatewayMac);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gateway_mesh_handler;
    }

    @Override
    public void init() {
        super.init();
        gatewayNo = getIntent().getStringExtra(MESH_GATEWAY_NO);
        gatewayCategory = getIntent().getStringExtra(MESH_GATEWAY_CATEGORY);
        gatewayMac = getIntent().getStringExtra(MESH_GATEWAY_MAC);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("管理子设备");
        // The activity itself listens to both buttons. The ids are checked again in onChildClick2.
        this.findViewById(R.id.meshManagerDelete).setOnClickListener(this);
        this.findViewById(R.id.meshManagerAdd).setOnClickListener(this);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // super.onChildClick2 runs first for every view. Only these two buttons go on to the
        // filtering below.
        if (R.id.meshManagerDelete != v.getId() && R.id.meshManagerAdd != v.getId()) {
            return;
        }
        // Reads the device list shared through HomePageFragment's static holder. A null or empty
        // list leaves canBindList empty, which leads to the toast.
        List<DeviceDateBean> deviceDatalist = HomePageFragment.myHomeDevices.getData();
        List<DeviceDateBean> canBindList = new ArrayList<>();
        if (deviceDatalist != null && !deviceDatalist.isEmpty()) {
            for (DeviceDateBean deviceDate : deviceDatalist) {
                String category = deviceDate.getCategory();
                if (R.id.meshManagerDelete == v.getId()) {//取bindNo是自己的
                    if (TextUtils.isEmpty(deviceDate.getGatewayNo())) {
                        continue;
                    }
                    // Example: with gatewayNo "G1", a device whose gateway number is "G1" and
                    // whose category is "BS5" is listed for removal. A device bound to "G2" is
                    // skipped.
                    if (Objects.equals(deviceDate.getGatewayNo(), gatewayNo)) {//绑定的是自己
                        if (Objects.equals("BRCB1", category) || Objects.equals("BS5", category)) {//符合绑定规范
                            canBindList.add(deviceDate);
                        }
                    }
                } else if (R.id.meshManagerAdd == v.getId()) {//取未绑定的
                    // An empty gateway number and the literal "notbind" both count as unbound.
                    if (TextUtils.isEmpty(deviceDate.getGatewayNo()) || Objects.equals("notbind", deviceDate.getGatewayNo())) {
                        //没有绑定的设备
                        if (Objects.equals("BRCB1", category) || Objects.equals("BS5", category)) {//符合绑定规范
                            canBindList.add(deviceDate);
                        } else if (Objects.equals("GBGS3", category) && Objects.equals(deviceDate.getDevNo(), gatewayMac)) {
                            canBindList.add(deviceDate);
                        }
                    }
                }
            }
        }
        Intent intent;
        if (canBindList.isEmpty()) {
            String tips = "";
            if (R.id.meshManagerDelete == v.getId()) {//删除的页面提示语
                tips = "没有绑定子设备";
            } else if (R.id.meshManagerAdd == v.getId()) {//绑定的页面提示语
                tips = "没有可以绑定的设备，请先去添加";
            }
            UIUtils.showToast(tips);
        } else {
            if (R.id.meshManagerDelete == v.getId()) {
                // The filtered devices go over as a JSON string together with the gateway number
                // and category. The MAC is not passed on.
                intent = MeshGatewayDeleteActivity.createStartIntent(this, JsonUtils.parseBeantojson(canBindList), gatewayNo, gatewayCategory);
                startActivity(intent);
            } else if (R.id.meshManagerAdd == v.getId()) {
                intent = MeshGatewayAddActivity.createStartIntent(this, JsonUtils.parseBeantojson(canBindList), gatewayNo, gatewayCategory);
                startActivity(intent);
            }
        }
    }
}
