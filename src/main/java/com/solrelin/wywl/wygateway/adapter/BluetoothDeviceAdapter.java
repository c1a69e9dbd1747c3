/*
 * Shows BLE devices found for mesh provisioning, one item_bluetooth_mesh row per
 * ProvisioningDevice. Each row has a three-step signal icon from the RSSI, the Bluetooth address,
 * and a name, type and image looked up by pid through MeshProductUtils. Every device starts
 * checked in the constructor. The check flag lives on the ProvisioningDevice objects, so a refresh
 * shows changes to it and getCheckData collects the checked devices. Devices in state 0 or 1 show
 * a spinning binding icon instead of the check mark.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseRecycleAdapter<ProvisioningDevice> {

    /**
     * RSSI bounds used by calculateSignalLevel: at or below MIN_RSSI maps to level 0, at or above
     * MAX_RSSI to the top level.
     */
    private static final int MAX_RSSI = -55;
    private static final int MIN_RSSI = -100;

    /**
     * Loaded once from R.anim.rotate in the constructor and started on every row that shows the
     * binding icon.
     */
    private Animation animation;

    public BluetoothDeviceAdapter(List<ProvisioningDevice> list, Context context) {
        super(list, context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        setAllChecks(list);
    }
    /**
     * Sets the public check field on every device in the given list, then refreshes the whole
     * list.
     */
    private void setAllChecks(List<ProvisioningDevice> list) {
        if (list.size() > 0) {
            for (ProvisioningDevice i : list) {
                i.check = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.itemBluetoothContainer);
    }

    /**
     * Returns a new list of the devices whose check flag is set, in adapter order; with no items
     * or none checked it is empty.
     */
    public List<ProvisioningDevice> getCheckData() {
        List<ProvisioningDevice> checkList = new ArrayList<>();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ProvisioningDevice bean = getItemData(i);
            if (bean.check) {
                checkList.add(bean);
            }
        }
        return checkList;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_bluetooth_mesh;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        ProvisioningDevice bleBean = getItemData(position);

        // Level 0, or any value outside 1 and 2 through default, shows rssi_1; 1 shows rssi_2 and
        // 2 shows rssi_3.
        int level = calculateSignalLevel(bleBean.rssi, 3);
        switch (level) {
            default:
                ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothRssi)).setImageResource(R.mipmap.ic_mesh_rssi_1);
                break;
            case 1:
                ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothRssi)).setImageResource(R.mipmap.ic_mesh_rssi_2);
                break;
            case 2:
                ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothRssi)).setImageResource(R.mipmap.ic_mesh_rssi_3);
                break;
        }
        ImageView ivCheck = holder.itemView.findViewById(R.id.itemBluetoothCheck);
        // States 0 and 1 show the binding icon and start the rotation. Any other state, negatives
        // included, shows the check mark and clears the animation, which a recycled view may still
        // be running.
        if (bleBean.state >= 0 && bleBean.state < 2) {
            ivCheck.setImageResource(R.mipmap.ic_mesh_binding);
            if (animation != null) {
                ivCheck.startAnimation(animation);
            }
        } else {
            ivCheck.setImageResource(bleBean.check ? R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck);
            ivCheck.clearAnimation();
        }

        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothType)).setText(MeshProductUtils.getDevName(bleBean.pid));
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothAddress)).setText(bleBean.getBluetoothDevice().getAddress());
        ((TextView) holder.itemView.findViewById(R.id.itemBluetoothName)).setText(MeshProductUtils.getDevType(bleBean.pid, bleBean.electric));
        ((ImageView) holder.itemView.findViewById(R.id.itemBluetoothIcon)).setImageResource(MeshProductUtils.getDevImage(bleBean.pid));

    }

    /**
     * Calculates the level to display the given RSSI.
     *
     * @param rssi  received signal strength indicator (RSSI) is an indication of the power level being received by the mobile station.
     * @param level 其中rssi为强度值,level为变化的等级数
     * @return int
     */
    public static int calculateSignalLevel(int rssi, int level) {
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return level - 1;
        } else {
            // Scales linearly and truncates. With level 3 the input range is 45 and the output
            // range 2, so -80 gives 20*2/45 = 0.88 -> 0 and -60 gives 40*2/45 = 1.77 -> 1.
            // Strictly inside the bounds the result never reaches level - 1, which needs rssi >=
            // -55.
            float inputRange = (MAX_RSSI - MIN_RSSI);
            float outputRange = (level - 1);
            return (int) ((float) (rssi - MIN_RSSI) * outputRange / inputRange);
        }
    }
}
