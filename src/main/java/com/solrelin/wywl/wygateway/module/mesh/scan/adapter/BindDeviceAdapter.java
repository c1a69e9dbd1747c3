/*
 * Adapts a list of provisioning devices to item_bluetooth_mesh rows, and marks every device
 * checked when the adapter is built. Each row shows a rotating binding icon while the device state
 * is 0 or 1, and a check or uncheck icon otherwise. It also shows the name, type, image and
 * Bluetooth address looked up from the product id. The row container is a click target.
 * getCheckData returns the devices whose check flag is still set, so any unchecking must happen on
 * the device objects before it is read.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceAdapter extends BaseRecycleAdapter<ProvisioningDevice> {
    /**
     * One rotation animation, loaded once and shared by every row in the binding state.
     */
    private Animation animation;
    /**
     * MAX_RSSI and MIN_RSSI bound the dBm range that is mapped linearly onto signal levels.
     */
    private static final int MAX_RSSI = -55;
    private static final int MIN_RSSI = -100;

    public BindDeviceAdapter(List<ProvisioningDevice> itemList, Context context) {
        super(itemList, context);
        this.animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // The flags are set on the device objects passed in, so the caller's devices are changed
        // too.
        setAllChecks(itemList);
    }


    /**
     * 信号识别
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        // Maps rssi onto levels 0 to numLevels-1 and clamps at both ends. For example, rssi -80
        // with 5 levels gives 20 * 4 / 45 = 1.77, truncated to 1.
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        } else {
            float inputRange = (MAX_RSSI - MIN_RSSI);
            float outputRange = (numLevels - 1);
            return (int) ((float) (rssi - MIN_RSSI) * outputRange / inputRange);
        }
    }

    private void setAllChecks(List<ProvisioningDevice> itemList) {
        if (itemList.size() > 0) {
            for (ProvisioningDevice npd : itemList) {
                npd.check = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.itemBluetoothContainer);
    }

    public List<ProvisioningDevice> getCheckData() {
        List<ProvisioningDevice> dataList = new ArrayList<>();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ProvisioningDevice nodeInfo = getItemData(i);
            // Collects devices in adapter order; an empty adapter gives an empty list.
            if (nodeInfo.check) {
                dataList.add(nodeInfo);
            }
        }
        return dataList;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_bluetooth_mesh;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        ProvisioningDevice nodeInfo = getItemData(position);
        ImageView itemBluetoothCheck = holder.itemView.findViewById(R.id.itemBluetoothCheck);

        // states 0 and 1: binding in progress
        if (nodeInfo.state >= 0 && nodeInfo.state < 2) {
            itemBluetoothCheck.setImageResource(R.mipmap.ic_mesh_binding);
            if (animation != null) {
                itemBluetoothCheck.startAnimation(animation);
            }
        } else {
            itemBluetoothCheck.setImageResource(nodeInfo.check ?
                    R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck);
            // Clearing the animation stops a recycled row view from still spinning after it was
            // last shown in the binding state.
            itemBluetoothCheck.clearAnimation();
        }
        ImageView rssi = holder.itemView.findViewById(R.id.itemBluetoothRssi);
        rssi.setVisibility(View.INVISIBLE);


        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothType)).setText(MeshProductUtils.getDevName(nodeInfo.pid));
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothAddress)).setText(nodeInfo.getBluetoothDevice().getAddress());
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothName)).setText(MeshProductUtils.getDevType(nodeInfo.pid, nodeInfo.electric));
        ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothIcon)).setImageResource(MeshProductUtils.getDevImage(nodeInfo.pid));
    }
}
