/*
 * Wires the view fields of a PPadActivity to the views with matching ids inside a root view, and
 * clears them again on unbind, in the Butter Knife binding pattern. The constructor must run after
 * the activity's content view is set, because every lookup is required and fails when a view is
 * missing or has another type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class PPadActivity_ViewBinding implements Unbinder {
    private PPadActivity target;

    /**
     * Uses the window's decor view as the search root, so a view anywhere in the activity's layout
     * can be found.
     */
    @UiThread
    public PPadActivity_ViewBinding(PPadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PPadActivity_ViewBinding(PPadActivity target, View source) {
        this.target = target;

        target.ivDevimage = Utils.findRequiredViewAsType(source, R.id.iv_devimage, "field 'ivDevimage'", ImageView.class);
        target.tvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevname'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvDevno = Utils.findRequiredViewAsType(source, R.id.tv_devno, "field 'tvDevno'", TextView.class);
        target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
        target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
        target.tvKq = Utils.findRequiredViewAsType(source, R.id.tv_kq, "field 'tvKq'", TextView.class);
        target.ltDevicestate = Utils.findRequiredViewAsType(source, R.id.lt_devicestate, "field 'ltDevicestate'", LinearLayout.class);
    }

    /**
     * Clears the stored target before nulling the fields, so a second call finds it null and
     * throws instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        PPadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevimage = null;
        target.tvDevname = null;
        target.tvState = null;
        target.tvDevno = null;
        target.tvWd = null;
        target.tvSd = null;
        target.tvKq = null;
        target.ltDevicestate = null;
    }
}
