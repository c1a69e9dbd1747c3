/*
 * Connects LinkagesInvationActivity's refresh view and RecyclerView fields to its layout, and
 * clears them on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class LinkagesInvationActivity_ViewBinding implements Unbinder {
    private LinkagesInvationActivity target;

    @UiThread
    public LinkagesInvationActivity_ViewBinding(LinkagesInvationActivity target) {
        // When no root view is given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkagesInvationActivity_ViewBinding(LinkagesInvationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, so the layout
        // must hold both ids with these types.
        target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", PulltoRefreshview.class);
        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkagesInvationActivity target = this.target;
        // A cleared target means the bindings are already gone, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipRefresh = null;
        target.lvListview = null;
    }
}
