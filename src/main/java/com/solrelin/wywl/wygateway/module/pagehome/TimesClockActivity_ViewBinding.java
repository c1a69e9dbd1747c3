/*
 * Butter Knife view binding for TimesClockActivity: it looks up the two required views by id and
 * assigns them to the activity's fields, and unbind clears them again.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.SimpleSwipeRefreshLayout;

/**
 * 时钟列表
 */
public class TimesClockActivity_ViewBinding implements Unbinder {
    private TimesClockActivity target;

    @UiThread
    public TimesClockActivity_ViewBinding(TimesClockActivity target) {
        // With no explicit root, views are searched for in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimesClockActivity_ViewBinding(TimesClockActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing or the
        // view has another type.
        target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SimpleSwipeRefreshLayout.class);
        target.lvlistview = Utils.findRequiredViewAsType(source, R.id.swipeMenu_listView, "field 'lvlistview'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimesClockActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiprefresh = null;
        target.lvlistview = null;
    }
}
