/*
 * Looks up the settings screen's nine views by id under a root view and stores each one in the
 * matching field of a PeopleSettingActivity, then clears those fields again on unbind. The views
 * must already exist under the root when the binding is built, and unbind may run only once per
 * instance.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class PeopleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; null marks the bindings as already
     * cleared.
     */
    private PeopleSettingActivity target;

    @UiThread
    public PeopleSettingActivity_ViewBinding(PeopleSettingActivity target) {
        // Searches from the window's decor view, so any view in the activity's whole window can
        // match these ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeopleSettingActivity_ViewBinding(PeopleSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent under source or
        // the view is not of the given class, so a layout lacking any of these ids stops binding
        // at that line.
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
        target.ltScene = Utils.findRequiredViewAsType(source, R.id.lt_scene, "field 'ltScene'", LinearLayout.class);
        target.ltLinkage = Utils.findRequiredViewAsType(source, R.id.lt_linkage, "field 'ltLinkage'", LinearLayout.class);
        target.ltDevice = Utils.findRequiredViewAsType(source, R.id.lt_device, "field 'ltDevice'", LinearLayout.class);
        target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference after the check makes a second unbind throw instead of silently
        // doing nothing.
        this.target = null;

        // Dropping every view reference keeps the activity object from holding the old views after
        // unbind.
        target.tvAccount = null;
        target.tvName = null;
        target.ltName = null;
        target.ltScene = null;
        target.ltLinkage = null;
        target.ltDevice = null;
        target.tvLable = null;
        target.tvSelectTime = null;
        target.tvDelete = null;
    }
}
