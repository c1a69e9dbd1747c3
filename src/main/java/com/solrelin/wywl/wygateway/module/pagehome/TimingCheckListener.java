/*
 * Toggles one timer's enabled flag when its row checkbox is tapped. It sends the new state to the
 * presenter with the device number and timer uid, sets the same flag on the adapter's data at the
 * stored position, and redraws the list at once without waiting for a reply.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ItemsBeanTimes;
import com.solrelin.wywl.wygateway.utils.UIUtils;

class TimingCheckListener implements View.OnClickListener {

    final TimingAdapter adapter;
    final ItemsBeanTimes times;
    final int position;

    TimingCheckListener(TimingAdapter adapter, ItemsBeanTimes times, int position) {
        this.adapter = adapter;
        this.times = times;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.owner.stategateway==0) {
            UIUtils.showToast(UIUtils.getString(adapter.owner.context, R.string.deviceoutline_cannotoperation));
        } else {
            // The flag sent is the opposite of the current one: 0 sends 1, and any other value
            // sends 0.
            if (times.getEnabled()==0) {
                adapter.owner.myPresenter.timerEnable(adapter.owner.devno,times.getUid(),1);
                adapter.datas.get(position).setEnabled(1);
            } else {
                adapter.owner.myPresenter.timerEnable(adapter.owner.devno,times.getUid(),0);
                adapter.datas.get(position).setEnabled(0);
            }
            // This is the activity's adapter field, the same TimingAdapter that created this
            // listener, so its rows redraw with the new checkbox image.
            adapter.owner.adapter.notifyDataSetChanged();
        }
    }
}
