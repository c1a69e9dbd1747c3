/*
 * Shows the Bluetooth gateway settings layout; its setup hooks are empty, so the screen is a
 * static layout.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;

//蓝牙网关详情页面
public class BluetoothGatewaySettingActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bluetooth_gateway_setting;
    }

    @Override
    protected void initView() {

    }
}
