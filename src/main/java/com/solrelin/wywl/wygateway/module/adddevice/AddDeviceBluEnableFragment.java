/*
 * Screen shown while Bluetooth is off. Its button opens the system Bluetooth settings, and each
 * time the fragment resumes it asks BluetoothController whether Bluetooth is on; if it is, it
 * moves the navigation graph on to the scan screen.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BluetoothController;

public class AddDeviceBluEnableFragment extends BaseFragment {

    @BindView(R.id.add_bluetooth_mesh_setting)
    Button btSettingBle;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_ble_able;
    }

    @Override
    protected void initView() {
        titleMiddle.setText("附近蓝牙设备");
        btSettingBle.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_bluetooth_mesh_setting) {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check sits in onResume rather than the click handler because coming back from the
        // settings screen resumes this fragment, so turning Bluetooth on there leads straight to
        // scanning.
        if (BluetoothController.getInstance().isBleOpen()) {
            Navigation.findNavController(activity, R.id.nav_fragment).navigate(R.id.fragment_start_scan);
        }
    }
}
