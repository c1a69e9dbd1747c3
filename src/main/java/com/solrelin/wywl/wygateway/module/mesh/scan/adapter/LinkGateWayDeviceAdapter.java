/*
 * Adapts provisioning devices to item_bluetooth_mesh rows, each with a check or uncheck icon plus
 * the name, type, image and Bluetooth address from the product id. The two constructors differ.
 * The two-argument one marks every device checked. The one taking isCheck leaves the check flags
 * as they are and uses the flag to hide the selector icon. The row container is a click target,
 * and getCheckData returns the devices currently flagged check, in list order.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkGateWayDeviceAdapter extends BaseRecycleAdapter<ProvisioningDevice> {

    private static final int MAX_RSSI = -55;
    private static final int MIN_RSSI = -100;
    /**
     * When true, the selector icon is made invisible in every row; it stays false with the
     * two-argument constructor.
     */
    private boolean isCheck = false;

    public LinkGateWayDeviceAdapter(List<ProvisioningDevice> itemList, Context context) {
        super(itemList, context);
        // Marks each passed device checked and refreshes, so a fresh list starts fully selected.
        setAllChecks(itemList);
    }

    public LinkGateWayDeviceAdapter(List<ProvisioningDevice> itemList, Context context,boolean isCheck) {
        super(itemList, context);
        // This path skips setAllChecks, so each device keeps whatever check value it already had.
        this.isCheck = isCheck;
    }


    /**
     * 信号识别
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        // Linear clamp onto levels 0 to numLevels-1. An rssi of -100 or lower gives 0, and -55 or
        // higher gives numLevels-1. For example, -77 with 3 levels gives 23 * 2 / 45 = 1.02,
        // truncated to 1.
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

        ImageView rssi = holder.itemView.findViewById(R.id.itemBluetoothRssi);
        rssi.setVisibility(View.INVISIBLE);
        ImageView itemBluetoothCheck = holder.itemView.findViewById(R.id.itemBluetoothCheck);
        itemBluetoothCheck.setVisibility(isCheck ? View.INVISIBLE : View.VISIBLE);
        itemBluetoothCheck.setImageResource(nodeInfo.check ?
                R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck);
        // Clears any spin a recycled row view may still carry; this adapter never starts one
        // itself.
        itemBluetoothCheck.clearAnimation();

        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothType)).setText(MeshProductUtils.getDevName(nodeInfo.pid));
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothAddress)).setText(nodeInfo.getBluetoothDevice().getAddress());
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothName)).setText(MeshProductUtils.getDevType(nodeInfo.pid, nodeInfo.electric));
        ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothIcon)).setImageResource(MeshProductUtils.getDevImage(nodeInfo.pid));
    }
}
