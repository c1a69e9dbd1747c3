/*
 * Assigns the three views bound in SmartCustomSortActivity by looking each one up by id in a
 * source view, and unbind sets them back to null.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SmartCustomSortActivity_ViewBinding  implements Unbinder {
    private SmartCustomSortActivity target;
    @UiThread
    public SmartCustomSortActivity_ViewBinding(SmartCustomSortActivity target) {
        // Uses the activity window's decor view as the source for the lookups.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SmartCustomSortActivity_ViewBinding(SmartCustomSortActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException if the id is missing from the
        // layout.
        target.recyclerSort = Utils.findRequiredViewAsType(source, R.id.recycler_sort, "field 'recyclerSort'", RecyclerView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        SmartCustomSortActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerSort = null;
        target.tvCancel = null;
        target.tvComplete = null;
    }
}
