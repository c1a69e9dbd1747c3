/*
 * Binds the activity's five view fields by id from a root view, and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as that root. Each lookup is required,
 * so a missing view or a wrong type fails while binding instead of leaving a null field. unbind
 * can run only once per binding, because it clears target and a second call throws.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ApadListActivity_ViewBinding implements Unbinder {
    private ApadListActivity target;

    @UiThread
    public ApadListActivity_ViewBinding(ApadListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApadListActivity_ViewBinding(ApadListActivity target, View source) {
        this.target = target;

        // Throws if the id is absent under source or the view is not of the given class; the
        // quoted text names the field in that error.
        target.apadOnlineState = Utils.findRequiredViewAsType(source, R.id.apadOnlineState, "field 'apadOnlineState'", TextView.class);
        target.apadChildList = Utils.findRequiredViewAsType(source, R.id.apadChildList, "field 'apadChildList'", RecyclerView.class);
        // Bound as a plain View, so no type check is made.
        target.apadChildContainer = Utils.findRequiredView(source, R.id.apadChildContainer, "field 'apadChildContainer'");
        target.apadName = Utils.findRequiredViewAsType(source, R.id.apadName, "field 'apadName'", TextView.class);
        target.apadId = Utils.findRequiredViewAsType(source, R.id.apadId, "field 'apadId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApadListActivity target = this.target;
        // target is null only after a previous unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apadOnlineState = null;
        target.apadChildList = null;
        target.apadChildContainer = null;
        target.apadName = null;
        target.apadId = null;
    }
}
