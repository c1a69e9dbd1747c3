/*
 * Shows the current mesh's nodes in a vertical list where tapping a row toggles that node's power
 * directly over the mesh, with no server fallback. The list is rebuilt from the mesh's node list
 * whenever a disconnect, node status change, mesh reset or online-status event arrives. Listeners
 * are registered once the view is built and removed when the fragment is destroyed.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BluetoothGatewayAdapter;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;

import java.util.List;

public class BluetoothGatewayDeviceFragment extends Fragment implements EventListener<String> {

    private List<NodeInfo> mDevices;
    private BluetoothGatewayAdapter mAdapter;
    private static final String TAG = BluetoothGatewayDeviceFragment.class.getSimpleName();
    private long startTime;
    private Handler mCycleHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root view takes no layout parameters from the
        // container.
        return inflater.inflate(R.layout.fragment_mesh_device, null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters all four event types at once and clears pending handler messages.
        TelinkMeshApplication.getInstance().removeEventListener(this);
        mCycleHandler.removeCallbacksAndMessages(null);
    }

    private static final String TAG_ALL_ON = "ALL_ON";
    private static final String TAG_ALL_OFF = "ALL_OFF";

    private void saveLog(String log) {
    }



    @Override
    public void performed(final Event<String> event) {
        Log.i(TAG, "event = " + event.getType());
        if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED")) {
            refreshUI();
        } else if (event.getType().equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")
                || event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET")) {
            refreshUI();
        } else if (event instanceof OnlineStatusEvent) {
            refreshUI();
        }
    }

    private void refreshUI() {
        // Re-reads the node list in case a reset replaced it, then updates the adapter on the UI
        // thread. Unlike the grid screen, it shows no empty view.
        mDevices = TelinkMeshApplication.getInstance().getMesh().nodes;
        getActivity().runOnUiThread(() -> {
            mAdapter.setData(mDevices);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.fragmentMeshDeviceList);
        mDevices = TelinkMeshApplication.getInstance().getMesh().nodes;

        mAdapter=new BluetoothGatewayAdapter(mDevices,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, UIUtils.dip2px( 10)));
        mAdapter.setOnChildClickListener((parent, view1, position) -> {
        MeshLogger.i("click child position" + position);
        // A value of -1 marks an offline node, so the tap is only logged.
        if (mDevices.get(position).getOnOff() == -1) {
            MeshLogger.i("click child null");
            return;
        }
        int status;
        // Target state is the opposite of the current one: 0 becomes 1, and anything else becomes
        // 0.
        if (mDevices.get(position).getOnOff() == 0) {
            status = 1;
        } else {
            status = 0;
        }
        // The result is ignored and the node's stored state is not changed here. The row changes
        // only when a later event triggers `refreshUI`.
        MeshCommand.getInstance().setOnOff(mDevices.get(position).meshAddress, status, true, 0);

    });
        // Listeners are added after `mAdapter` exists, because `refreshUI` uses the adapter as
        // soon as any event arrives.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED",this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_ONLINE_STATUS_NOTIFY",this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", this);

    }
}
