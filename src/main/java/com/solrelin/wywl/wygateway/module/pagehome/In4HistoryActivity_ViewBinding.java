/*
 * Looks up each view that In4HistoryActivity needs by its id, casts it to the field's type, stores
 * it in that field, and sets all of them back to null on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class In4HistoryActivity_ViewBinding implements Unbinder {
    private In4HistoryActivity target;

    @UiThread
    public In4HistoryActivity_ViewBinding(In4HistoryActivity target) {
        // Uses the activity window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public In4HistoryActivity_ViewBinding(In4HistoryActivity target, View source) {
        this.target = target;

        // Each lookup is required: the quoted field name is used in the error raised when the id
        // is not found or has another type.
        target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
        target.ivBefor = Utils.findRequiredViewAsType(source, R.id.iv_befor, "field 'ivBefor'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        In4HistoryActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipRefresh = null;
        target.lvListview = null;
        target.ivBefor = null;
        target.ivNext = null;
        target.tvTime = null;
    }
}
