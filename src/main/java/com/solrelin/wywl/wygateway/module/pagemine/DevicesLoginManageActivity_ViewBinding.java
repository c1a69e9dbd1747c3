/*
 * Looks up the swipe list by id under a root view and stores it in the DevicesLoginManageActivity
 * field, then nulls it on unbind, which can run only once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;

/**
 * @类描述:设备登录管理：
 */

public class DevicesLoginManageActivity_ViewBinding implements Unbinder {
    private DevicesLoginManageActivity target;

    @UiThread
    public DevicesLoginManageActivity_ViewBinding(DevicesLoginManageActivity target) {
        // The window's decor view is searched, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesLoginManageActivity_ViewBinding(DevicesLoginManageActivity target, View source) {
        this.target = target;

        // The lookup fails at once if the id is missing or is not a SwipeMenuListView.
        target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swipeMenu_listView, "field 'swipeMenuListView'", SwipeMenuListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesLoginManageActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeMenuListView = null;
    }
}
