/*
 * Butter Knife binding that looks up the activity's refresh container and RecyclerView by id, then
 * clears them again on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class MccbTZZJdetailActivity_ViewBinding implements Unbinder {
    private MccbTZZJdetailActivity target;

    @UiThread
    public MccbTZZJdetailActivity_ViewBinding(MccbTZZJdetailActivity target) {
        // With no explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MccbTZZJdetailActivity_ViewBinding(MccbTZZJdetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has the
        // wrong type.
        target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MccbTZZJdetailActivity target = this.target;
        // A second unbind throws, since the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipRefresh = null;
        target.lvListview = null;
    }
}
