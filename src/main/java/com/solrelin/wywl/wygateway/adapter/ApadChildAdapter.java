/*
 * Lists a gateway's children in item_apad_child rows with icon, name and id, plus a per-row remove
 * control whose id is passed to setClickChild. The remove control is hidden for four fixed
 * category codes, and the divider is dropped under the last row.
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

public class ApadChildAdapter extends BaseRecycleAdapter<GatewayChildBean> {

    public ApadChildAdapter(List<GatewayChildBean> list, Context context) {
        super(list, context);
    }

    @Override
    public void afterCreateViewHolder(BaseViewHolder holder) {
        super.afterCreateViewHolder(holder);
        // onViewRefresh makes this control INVISIBLE, so it still takes layout space, when
        // getCategory() is APAD2B, LNLNK1, LNLNK2 or LNLNK3, and VISIBLE otherwise. getCategory()
        // must be non-null there because equals is called on it.
        holder.setClickChild(R.id.apadChildRemove);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_apad_child;
    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        GatewayChildBean childBean = getItemData(position);
        GlideImgManager.loadImage(getContext(), childBean.getIconUrl(),
                ((ImageView) holder.itemView.findViewById(R.id.apadChildIcon)));
        ((TextView) holder.itemView.findViewById(R.id.apadChildName)).setText(childBean.getName());
        ((TextView) holder.itemView.findViewById(R.id.apadChildId)).setText(childBean.getId());
        ((TextView) holder.itemView.findViewById(R.id.apadChildRemove)).setVisibility(childBean.getCategory().equals("APAD2B") ||
                childBean.getCategory().equals("LNLNK1") ||
                childBean.getCategory().equals("LNLNK2") ||
                childBean.getCategory().equals("LNLNK3") ? View.INVISIBLE : View.VISIBLE);
        // With 2 children, position 1 is the last row and has no divider.
        holder.itemView.findViewById(R.id.apadChildLine).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
