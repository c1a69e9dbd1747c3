/*
 * Registers this activity for mesh disconnect and node-status events from the application
 * singleton when its data is initialised, and removes it as a listener when it is destroyed. Each
 * incoming event is logged. While isOperate is set, the event is then dropped. A node-status event
 * is compared by MAC with the activity's nodeInfo; the method returns early when nodeInfo is null.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fastway;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.utils.LogUtils;

public class AddFastWayActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = AddFastWayActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_shortcut;
    }

    @Override
    protected void initData() {
        // Both registrations use this same listener, and onDestroy undoes them with one
        // removeEventListener(this) call.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void refreshUi() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        LogUtils.i("LightC event = " + event.getType());
        // This check comes before the switch, so no event of any type is handled while an
        // operation is in progress.
        if (isOperate) {
            MeshLogger.e("用户在操作中...耐心点...");
            return;
        }

        // Disconnected events get past the isOperate check but match no case, so they are only
        // logged.
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                NodeStatusChangedEvent nodeStatusChangedEvent = (NodeStatusChangedEvent) event;
                NodeInfo node = nodeStatusChangedEvent.getNodeInfo();
                // Copied to a local so that the null check and the MAC comparison read the same
                // reference.
                NodeInfo nodeInfo = this.nodeInfo;
                if (nodeInfo == null) {
                    return;
                }
                if (node.macAddress.equals(nodeInfo.macAddress)) {
                }
                break;
        }
    }
}
