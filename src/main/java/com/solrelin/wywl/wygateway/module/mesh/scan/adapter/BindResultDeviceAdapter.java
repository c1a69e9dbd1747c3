/*
 * Adapts provisioning devices to item_bluetooth_mesh rows for a result list. Each row shows the
 * same fail icon in its selector slot, plus the name, type, image and Bluetooth address from the
 * product id. A constructor flag decides whether that slot is hidden. Devices are not marked
 * checked on construction, so getCheckData returns only devices whose check flag was already set.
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

public class BindResultDeviceAdapter extends BaseRecycleAdapter<ProvisioningDevice> {
    /**
     * Set only by the constructor and read on every row refresh.
     */
    private boolean isCheckShow = false;//为true时隐藏选择栏
    private static final int MAX_RSSI = -55;
    private static final int MIN_RSSI = -100;

    public BindResultDeviceAdapter(List<ProvisioningDevice> list, Context context, boolean isCheckShow) {
        super(list, context);
        this.isCheckShow = isCheckShow;
    }

    /**
     * 信号识别
     */
    public static int calculateSignalLevel(int rssi, int maxLevels) {
        // Same linear clamp as the other adapters. For example, rssi -70 with 4 levels gives 30 *
        // 3 / 45 = 2.
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return maxLevels - 1;
        } else {
            return (int) ((float) (rssi - MIN_RSSI) * (float) (maxLevels - 1) / (float) (MAX_RSSI - MIN_RSSI));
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
            // Returns devices in adapter order, or an empty list if none are checked.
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
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        rssi.setVisibility(View.INVISIBLE);

        ImageView itemBluetoothCheck = holder.itemView.findViewById(R.id.itemBluetoothCheck);
        itemBluetoothCheck.setVisibility(isCheckShow ? View.INVISIBLE : View.VISIBLE);
        // The fail icon is set whatever the device's check or state value is.
        itemBluetoothCheck.setImageResource(R.mipmap.icon_bind_fail);


        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothType)).setText(MeshProductUtils.getDevName(nodeInfo.pid));
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothAddress)).setText(nodeInfo.getBluetoothDevice().getAddress());
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothName)).setText(MeshProductUtils.getDevType(nodeInfo.pid, nodeInfo.electric));
        ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothIcon)).setImageResource(MeshProductUtils.getDevImage(nodeInfo.pid));
    }


}
