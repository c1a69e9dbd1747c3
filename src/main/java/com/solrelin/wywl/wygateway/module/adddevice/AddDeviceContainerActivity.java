/*
 * Hosts the add-device navigation graph and owns its Bluetooth side. It starts BLEService during
 * setup and copies the "datastep" intent extra into a static field that AddDeviceGuideFragment
 * reads. On destruction it stops the service, then disconnects and stops scanning through the
 * shared BluetoothController. Up navigation is handed to the controller of the nav_fragment host.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.CheckPermissionsActivity;
import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BluetoothController;
import com.solrelin.wywl.wygateway.module.adddevice.service.BLEService;

public class AddDeviceContainerActivity extends CheckPermissionsActivity {

    private Intent intentService;
    /**
     * This field is static, so its value outlives the activity and each new launch replaces it; it
     * is null when the extra is absent.
     */
    public static String datastep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adddevice_container;
    }

    @Override
    protected void initData() {
        initService();
    }

    @Override
    protected void initView() {
        datastep = getIntent().getStringExtra("datastep");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same Intent that initService started, so the service started there is the one
        // stopped.
        stopService(intentService);
        BluetoothController.getInstance().disconnect();
        BluetoothController.getInstance().stopScanBLE();
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController controller = NavHostFragment.findNavController(getSupportFragmentManager().findFragmentById(R.id.nav_fragment));
        return controller.navigateUp();
    }

    /**
     * 启动蓝牙服务
     */
    private void initService() {
        intentService = new Intent(this, BLEService.class);
        startService(intentService);
    }
}
