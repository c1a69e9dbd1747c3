/*
 * Lists mesh nodes in item_bluetooth_gateway rows, showing each NodeInfo's pid and cid as labelled
 * text. The switch view's background colour comes from getOnOff(), and that switch view is the
 * child passed to setClickChild on each new holder.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;

import java.util.List;

public class BluetoothGatewayAdapter extends BaseRecycleAdapter<NodeInfo> {


    public BluetoothGatewayAdapter(List<NodeInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.item_bluetooth_gateway_switch);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_bluetooth_gateway;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        ImageView ivSwitch = holder.itemView.findViewById(R.id.item_bluetooth_gateway_switch);
        TextView tvName = holder.itemView.findViewById(R.id.item_bluetooth_gateway_name);
        TextView tvType = holder.itemView.findViewById(R.id.item_bluetooth_gateway_type);
        NodeInfo nodeInfo = getItemData(position);

        // The labels join a fixed prefix with the raw value, so pid 5 shows as "pid :5".
        tvName.setText("pid :" + nodeInfo.pid);
        tvType.setText("cid :" + nodeInfo.cid);

        int bgColor = 0x00000000;

        // 1 is green and -1 red; any other value keeps the transparent default so the
        // recycled view's previous background is cleared.
        switch (nodeInfo.getOnOff()){
            case 0:
                break;
            case 1:
                bgColor = 0xFF00FF00;
                break;
            case -1:
                bgColor = 0XFFFF0000;
                break;
            default:
                break;
        }
        ivSwitch.setBackgroundColor(bgColor);
    }

}
