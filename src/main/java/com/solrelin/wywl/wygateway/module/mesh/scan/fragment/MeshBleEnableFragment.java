/*
 * Asks the user to turn Bluetooth on: a button opens the system Bluetooth settings, and each time
 * the fragment resumes it checks again through LeBluetooth and moves on to the scan screen when
 * that check returns true. Coming back from the settings screen triggers onResume, so turning
 * Bluetooth on there leads straight into scanning.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;

public class MeshBleEnableFragment extends BaseFragment {

    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.add_bluetooth_mesh_setting)
    Button btSettingBle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mesh_ble_able;
    }

    @Override
    protected void initView() {
        titleMiddle.setText("附近蓝牙设备");
        // Uses a method reference to this class's onClick, which handles only the settings button.
        btSettingBle.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_bluetooth_mesh_setting) {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first display included, so if the check already passes the
        // screen navigates to start_scan at once.
        if (LeBluetooth.getInstance().enable(getContext())) {
            Navigation.findNavController(activity, R.id.nav_one_fragment)
                    .navigate(R.id.start_scan);
        }
    }
}
