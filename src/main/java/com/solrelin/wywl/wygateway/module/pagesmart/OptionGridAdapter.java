/*
 * Shows one ability's options as a grid of text cells, with selected ones in the theme colour and
 * background.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Context;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.OptionsBean;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

class OptionGridAdapter extends CommonAdapter<OptionsBean> {
    final ParamsAdapter paramsAdapter;

    OptionGridAdapter(ParamsAdapter paramsAdapter, Context context, List datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.paramsAdapter = paramsAdapter;
    }

    @Override
    public void convert(ViewHolder viewHolder, OptionsBean item, int position) {
        TextView tv = (TextView) viewHolder.getView(R.id.textview);
        tv.setText(item.getSpecName());
        if (item.isSelect()) {
            tv.setTextColor(UIUtils.getColor(R.color.themcolor));
            tv.setBackgroundResource(R.drawable.bg_linkgrammar_select);
        } else {
            tv.setTextColor(UIUtils.getColor(R.color.black));
            tv.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);

        }
        // Binding a selected option that has an exclusion list copies the list into the activity's
        // doDisable, so options already selected when the popup opens set the exclusions before
        // any tap.
        if (item.getDoDisable() != null) {
            if (item.isSelect()) {
                paramsAdapter.activity.doDisable = item.getDoDisable();
            }
        }
    }
}
