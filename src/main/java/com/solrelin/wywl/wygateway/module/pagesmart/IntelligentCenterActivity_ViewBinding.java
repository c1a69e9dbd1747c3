/*
 * Assigns the three views bound in IntelligentCenterActivity by looking each one up by id in a
 * source view, and unbind sets them back to null.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class IntelligentCenterActivity_ViewBinding  implements Unbinder {
    private IntelligentCenterActivity target;
    @UiThread
    public IntelligentCenterActivity_ViewBinding(IntelligentCenterActivity target) {
        // Uses the activity window's decor view as the source for the lookups.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public IntelligentCenterActivity_ViewBinding(IntelligentCenterActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException if the id is missing from the
        // layout.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.tvExplian = Utils.findRequiredViewAsType(source, R.id.tv_explian, "field 'tvExplian'", TextView.class);
        target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        IntelligentCenterActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gridView = null;
        target.tvExplian = null;
        target.btStart = null;
    }
}
