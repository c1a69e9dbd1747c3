/*
 * Fills one cell of a section's device grid, loading the device icon through GlideImgManager into
 * the cell's image and writing its name below it. It reaches the fragment's activity through its
 * parent RecycleClassAdapter.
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

class RightGridAdapter extends CommonAdapter<StepBean> {

    final RecycleClassAdapter parent;
    private ImageView iv_image;

    RightGridAdapter(RecycleClassAdapter parent, Context context, List<StepBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.parent = parent;
    }

    @Override
    public void convert(ViewHolder holder, StepBean bean, int position) {
        iv_image = (ImageView) holder.getView(R.id.iv_image);
        // Uses the fragment's activity as the loading context, taken through parent at bind time.
        GlideImgManager.loadImage(parent.fragment.getActivity(), bean.getIcon(),iv_image);

        holder.setText(R.id.tv_name,bean.getName());

    }
}
