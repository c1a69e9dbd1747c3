/*
 * Looks up the activity's list view and create-group button by id and stores them in its fields;
 * unbind clears them again.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class LightManagerActivity_ViewBinding implements Unbinder {
    private LightManagerActivity target;

    @UiThread
    public LightManagerActivity_ViewBinding(LightManagerActivity target) {
        // Binds against the activity's window decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LightManagerActivity_ViewBinding(LightManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is of another type, naming
        // the field in the message.
        target.rlvLightGroupManager = Utils.findRequiredViewAsType(source, R.id.rlv_lightgroup_manager, "field 'rlvLightGroupManager'", RecyclerView.class);
        target.tvCreateGroup = Utils.findRequiredViewAsType(source, R.id.tv_create_group, "field 'tvCreateGroup'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightManagerActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvLightGroupManager = null;
        target.tvCreateGroup = null;
    }
}
