/*
 * Binds MccbBHQTZHistoryActivity's five annotated view fields: it looks each one up by id under a
 * root view and assigns it, and unbind sets those fields back to null. Binding has to happen
 * before the activity touches any of these fields.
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

public class MccbBHQTZHistoryActivity_ViewBinding implements Unbinder {
    private MccbBHQTZHistoryActivity target;

    @UiThread
    public MccbBHQTZHistoryActivity_ViewBinding(MccbBHQTZHistoryActivity target) {
        // With no root given, the search runs under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MccbBHQTZHistoryActivity_ViewBinding(MccbBHQTZHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
        target.ivBefor = Utils.findRequiredViewAsType(source, R.id.iv_befor, "field 'ivBefor'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MccbBHQTZHistoryActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipRefresh = null;
        target.lvListview = null;
        target.ivBefor = null;
        target.ivNext = null;
        target.tvTime = null;
    }
}
