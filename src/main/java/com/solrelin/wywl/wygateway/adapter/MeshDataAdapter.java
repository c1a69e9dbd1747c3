/*
 * Binds MeshDataBean entries to item_mesh_data rows on top of BaseRecycleAdapter. onViewRefresh
 * fills the title, content and unit texts. For the icon, it uses the local resource when one is
 * set, otherwise it loads iconUrl through GlideImgManager.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.MeshDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.List;

//Mesh数据项的适配器
public class MeshDataAdapter extends BaseRecycleAdapter<MeshDataBean> {


    /**
     * The argument order is data then context, unlike the other adapters here.
     */
    public MeshDataAdapter(List<MeshDataBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return R.layout.item_mesh_data;

    }

    @Override
    public void onViewRefresh(@NonNull BaseViewHolder holder, int position) {
        // Views are found with findViewById on every refresh rather than cached in the holder.
        MeshDataBean item = getItemData(position);
        TextView itemMeshDataTitle = (TextView) holder.itemView.findViewById(R.id.itemMeshDataTitle);
        itemMeshDataTitle.setText(item.title);

        TextView itemMeshDataContent = (TextView) holder.itemView.findViewById(R.id.itemMeshDataContent);
        itemMeshDataContent.setText(item.content);

        TextView itemMeshDataUnit = (TextView) holder.itemView.findViewById(R.id.itemMeshDataUnit);
        itemMeshDataUnit.setText(item.unit);

        // A non-null icon resource wins over iconUrl. icon is a boxed number, unboxed for
        // setImageResource, and null means no local resource.
        if (item.icon == null) {
            GlideImgManager.loadImage(getContext(), item.iconUrl,
                    (ImageView) holder.itemView.findViewById(R.id.itemMeshDataIcon));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.itemMeshDataIcon)).setImageResource(item.icon);
        }
    }
}
