/*
 * Binds SysSelectDeviceBean items to item_sys_select_device rows on top of BaseRecycleAdapter.
 * Each row shows the device name, an image loaded from a URL, and a checked or unchecked mark. The
 * row container is registered with the holder's setClickChild when the holder is created.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.SysSelectDeviceBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;
import java.util.Objects;

public class SysSelectAdapter extends BaseRecycleAdapter<SysSelectDeviceBean> {

    public SysSelectAdapter(List<SysSelectDeviceBean> list, Context context) {
        super(list, context);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        // Registered once per holder at creation, not on every bind.
        int[] children = new int[]{R.id.itemSysDeviceContainer};
        holder.setClickChild(children);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // The same layout is used whatever the viewType.
        return R.layout.item_sys_select_device;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        SysSelectDeviceBean deviceBean = getItemData(position);
        TextView title = holder.itemView.findViewById(R.id.itemSysDeviceName);
        title.setText(deviceBean.getName());
        ImageView iconView = holder.itemView.findViewById(R.id.itemSysDeviceIcon);
        // The last loaded URL is kept in the icon's tag under R.id.item_url. The image is reloaded
        // only when the item's URL differs, so rebinding the same item does not start a new load.
        // Objects.equals treats two nulls as equal, so a null URL on a fresh view loads nothing.
        if (!Objects.equals(deviceBean.getDrawableUrl(), iconView.getTag(R.id.item_url))) {
            // Loads with the context returned by UIUtils.getContext(), not with the adapter's own
            // context.
            GlideImgManager.loadImage(UIUtils.getContext(), deviceBean.getDrawableUrl(), iconView);
            iconView.setTag(R.id.item_url, deviceBean.getDrawableUrl());
        }
        ImageView check = holder.itemView.findViewById(R.id.itemSysDeviceCheck);
        // The mark is set on every bind, so a recycled row never keeps the previous item's state.
        check.setImageResource(deviceBean.isCheck() ? R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck);
    }


}
