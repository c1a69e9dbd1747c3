/*
 * Binds one section of the device catalogue per RecyclerView row: a title, a grid of the section's
 * own devices, and a nested list of subsections. The grid gets a RightGridAdapter and a
 * GridItemClickListener for its section; the list gets a SubClassAdapter, which builds one grid
 * per subsection. Helpers reach the fragment through the fragment field.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.widget.GridView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceClassStep;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.view.CustomListview;

import java.util.List;

class RecycleClassAdapter extends CommonRecyclerViewAdapter<DeviceClassStep.DataBean> {
    /**
     * Written by SubClassAdapter for each subsection row, so after binding they hold the grid and
     * adapter of the last subsection bound.
     */
    GridView classGvright;
    private GridView classGvright1;
    /**
     * Reassigned on each convert call; like listView and classGvright1 it only holds the row most
     * recently bound.
     */
    private CommonAdapter<StepBean> gvadapter1;
    CommonAdapter<StepBean> gvadapter;
    private CustomListview listView;
    final AddDeviceFragment fragment;

    RecycleClassAdapter(AddDeviceFragment fragment, Context context, List<DeviceClassStep.DataBean> datas) {
        super(context, datas);
        this.fragment = fragment;
    }

    @Override
    public void convert(final CommonRecyclerViewHolder holder, final DeviceClassStep.DataBean bean, final int position) {

        holder.setText(R.id.tv_devicetitle1, bean.getType());

        listView =(CustomListview) holder.getView(R.id.listView);
        classGvright1 = (GridView) holder.getView(R.id.class_gvright1);
        // The grid shows the section's own values, one cell per StepBean.
        gvadapter1 =new RightGridAdapter(this,fragment.getActivity(), bean.getValues(),R.layout.item_class_right);
        classGvright1.setAdapter(gvadapter1);
        // The listener keeps this section's bean, so a cell's position indexes into that section's
        // values.
        classGvright1.setOnItemClickListener(new GridItemClickListener(this, bean));
        // Each subsection row gets its own grid, built by SubClassAdapter from bean.getSubs().
        CommonAdapter<DeviceClassStep.DataBean.SubsBean> adapter=new SubClassAdapter(this,fragment.getActivity(), bean.getSubs(), R.layout.item_deviceclass_recycleview,bean);
        listView.setAdapter(adapter);

    }

    @Override
    public int getLayoutViewId(int viewType) {
        // Every row uses the same container layout, whatever the view type.
        return R.layout.item_deviceclass_recycleview_container;
    }
}
