/*
 * Binds one subsection row inside a section: its type title and a grid of its devices. Each row's
 * grid gets a SubGridAdapter and a SubGridItemClickListener for that subsection. The grid and its
 * adapter are also stored on the parent RecycleClassAdapter, overwriting whatever the previous row
 * stored.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.widget.GridView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceClassStep;

import java.util.List;

class SubClassAdapter extends CommonAdapter<DeviceClassStep.DataBean.SubsBean> {
    final RecycleClassAdapter parent;
    final DeviceClassStep.DataBean classBean;

    SubClassAdapter(RecycleClassAdapter parent, Context context, List<DeviceClassStep.DataBean.SubsBean> datas, int layoutId, DeviceClassStep.DataBean classBean) {
        super(context, datas, layoutId);
        this.parent = parent;
        this.classBean = classBean;
    }

    @Override
    public void convert(final ViewHolder holder, final DeviceClassStep.DataBean.SubsBean bean, final int position) {
        holder.setText(R.id.tv_devicetitle,bean.getType());

        // These parent fields are overwritten by each row bound, so they only point at the latest
        // subsection grid.
        parent.classGvright = (GridView) holder.getView(R.id.class_gvright);
        // Since this adapter's data is classBean.getSubs(), the entry at position is the same
        // subsection as bean, and its values fill the grid.
        parent.gvadapter =new SubGridAdapter(this,parent.fragment.getActivity(), classBean.getSubs().get(position).getValues(),R.layout.item_class_right);
        parent.classGvright.setAdapter(parent.gvadapter);
        parent.classGvright.setOnItemClickListener(new SubGridItemClickListener(this, bean));

    }
}
