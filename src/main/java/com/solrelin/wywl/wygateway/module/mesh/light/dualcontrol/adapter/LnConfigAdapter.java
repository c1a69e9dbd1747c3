/*
 * Shows DeviceDateBean items in item_group_light rows for selection, with every item starting
 * unchecked. Each bind fills in name, room, device number and icon, and shows the check mark only
 * for items whose check flag is set. Toggling an item's flag and refreshing therefore makes its
 * mark appear or vanish. getCheckData returns the items checked at the moment it is called.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.BaseRecycleAdapter;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class LnConfigAdapter extends BaseRecycleAdapter<DeviceDateBean> {

    private boolean isCheckShow = false;

    public LnConfigAdapter(List<DeviceDateBean> mList, Context application, boolean isCheck) {
        super(mList, application);
        this.isCheckShow = isCheck;
        // Clears the check flag on the caller's own item objects before the first draw, so no row
        // starts selected.
        setAllChecks(mList);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.itemGroupContainer);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_group_light;
    }

    private final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);

    /**
     * Sets every view of the row on each bind, so a recycled holder shows nothing of its previous
     * item.
     */
    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, final int position) {
        DeviceDateBean item = getItemData(position);
        ImageView imgSubState = holder.itemView.findViewById(R.id.iv_sub_state);
        // The mark depends only on the check flag. Checked items show the checked image, and for
        // the rest the view is hidden but keeps its space.
        imgSubState.setVisibility(item.isCheck()?View.VISIBLE:View.INVISIBLE);
        imgSubState.setImageResource(R.mipmap.ic_mesh_check);
        TextView tv_device_name = holder.itemView.findViewById(R.id.tv_device_name);
        tv_device_name.setText(item.getDevName());
        TextView tv_device_tag = holder.itemView.findViewById(R.id.tv_device_tag);
        tv_device_tag.setText(item.getRoomName());
        TextView tv_device_mac = holder.itemView.findViewById(R.id.tv_device_mac);
        tv_device_mac.setText(item.getDevNo());
        // A null icon loads nothing and clears the previous image.
        if (item.getIcon() != null) {
            GlideImgManager.loadImage(getContext(), item.getIcon(), holder.itemView.findViewById(R.id.iv_device_icon));
        } else {
            ImageView ivDeviceIcon = holder.itemView.findViewById(R.id.iv_device_icon);
            ivDeviceIcon.setImageDrawable(null);
        }

    }

    //其中：1：进行中，2：成功，3：失败，4：校验失败。绑定状态:-1：显示多选按钮，1：进行中，2：成功，3：失败
    private void setImageIcon(ImageView icon, int state, boolean isCheck, View itemView) {
        int imgResId;
        TextView tooltip = itemView.findViewById(R.id.tv_sub_fail);
        tooltip.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        Button bt_sub_retry = itemView.findViewById(R.id.bt_sub_retry);
        bt_sub_retry.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            if (animation != null) {
                imgResId = R.mipmap.icon_sub_process;
                icon.setImageResource(imgResId);
                icon.setAnimation(animation);
            }
            return;
        } else if (state == 2) {
            icon.clearAnimation();
            imgResId = R.mipmap.icon_sub_success;
        } else if (state == 3 || state == 4) {
            icon.clearAnimation();
            imgResId = R.mipmap.icon_bind_fail;
        } else {
            imgResId = isCheck ? R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck;
        }
        icon.setImageResource(imgResId);
    }


    /**
     * Sets every item's check flag to false and redraws all rows. It neither changes state nor
     * calls setData, so the rows redrawn are those of the adapter's current data.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAllChecks(List<DeviceDateBean> mList) {

        if (mList.size() > 0) {
            for (DeviceDateBean data : mList) {
                data.setCheck(false);//默认不勾选
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the adapter's checked items in display order, empty if none are
     * checked.
     */
    public List<DeviceDateBean> getCheckData() {
        List<DeviceDateBean> datas = new ArrayList<>();
        int count = getItemCount();
        for (int a = 0; a < count; a++) {
            DeviceDateBean data = getItemData(a);
            if (data.isCheck()) {
                datas.add(data);
            }
        }
        return datas;
    }

}
