/*
 * Hosts the Bluetooth gateway device list fragment and opens the gateway settings screen from the
 * title bar's right icon. The fragment is attached once into its container.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class BluetoothGatewayActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bluetooth_gateway;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_image_right:
                UIUtils.startActivity(BluetoothGatewaySettingActivity.class);
                break;
        }
    }

    @Override
    protected void initView() {
        // Shows the right title icon and makes the activity its click listener; `onChildClick2`
        // below matches the icon's id to open settings.
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        titleBar.titleImageRight.setOnClickListener(this);
        // The fragment is added only when the container does not already hold a restored instance.
        if (getSupportFragmentManager().findFragmentById(R.id.bluetooth_gateway_list) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.bluetooth_gateway_list, new BluetoothGatewayDeviceFragment()).commit();
        }
    }
}
