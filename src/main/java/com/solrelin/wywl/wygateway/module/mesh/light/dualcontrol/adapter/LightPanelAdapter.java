/*
 * Binds a list of DeviceDateBean items to item_group_light rows, each showing name, room, device
 * number, icon and a state image. The constructor marks every item checked with state -1 through
 * setAllChecks, so rows start with the checked box image. Later, states 1, 2, 3 or 4 switch that
 * image to a spinning progress icon, a success icon or a failure icon, and state 4 also reveals a
 * failure text and a retry button. getCheckData and getSuccessData walk the adapter's current
 * items to collect the checked or successful ones.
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

public class LightPanelAdapter extends BaseRecycleAdapter<DeviceDateBean> {

    /**
     * Set from the constructor's isCheck. When true, the state image of every row is made
     * invisible; when false, it is visible.
     */
    private  boolean isCheckShow = false;

    public LightPanelAdapter(List<DeviceDateBean> mList, Context application, boolean isCheck) {
        super(mList, application);
        // setAllChecks changes the check flag and state on the caller's own item objects, so the
        // caller's list sees those changes too.
        this.isCheckShow = isCheck;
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

    /**
     * Loaded once per adapter and shared by every row in state 1. Field initializers run after the
     * super constructor, so getContext is called only once the base has been built.
     */
    private final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);

    /**
     * Sets every view of the row on each bind, including clearing the icon, so a recycled holder
     * keeps nothing from the item it showed before.
     */
    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, final int position) {
        DeviceDateBean item = getItemData(position);
        int state = item.getState();
        ImageView imgSubState = holder.itemView.findViewById(R.id.iv_sub_state);
        // Visibility depends only on isCheckShow. The image set next is a default that
        // setImageIcon then replaces according to the item's state.
        imgSubState.setVisibility(isCheckShow?View.INVISIBLE:View.VISIBLE);
        imgSubState.setImageResource(R.mipmap.ic_mesh_check);
        setImageIcon(imgSubState, state, item.isCheck(), holder.itemView);
        TextView tv_device_name = holder.itemView.findViewById(R.id.tv_device_name);
        tv_device_name.setText(item.getDevName());
        TextView tv_device_tag = holder.itemView.findViewById(R.id.tv_device_tag);
        tv_device_tag.setText(item.getRoomName());
        TextView tv_device_mac = holder.itemView.findViewById(R.id.tv_device_mac);
        tv_device_mac.setText(item.getDevNo());
        // With a null icon nothing is loaded and the image view is cleared.
        if(item.getIcon() != null){
            GlideImgManager.loadImage(getContext(),item.getIcon(), holder.itemView.findViewById(R.id.iv_device_icon));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.iv_device_icon)).setImageDrawable(null);
        }

    }

    //其中：1：进行中，2：成功，3：失败，4：校验失败。绑定状态:-1：显示多选按钮，1：进行中，2：成功，3：失败
    private void setImageIcon(ImageView icon, int state, boolean isCheck, View itemView) {
        // For example, state 4 shows tv_sub_fail, bt_sub_retry and icon_bind_fail. State 3 shows
        // the same icon with both of those views hidden, and state 2 hides them and shows the
        // success icon.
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
            // Returns early so the final setImageResource does not replace the process icon. If
            // animation were null, the image would keep whatever was set before.
            return;
        } else if (state == 2) {
            // Clearing matters because a recycled view may still be spinning from an earlier
            // state-1 bind.
            icon.clearAnimation();
            imgResId = R.mipmap.icon_sub_success;
        } else if (state == 3 || state == 4) {
            icon.clearAnimation();
            imgResId = R.mipmap.icon_bind_fail;
        } else {
            icon.clearAnimation();
            // Any other state, such as the -1 set by setAllChecks, shows the checked or unchecked
            // box.
            imgResId = isCheck ? R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck;
        }
        icon.setImageResource(imgResId);
    }





    /**
     * Resets every item to checked with state -1, makes the list the adapter's data and redraws
     * all rows. An empty list skips the loop but is still set, and a null list fails at size().
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAllChecks(List<DeviceDateBean> mList) {

        if (mList.size() > 0) {
            for (DeviceDateBean data : mList) {
                data.setCheck(true);//默认勾选
                data.setState(-1); //默认-1：显示多选按钮
            }
        }
        setData(mList);
        notifyDataSetChanged();
    }

    /**
     * Collects, in adapter order, the items whose check flag is set. It reads the adapter's data,
     * not a list passed earlier, and returns a new list that may be empty.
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


    /**
     * Same walk as getCheckData, but keeps items whose state is 2, so items still at -1, 1, 3 or 4
     * are left out.
     */
    public List<DeviceDateBean> getSuccessData() {
        List<DeviceDateBean> datas = new ArrayList<>();
        int count = getItemCount();
        for (int a = 0; a < count; a++) {
            DeviceDateBean data = getItemData(a);
            if (data.getState() ==2) {
                datas.add(data);
            }
        }
        return datas;
    }
}
