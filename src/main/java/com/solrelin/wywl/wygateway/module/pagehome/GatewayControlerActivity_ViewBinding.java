/*
 * Binds and releases six view fields of GatewayControlerActivity: a RecyclerView, a container
 * layout, the pull-to-refresh view and three bulk-action labels. Each is looked up by id from the
 * given root and cast to its field's type, and ButterKnife's findRequiredViewAsType fails when a
 * required id is absent.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class GatewayControlerActivity_ViewBinding implements Unbinder {
    private GatewayControlerActivity target;

    @UiThread
    public GatewayControlerActivity_ViewBinding(GatewayControlerActivity target) {
        // Searches from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GatewayControlerActivity_ViewBinding(GatewayControlerActivity target, View source) {
        this.target = target;

        target.homeRecycleview = Utils.findRequiredViewAsType(source, R.id.home_recycleview, "field 'homeRecycleview'", RecyclerView.class);
        target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", PulltoRefreshview.class);
        target.tvAllopen = Utils.findRequiredViewAsType(source, R.id.tv_allopen, "field 'tvAllopen'", TextView.class);
        target.tvAllclose = Utils.findRequiredViewAsType(source, R.id.tv_allclose, "field 'tvAllclose'", TextView.class);
        target.tvAlladd = Utils.findRequiredViewAsType(source, R.id.tv_alladd, "field 'tvAlladd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GatewayControlerActivity target = this.target;
        // A second unbind throws because target is already null; unbind then nulls the six fields
        // so the views can be freed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeRecycleview = null;
        target.ltContainer = null;
        target.swiprefresh = null;
        target.tvAllopen = null;
        target.tvAllclose = null;
        target.tvAlladd = null;
    }
}
