/*
 * Hosts a Bluetooth mesh switch screen that swaps two fragments in one container. It shows a
 * control fragment while the device is online and an offline fragment otherwise, and recolours the
 * title and container to match. refreshState does all the switching; initView, node-status and
 * disconnect events, and refreshUi call it. While paused, refreshState does nothing. Listeners
 * added in initData are removed in onDestroy.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.BluetoothLnFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.fragment.OfflineFragment;

/**
 * 蓝牙开关
 */
public class BluetoothLnOnOffActivity extends BaseMeshActivity implements EventListener<String> {

    /**
     * Both fragments are created lazily on first need and then kept, so later switches only hide
     * and show them rather than rebuilding.
     */
    private Fragment mOnOffFragment;
    private Fragment mOfflineFragment;
    /**
     * Set in onPause and cleared in onResume.
     */
    private boolean isPause;
    @BindView(R.id.lnTitle)
    View lnTitle;
    @BindView(R.id.lnOnOffContainer)
    View lnOnOffContainer;

    public static Intent createStartIntent(Context context, String mac, String category, String deviceName,
                                           int address) {
        Intent intent = new Intent(context, BluetoothLnOnOffActivity.class);
        intent.putExtra("data_mesh_device_name", deviceName);
        intent.putExtra("data_mesh_mac", mac);
        intent.putExtra("data_mesh_address", address);
        intent.putExtra("data_mesh_device_category", category);
        return intent;
    }

    private void refreshState() {
        // Requests arriving while paused are dropped, not deferred.
        if (isPause) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (isOnline()) {
            if (mOnOffFragment == null) {
                mOnOffFragment = new BluetoothLnFragment();
                // Only the online fragment receives the device bundle.
                mOnOffFragment.setArguments(createFragmentBundle());
            }
            // Each fragment is added once; adding an already-added fragment makes FragmentManager
            // throw.
            if (!mOnOffFragment.isAdded()) {
                transaction.add(R.id.lnContainer, mOnOffFragment);
            }
            // Hide and show run only when the state actually differs, so repeated refreshes stay
            // idempotent.
            if (mOfflineFragment != null && !mOfflineFragment.isHidden()) {
                transaction.hide(mOfflineFragment);
            }
            if (mOnOffFragment.isHidden()) {
                transaction.show(mOnOffFragment);
            }
            lnOnOffContainer.setBackgroundResource(R.color.bg_gray);
            lnTitle.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        } else {
            if (mOfflineFragment == null) {
                mOfflineFragment = new OfflineFragment();
            }
            if (!mOfflineFragment.isAdded()) {
                transaction.add(R.id.lnContainer, mOfflineFragment);
            }
            if (mOnOffFragment != null && !mOnOffFragment.isHidden()) {
                transaction.hide(mOnOffFragment);
            }
            if (mOfflineFragment.isHidden()) {
                transaction.show(mOfflineFragment);
            }
            lnOnOffContainer.setBackgroundResource(R.drawable.bg_bluetooth_offline);
            lnTitle.setBackgroundResource(R.drawable.bg_bluetooth_offline);
        }
        // commitAllowingStateLoss avoids an exception if the activity state was already saved. The
        // cost is that this change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bluetooth_ln_on_off;
    }

    @Override
    protected void initData() {
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);

    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.titleMiddle.setTextColor(getResources().getColor(R.color.color_0A121A));
        titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
        // Draws the first state once the views exist.
        refreshState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            // A disconnect falls through to refreshState so the offline fragment can appear.
            case "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED":
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                NodeInfo nodeInfo = ((NodeStatusChangedEvent) event).getNodeInfo();
                if (this.nodeInfo == null) return;
                // Status changes from other nodes are ignored by MAC.
                if (!nodeInfo.macAddress.equals(this.nodeInfo.macAddress)) return;
                break;
            default:
                return;
        }
        refreshState();
    }

    @Override
    public void refreshUi() {
        refreshState();
    }
}
