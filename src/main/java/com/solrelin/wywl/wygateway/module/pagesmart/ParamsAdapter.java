/*
 * Recycler adapter for the parameter popup. Each row is one ability, titled with its first option
 * group's name, with a grid of that group's options drawn by OptionGridAdapter and handled by
 * OptionClickListener.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Context;
import android.widget.GridView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.OptionsBean;

import java.util.ArrayList;
import java.util.List;

class ParamsAdapter extends CommonRecyclerViewAdapter<AbilitiesBean> {
    private GridView gridView;
    final AddScenseActivity activity;
    final List selectList;

    ParamsAdapter(AddScenseActivity addScenseActivity, Context context, List datas,List selectList) {
        super(context, datas);
        this.activity = addScenseActivity;
        this.selectList = selectList;
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, AbilitiesBean item, int position) {
        // A new list of the group's options is shared by the grid adapter and the listener, and
        // the listener writes it back into selectList on each tap.
        List<OptionsBean> optionsList = new ArrayList<>();
        optionsList.addAll(item.getOptions().get(0).getOptions());
        holder.setText(R.id.tv_title, item.getOptions().get(0).getAbilityName());
        gridView = (GridView) holder.getView(R.id.grid_view);
        CommonAdapter commonAdapter = new OptionGridAdapter(this, activity, optionsList, R.layout.item_textview);
        gridView.setAdapter(commonAdapter);
        gridView.setOnItemClickListener(new OptionClickListener(this,item,optionsList,position,commonAdapter));


    }


    @Override
    public int getLayoutViewId(int viewType) {
        return R.layout.item_recycle_params;
    }
}
