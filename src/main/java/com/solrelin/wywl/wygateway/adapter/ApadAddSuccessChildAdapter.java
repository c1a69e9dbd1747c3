/*
 * Shows children in item_apad_add_success rows with the same icon, name and id binding as the add
 * list, but with no check mark and no setClickChild registration of its own.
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

public class ApadAddSuccessChildAdapter extends BaseRecycleAdapter<GatewayChildBean> {

    public ApadAddSuccessChildAdapter(List<GatewayChildBean> list, Context context) {
        super(list, context);
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_apad_add_success;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        GatewayChildBean childBean = getItemData(position);
        GlideImgManager.loadImage(getContext(), childBean.getIconUrl(),
                ((ImageView) holder.itemView.findViewById(R.id.apadChildIcon)));
        ((TextView) holder.itemView.findViewById(R.id.apadChildName)).setText(childBean.getName());
        ((TextView) holder.itemView.findViewById(R.id.apadChildId)).setText(childBean.getId());
        // Only the row at getItemCount() - 1 loses its divider; VISIBLE is set explicitly for the
        // rest because a row view may be reused from the last position.
        holder.itemView.findViewById(R.id.apadChildLine).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
