/*
 * Binds GatewayChildBean items into item_apad_add_child rows, each with an icon loaded through
 * GlideImgManager, the child's name and id, and a checked or unchecked mark taken from isCheck().
 * The row container is passed to setClickChild when each holder is created. The divider under a
 * row is hidden only on the last row.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.GatewayChildBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.List;

public class ApadAddChildAdapter extends BaseRecycleAdapter<GatewayChildBean> {

    public ApadAddChildAdapter(List<GatewayChildBean> list, Context context) {
        super(list, context);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        holder.setClickChild(R.id.apadChildContainer);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_apad_add_child;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        GatewayChildBean childBean = getItemData(position);
        GlideImgManager.loadImage(getContext(), childBean.getIconUrl(),
                ((ImageView) holder.itemView.findViewById(R.id.apadChildIcon)));
        ((TextView) holder.itemView.findViewById(R.id.apadChildName)).setText(childBean.getName());
        ((TextView) holder.itemView.findViewById(R.id.apadChildId)).setText(childBean.getId());
        ((ImageView) holder.itemView.findViewById(R.id.apadChildCheck)).setImageResource(childBean.isCheck() ? R.mipmap.ic_mesh_check :
                R.mipmap.ic_mesh_uncheck);
        // Both branches are set on every bind because a recycled view may keep an earlier row's
        // visibility; with 4 items, position 3 hides its divider and positions 0 to 2 show it.
        holder.itemView.findViewById(R.id.apadChildLine).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
