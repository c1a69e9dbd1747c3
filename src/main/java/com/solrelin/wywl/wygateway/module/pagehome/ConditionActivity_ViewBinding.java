/*
 * Assigns ConditionActivity's bound view fields by looking each one up by ID, and clears them
 * again in unbind. Each lookup through findRequiredViewAsType throws when the ID is absent from
 * the layout or the view has a different type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ConditionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null marks the binding as cleared.
     */
    private ConditionActivity target;

    @UiThread
    public ConditionActivity_ViewBinding(ConditionActivity target) {
        // Searches the window's whole decor view, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConditionActivity_ViewBinding(ConditionActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or
        // mistyped.
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvFly = Utils.findRequiredViewAsType(source, R.id.tv_fly, "field 'tvFly'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
        target.tvHand = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'tvHand'", TextView.class);
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.rtInclude = Utils.findRequiredViewAsType(source, R.id.rt_include, "field 'rtInclude'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConditionActivity target = this.target;
        // A second unbind call throws instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field goes back to null, so the activity no longer refers to its views.
        target.tvMode = null;
        target.tvAdd = null;
        target.tvDelete = null;
        target.tvFly = null;
        target.tvCustom = null;
        target.tvHand = null;
        target.ivOpen = null;
        target.tvConfirm = null;
        target.tvNext = null;
        target.rtInclude = null;
    }
}
