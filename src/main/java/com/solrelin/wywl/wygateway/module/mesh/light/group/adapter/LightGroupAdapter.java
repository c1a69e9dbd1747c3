/*
 * Lists GroupLightBean groups in item_group_manager rows, each with a name, a formatted device
 * count, an icon, and a pair of subscribe and unsubscribe buttons. Each new holder registers both
 * buttons as click children. onViewRefresh shows only one of the two buttons, chosen by
 * isHasTargetDevice: true shows bt_unsub_group and hides bt_sub_group, and false does the reverse.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;

import java.util.List;

public class LightGroupAdapter extends BaseRecycleAdapter<GroupLightBean> {


    public LightGroupAdapter(List<GroupLightBean> data, Context context) {
        super(data, context);
    }

    private void setAll(List<GroupLightBean> deviceBeanList) {
        notifyDataSetChanged();
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.bt_sub_group);
        holder.setClickChild(R.id.bt_unsub_group);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_group_manager;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        // The count string goes through Integer.parseInt, so getDeviceCount must hold a decimal
        // integer such as "3". A null value, or text such as "3 lights", throws
        // NumberFormatException while the row is being bound. The parsed int fills the
        // string_group_devices format.
        GroupLightBean device = getItemData(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_device_mac)).setText(String.format(getContext().getString(R.string.string_group_devices), Integer.parseInt(device.getDeviceCount())));
        // A null or zero-length icon skips the load and clears the view's image.
        ImageView iconView = (ImageView) holder.itemView.findViewById(R.id.iv_device_icon);
        if (!TextUtils.isEmpty(device.getIcon())) {
            GlideImgManager.loadImage(getContext(), device.getIcon(), iconView);
        } else {
            iconView.setImageDrawable(null);
        }
        ((Button) holder.itemView.findViewById(R.id.bt_sub_group)).setVisibility(device.isHasTargetDevice() ? View.GONE : View.VISIBLE);
        ((Button) holder.itemView.findViewById(R.id.bt_unsub_group)).setVisibility(device.isHasTargetDevice() ? View.VISIBLE : View.GONE);
    }
}
