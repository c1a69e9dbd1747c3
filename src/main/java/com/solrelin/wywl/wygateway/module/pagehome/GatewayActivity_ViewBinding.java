/*
 * Binds and releases the twelve view fields that GatewayActivity marks with @BindView. The
 * one-argument constructor searches from the window's decor view. Each view is looked up by id and
 * cast to its field's type, and ButterKnife's findRequiredViewAsType fails when a required id is
 * absent from the layout. unbind nulls every field and drops the target, so the activity's views
 * can be freed.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;

public class GatewayActivity_ViewBinding implements Unbinder {
    private GatewayActivity target;

    @UiThread
    public GatewayActivity_ViewBinding(GatewayActivity target) {
        // The activity's content view must already be set, so that the decor view contains these
        // ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GatewayActivity_ViewBinding(GatewayActivity target, View source) {
        this.target = target;

        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.smartTablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTablayout'", CommonTabLayout.class);
        target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
        target.ltBottom = Utils.findRequiredViewAsType(source, R.id.lt_bottom, "field 'ltBottom'", LinearLayout.class);
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", PulltoRefreshview.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.tvAllopen = Utils.findRequiredViewAsType(source, R.id.tv_allopen, "field 'tvAllopen'", TextView.class);
        target.tvAllclose = Utils.findRequiredViewAsType(source, R.id.tv_allclose, "field 'tvAllclose'", TextView.class);
        target.tvAlladd = Utils.findRequiredViewAsType(source, R.id.tv_alladd, "field 'tvAlladd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GatewayActivity target = this.target;
        // A second unbind throws, because the first call clears target. Under @CallSuper,
        // subclasses that override unbind must call it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOnline = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvContent = null;
        target.smartTablayout = null;
        target.homeViewpager = null;
        target.ltBottom = null;
        target.swiprefresh = null;
        target.appBarLayout = null;
        target.tvAllopen = null;
        target.tvAllclose = null;
        target.tvAlladd = null;
    }
}
