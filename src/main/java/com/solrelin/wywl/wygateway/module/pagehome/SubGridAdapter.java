/*
 * Fills one cell of a subsection's device grid with the device icon, loaded through
 * GlideImgManager, and its name. The activity context is reached through two parent links:
 * SubClassAdapter, then RecycleClassAdapter, then the fragment.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.widget.ImageView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.List;

class SubGridAdapter extends CommonAdapter<StepBean> {

    final SubClassAdapter parent;
    private ImageView iv_image;

    SubGridAdapter(SubClassAdapter parent, Context context, List<StepBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.parent = parent;
    }

    @Override
    public void convert(ViewHolder holder, StepBean bean, int position) {
        iv_image = (ImageView) holder.getView(R.id.iv_image);
        // The chain parent.parent.fragment is SubClassAdapter, then RecycleClassAdapter, then the
        // fragment.
        GlideImgManager.loadImage(parent.parent.fragment.getActivity(), bean.getIcon(),iv_image);

        holder.setText(R.id.tv_name,bean.getName());
    }
}
