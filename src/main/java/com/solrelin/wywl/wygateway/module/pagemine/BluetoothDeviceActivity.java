/*
 * Sets the title and adds a BluetoothDeviceFragment into the layout's container, so the screen's
 * content is that fragment.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.module.pagehome.BluetoothDeviceFragment;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class BluetoothDeviceActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bluetooth_device;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //设置Title值
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.mine_bluetooth));
        // The fragment is added whenever initView runs, and commit only schedules the transaction,
        // so the fragment shows up after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.bluetooth_device_container,new BluetoothDeviceFragment()).commit();

    }

}
