/*
 * Binds CheckDeviceDateBean rows in a selection list. The check flag picks the checked or
 * unchecked mark. The wrapped DeviceDateBean supplies the remote icon, loaded through
 * GlideImgManager, and the name.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CheckDeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.List;

public class MeshManagerAdapter extends BaseRecycleAdapter<CheckDeviceDateBean> {

    public MeshManagerAdapter(List<CheckDeviceDateBean> beanList, Context context) {
        super(beanList, context);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        // Only the row container is passed to setClickChild; the check mark has no click
        // registration of its own.
        holder.setClickChild(R.id.item_mesh_device_container);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_mesh_manager;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        CheckDeviceDateBean data = getItemData(position);
        ImageView imageView = holder.itemView.findViewById(R.id.item_mesh_switch);

        imageView.setImageResource(data.isCheck() ? R.mipmap.ic_mesh_manager_check : R.mipmap.ic_mesh_manager_uncheck);

        // Read straight from the public field with no null check, so each item must carry a
        // DeviceDateBean.
        DeviceDateBean deviceDateBean = data.deviceDateBean;
        ImageView icon = holder.itemView.findViewById(R.id.item_mesh_type_icon);
        GlideImgManager.loadImage(getContext(), deviceDateBean.getIcon(), icon);
        TextView tvName = holder.itemView.findViewById(R.id.item_mesh_device_name);
        tvName.setText(deviceDateBean.getDevName());
    }
}
