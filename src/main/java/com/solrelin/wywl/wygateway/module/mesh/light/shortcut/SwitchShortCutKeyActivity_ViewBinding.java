/*
 * Binds the activity's views by id onto its fields and clears them again. The one-argument
 * constructor searches the activity window's decor view, and the two-argument form searches a
 * given root; findRequiredViewAsType fails when an id is absent or has the wrong type. unbind
 * nulls the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.RippleLayout;

public class SwitchShortCutKeyActivity_ViewBinding implements Unbinder {
    private SwitchShortCutKeyActivity target;

    @UiThread
    public SwitchShortCutKeyActivity_ViewBinding(SwitchShortCutKeyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchShortCutKeyActivity_ViewBinding(SwitchShortCutKeyActivity target, View source) {
        this.target = target;

        // Each @BindView field of the activity is filled here, so a new binding needs both a
        // lookup here and a reset in unbind.
        target.ivKeyLable = Utils.findRequiredViewAsType(source, R.id.iv_keyLable, "field 'ivKeyLable'", ImageView.class);
        target.tvKeylablename = Utils.findRequiredViewAsType(source, R.id.tv_keylablename, "field 'tvKeylablename'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        target.riplayout = Utils.findRequiredViewAsType(source, R.id.riplayout, "field 'riplayout'", RippleLayout.class);
        target.clSwitch = Utils.findRequiredViewAsType(source, R.id.cl_switch, "field 'clSwitch'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchShortCutKeyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivKeyLable = null;
        target.tvKeylablename = null;
        target.ivSwitch = null;
        target.riplayout = null;
        target.clSwitch = null;
    }
}
