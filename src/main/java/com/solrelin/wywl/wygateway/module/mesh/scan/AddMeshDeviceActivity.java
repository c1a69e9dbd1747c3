/*
 * Hosts the mesh device add flow in a navigation fragment. On back press it broadcasts a
 * device-add-finished mesh event before the default back handling runs.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan;

import android.text.TextUtils;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;

/**
 * 添加蓝牙mesh设备，扫描界面
 */
public class AddMeshDeviceActivity extends BaseActivity {
    private static final String TAG = AddMeshDeviceActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_mesh;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        NavController controller = Navigation.findNavController(this, R.id.nav_one_fragment);
        // A non-empty label on the current navigation destination selects the first path: pop back
        // to and including the add_guide destination, send the event, then finish. An empty or
        // null label only sends the event.
        if (!TextUtils.isEmpty(controller.getCurrentDestination().getLabel())) {
            controller.popBackStack(R.id.add_guide, true);
            TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", null));
            finish();
        } else {
            TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ADD_FINISH", null));
        }
        super.onBackPressed();
    }

}
