/*
 * Looks up each view that InfraredActivity needs by its id, assigns it to the matching field, and
 * sets all of them back to null on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class InfraredActivity_ViewBinding implements Unbinder {
    private InfraredActivity target;

    @UiThread
    public InfraredActivity_ViewBinding(InfraredActivity target) {
        // Searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfraredActivity_ViewBinding(InfraredActivity target, View source) {
        this.target = target;

        target.tvTextKeynum = Utils.findRequiredViewAsType(source, R.id.tv_text_keynum, "field 'tvTextKeynum'", TextView.class);
        target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
        // includeOutline is kept as a plain View, so no cast is checked for it.
        target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfraredActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTextKeynum = null;
        target.rvRecyclerview = null;
        target.includeOutline = null;
        target.tvHelp = null;
    }
}
