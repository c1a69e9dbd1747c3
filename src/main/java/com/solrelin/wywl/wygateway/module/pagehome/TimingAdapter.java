/*
 * Fills each item_timing row from an ItemsBeanTimes with the weekday text, the start time, an open
 * or close label and a checkbox image for the enabled flag. Each bind attaches a new
 * TimingCheckListener that holds the row's bean and position. The owner activity is kept so rows
 * can take its context for strings and the listener can reach its presenter.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.ItemsBeanTimes;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

class TimingAdapter extends CommonAdapter<ItemsBeanTimes> {
    /**
     * These fields hold only the views of the row bound last, since convert reassigns them for
     * every row.
     */
    private TextView tvLable;
    private TextView tvTime;
    private TextView tvWeek;
    private ImageView cbSelect;
    final TimingActicity owner;

    TimingAdapter(TimingActicity owners, Context context, List<ItemsBeanTimes> datas, int layoutId) {
        super(context, datas, layoutId);
        this.owner = owners;
    }

    @Override
    public void convert(ViewHolder holder, final ItemsBeanTimes times, final int position) {
        tvLable = (TextView) holder.getView(R.id.tv_lable);
        tvTime = (TextView) holder.getView(R.id.tv_time);
        tvWeek = (TextView) holder.getView(R.id.tv_week);
        cbSelect = (ImageView) holder.getView(R.id.cb_select);
        tvWeek.setText(times.getWeekDetail());
        tvTime.setText(times.getTimeOfBegin());
        // Any action other than exactly TurnOn gets the close label and background; getActionBegin
        // has to be non-null for this equals call.
        if (times.getActionBegin().equals("TurnOn")) {
            tvLable.setBackgroundResource(R.drawable.button_themcolor);
            tvLable.setText(UIUtils.getString(owner.context, R.string.open));
        } else {
            tvLable.setBackgroundResource(R.drawable.button_origin);
            tvLable.setText(UIUtils.getString(owner.context, R.string.close));
        }
        // Only 1 counts as enabled; any other value shows the closed checkbox.
        if (times.getEnabled() == 1) {
            cbSelect.setImageResource(R.mipmap.checkboxopen);
        }else {
            cbSelect.setImageResource(R.mipmap.checkboxclose);
        }
        cbSelect.setOnClickListener(new TimingCheckListener(this,times,position));
    }
}
