/*
 * Lists PanelLinkBean entries in item_panelkey rows, each showing device name, room, a device
 * number line optionally prefixed by a key index name, and an icon. The state image is always
 * hidden. updateData swaps in a new list and redraws every row.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelLinkBean;

import java.util.List;

public class PanelAdapter extends BaseRecycleAdapter<PanelLinkBean> {

    private boolean isCheckShow = false;

    public PanelAdapter(List<PanelLinkBean> mList, Context application, boolean isCheck) {
        super(mList, application);
        this.isCheckShow = isCheck;
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.itemGroupContainer);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_panelkey;
    }

    private final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, final int position) {
        PanelLinkBean item = getItemData(position);
        ImageView imgSubState = holder.itemView.findViewById(R.id.iv_sub_state);
        // Hidden on every bind, so rows here never show a selection or state mark, though the view
        // keeps its space.
        imgSubState.setVisibility(View.INVISIBLE);
        TextView tv_device_name = holder.itemView.findViewById(R.id.tv_device_name);
        tv_device_name.setText(item.getDevName());
        TextView tv_device_tag = holder.itemView.findViewById(R.id.tv_device_tag);
        tv_device_tag.setText(item.getRoomName());
        TextView tv_device_mac = holder.itemView.findViewById(R.id.tv_device_mac);
        // An empty or null key index name shows just the device number. Otherwise the two are
        // joined with a bar; for example, "K1" and "A0" give "K1|A0".
        if (TextUtils.isEmpty(item.getKeyIndexName())) {
            tv_device_mac.setText(item.getDevNo());
        } else {
            tv_device_mac.setText(item.getKeyIndexName() + "|" + item.getDevNo());

        }

        // A null icon clears the image so a recycled row does not keep the previous item's icon.
        // An empty string is not null and is still passed to the loader.
        if (item.getIcon() != null) {
            GlideImgManager.loadImage(getContext(), item.getIcon(), holder.itemView.findViewById(R.id.iv_device_icon));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.iv_device_icon)).setImageDrawable(null);
        }

    }

    /**
     * Replaces the adapter's data with the given list and redraws all rows. The list is not
     * filtered here.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<PanelLinkBean> mList) {
        setData(mList);
        notifyDataSetChanged();
    }
}
