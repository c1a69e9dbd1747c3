/*
 * Connects the activity's annotated view fields to views in its window and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. unbind nulls every
 * field and throws if it is called a second time.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ScenePanelActivity_ViewBinding implements Unbinder {
    private ScenePanelActivity target;

    @UiThread
    public ScenePanelActivity_ViewBinding(ScenePanelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScenePanelActivity_ViewBinding(ScenePanelActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing from the
        // layout.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.clKey = Utils.findRequiredViewAsType(source, R.id.clKey, "field 'clKey'", ConstraintLayout.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ScenePanelActivity target = this.target;
        // A second unbind is refused because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.clKey = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
    }

}
