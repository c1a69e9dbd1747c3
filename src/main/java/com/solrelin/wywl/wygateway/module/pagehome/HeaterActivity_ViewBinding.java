/*
 * Binds HeaterActivity's thirteen view fields to their views by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches whatever root it is given. Each lookup is required, so a layout missing one of
 * these ids fails at bind time with the field name in the error message.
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

public class HeaterActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as already cleared.
     */
    private HeaterActivity target;

    @UiThread
    public HeaterActivity_ViewBinding(HeaterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeaterActivity_ViewBinding(HeaterActivity target, View source) {
        this.target = target;

        target.rtInclude = Utils.findRequiredViewAsType(source, R.id.rt_include, "field 'rtInclude'", RelativeLayout.class);
        target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvBw = Utils.findRequiredViewAsType(source, R.id.tv_bw, "field 'tvBw'", TextView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException. The first call drops the activity reference and
     * nulls every bound field, so the activity no longer points at views from the old layout.
     */
    @Override
    @CallSuper
    public void unbind() {
        HeaterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtInclude = null;
        target.tvSettime = null;
        target.tvTimes = null;
        target.tvWait = null;
        target.tvMode = null;
        target.tvAdd = null;
        target.tvDelete = null;
        target.tvBw = null;
        target.tvSet = null;
        target.tvOk = null;
        target.ivOpen = null;
        target.tvConfirm = null;
        target.tvNext = null;
    }
}
