/*
 * Binds GroupLightBean items to rows of the item_group_light layout, filling device name, room
 * tag, device number and icon for each position. BaseRecycleAdapter supplies the data list,
 * context and holder creation. This class picks the layout, registers the row container as a
 * clickable child on each new holder, and refreshes the views by position. The constructor's flag
 * decides whether the state image is shown, and no method here changes it afterward.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;

import java.util.List;

public class GroupWithLightAdapter extends BaseRecycleAdapter<GroupLightBean> {
    private boolean isCheckShow = false;
    /**
     * Loaded in the constructor after the super call, so getContext() already returns the context
     * handed to the base adapter.
     */
    private final Animation animation;

    public GroupWithLightAdapter(List<GroupLightBean> data, Context context, boolean isCheckShow) {
        super(data, context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        this.isCheckShow = isCheckShow;
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        // Runs once for each created holder, so the row container is registered as a click child
        // before any refresh binds data to it.
        holder.setClickChild(R.id.itemGroupContainer);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_group_light;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        // In check mode (isCheckShow true) iv_sub_state becomes INVISIBLE rather than GONE, so it
        // keeps its space and the row layout does not shift between modes.
        GroupLightBean lightBean = getItemData(position);

        ((ImageView) holder.itemView.findViewById(R.id.iv_sub_state)).setVisibility(isCheckShow ? View.INVISIBLE : View.VISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).setText(lightBean.getDevName());
        ((TextView) holder.itemView.findViewById(R.id.tv_device_tag)).setText(lightBean.getRoomName());
        ((TextView) holder.itemView.findViewById(R.id.tv_device_mac)).setText(lightBean.getDevNo());
        // With a null icon no load is made and iv_device_icon is cleared.
        if (lightBean.getIcon() != null) {
            GlideImgManager.loadImage(getContext(), lightBean.getIcon(), (ImageView) holder.itemView.findViewById(R.id.iv_device_icon));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.iv_device_icon)).setImageDrawable(null);
        }
    }
}
