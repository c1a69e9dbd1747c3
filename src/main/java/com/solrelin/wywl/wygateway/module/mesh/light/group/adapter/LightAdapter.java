/*
 * Shows DeviceDateBean lights in item_group_light rows, with a state image that reflects each
 * light's progress, and lets the caller collect or mark checked lights. onViewRefresh reads each
 * item's state and check flag and passes them to setImageIcon, which picks the icon, starts or
 * stops the rotate animation, and shows or hides the failure text and retry button. getCheckData
 * scans the adapter's items for checked ones. setAllChecks writes state 0 and check true into the
 * beans it is given and then redraws every row.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.adapter;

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

public class LightAdapter extends BaseRecycleAdapter<DeviceDateBean> {
    private boolean isCheckShow = false;
    /**
     * One instance is shared by every row, and the state-1 branch attaches this same object to
     * each processing icon.
     */
    private final Animation animation;


    public LightAdapter(List<DeviceDateBean> data, Context context, boolean isCheckShow) {
        super(data, context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        this.isCheckShow = isCheckShow;
    }

    /**
     * Maps a state to the status image: 1 shows the process icon with the rotate animation, 2 the
     * success icon, 3 or 4 the fail icon, and any other value (0, negative, above 4) the check or
     * uncheck icon chosen by isCheck. Any state above 2 also shows tv_sub_fail and bt_sub_retry.
     * For example, state 5 shows the retry views together with a check or uncheck icon.
     */
    private void setImageIcon(ImageView holder, int state, boolean isCheck, View itemView) {
        ((TextView) itemView.findViewById(R.id.tv_sub_fail)).setVisibility(state > 2 ? View.VISIBLE : View.GONE);
        ((Button) itemView.findViewById(R.id.bt_sub_retry)).setVisibility(state > 2 ? View.VISIBLE : View.GONE);
        int resId;

        switch (state) {
            case 1:
                if (animation != null) {
                    holder.setImageResource(R.mipmap.icon_sub_process);
                    holder.setAnimation(animation);
                }
                // Returns early because the icon was already set inside the branch and resId is
                // never assigned on this path, so falling through to the final setImageResource
                // would not compile.
                return;
            case 2:
                // Stops any spin that a recycled view may still carry from an earlier state-1 row.
                holder.clearAnimation();
                resId = R.mipmap.icon_sub_success;
                break;
            case 3:
            case 4:
                holder.clearAnimation();
                resId = R.mipmap.icon_bind_fail;
                break;
            default:
                holder.clearAnimation();
                resId = isCheck ? R.mipmap.ic_mesh_check : R.mipmap.ic_mesh_uncheck;
                break;
        }
        holder.setImageResource(resId);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        // Both the state image and the retry button are registered on each new holder.
        holder.setClickChild(R.id.iv_sub_state);
        holder.setClickChild(R.id.bt_sub_retry);
    }

    /**
     * Walks positions 0 to getItemCount()-1 and returns a new list of the checked items in adapter
     * order. With no items, or none checked, it returns an empty list rather than null.
     */
    public List<DeviceDateBean> getCheckData() {
        List<DeviceDateBean> objectList = new ArrayList<>();
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {

            DeviceDateBean deviceDateBean = getItemData(i);
            if (deviceDateBean.isCheck()) {
                objectList.add(deviceDateBean);
            }
        }
        return objectList;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_group_light;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        DeviceDateBean lightBean = getItemData(position);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_sub_state);
        imageView.setVisibility(isCheckShow ? View.INVISIBLE : View.VISIBLE);
        // setImageIcon also sets the state image while that image is INVISIBLE, so the right icon
        // is already in place if the row is bound again with isCheckShow false.
        setImageIcon(imageView, lightBean.getState(), lightBean.isCheck(), holder.itemView);
        ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).setText(lightBean.getDevName());
        ((TextView) holder.itemView.findViewById(R.id.tv_device_tag)).setText(lightBean.getRoomName());
        ((TextView) holder.itemView.findViewById(R.id.tv_device_mac)).setText(lightBean.getDevNo());
        if (lightBean.getIcon() != null) {
            GlideImgManager.loadImage(getContext(), lightBean.getIcon(), (ImageView) holder.itemView.findViewById(R.id.iv_device_icon));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.iv_device_icon)).setImageDrawable(null);
        }
    }


    /**
     * Resets each given device to state 0 and checked, so setImageIcon's default branch shows
     * ic_mesh_check and hides the fail text and retry button. A null list throws
     * NullPointerException at size(). The rows show these changes only where the beans are the
     * same objects the adapter holds.
     */
    public void setAllChecks(List<DeviceDateBean> devices) {
        if (devices.size() > 0) {
            for (DeviceDateBean device : devices) {
                device.setState(0);
                device.setCheck(true);
            }
        }
        // Runs even for an empty list, so every visible row is rebound.
        notifyDataSetChanged();

    }
}
