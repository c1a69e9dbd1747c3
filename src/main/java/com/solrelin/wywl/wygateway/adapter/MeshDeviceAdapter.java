/*
 * Renders each mesh NodeInfo as a row. The node's on/off value picks the switch image and the
 * status label. An optional DeviceDateBean list, matched by MAC address, can supply the display
 * name. The pid goes to MeshProductUtils for the type icon, the default name and a category that
 * decides whether the switch is shown.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MeshDeviceAdapter extends BaseRecycleAdapter<NodeInfo> {

    /**
     * May stay null, in which case every row falls back to the product name from MeshProductUtils.
     */
    private List<DeviceDateBean> mDeviceDateList;

    public MeshDeviceAdapter(List<NodeInfo> beanList, Context context) {
        super(beanList, context);
    }


    /**
     * Stores the reference only and triggers no redraw, so rows already bound keep their old names
     * until they are bound again.
     */
    public void setDeviceDateList(List<DeviceDateBean> deviceDateList) {
        mDeviceDateList = deviceDateList;
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        // Registered once per created holder rather than on each bind; both the switch image and
        // the whole row container are passed to setClickChild.
        holder.setClickChild(R.id.item_mesh_switch);
        holder.setClickChild(R.id.item_mesh_device_container);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_mesh_device;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.item_mesh_switch);
        NodeInfo data = getItemData(position);
        int onOff = data.getOnOff();
        boolean onLine;
        // 0 and 1 both count as online and differ only in the switch image; -1 shows the offline
        // image; any other value counts as offline and sets no image.
        switch (onOff) {
            case 0:
                onLine = true;
                imageView.setImageResource(R.mipmap.ic_mesh_switch);
                break;
            case 1:
                onLine = true;
                imageView.setImageResource(R.mipmap.ic_mesh_switch_open);
                break;
            case -1:
                imageView.setImageResource(R.mipmap.ic_mesh_switch_offline);
                onLine = false;
                break;
            default:
                onLine = false;
                break;
        }
        DeviceDateBean deviceDateBean = null;
        if (mDeviceDateList != null && !mDeviceDateList.isEmpty()) {
            // The loop walks a copy, so the caller's list can change after this point without
            // disturbing iteration.
            List<DeviceDateBean> deviceDateBeans = new ArrayList<>(mDeviceDateList);
            // Colons are stripped before comparing, so AA:BB:CC:DD:EE:FF matches a devNo of
            // AABBCCDDEEFF; the first match wins.
            String macAddress = data.macAddress.replace(":", "");
            for (DeviceDateBean date : deviceDateBeans) {
                if (Objects.equals(macAddress, date.getDevNo())) {
                    deviceDateBean = date;
                    break;
                }
            }
        }
        TextView tvState = holder.itemView.findViewById(R.id.item_mesh_icon_offline);
        tvState.setText(onLine ? "蓝牙" : "离线");
        String pid = data.pid;
        ImageView icon = holder.itemView.findViewById(R.id.item_mesh_type_icon);
        icon.setImageResource(MeshProductUtils.getDevImage(pid));
        TextView tvName = holder.itemView.findViewById(R.id.item_mesh_device_name);
        tvName.setText(deviceDateBean == null ? MeshProductUtils.getDevName(pid) : deviceDateBean.getDevName());

        String category = MeshProductUtils.getCategory(pid);
        // With an empty category the switch is shown and the method returns early.
        if (TextUtils.isEmpty(category)) {
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        // Visibility is set in every branch because holders are reused; the four listed categories
        // hide the switch and any other shows it.
        switch (category) {
            case "URB":
            case "LN1B":
            case "LN2B":
            case "LN3B":
                imageView.setVisibility(View.GONE);
                break;
            default:
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
