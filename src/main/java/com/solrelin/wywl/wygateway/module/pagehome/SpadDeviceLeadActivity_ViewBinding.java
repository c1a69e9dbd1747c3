/*
 * Binds the four views of SpadDeviceLeadActivity by id into its fields and clears them on unbind.
 * Every lookup is required, so a missing id fails at bind time instead of leaving a null field.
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

public class SpadDeviceLeadActivity_ViewBinding implements Unbinder {
    private SpadDeviceLeadActivity target;

    @UiThread
    public SpadDeviceLeadActivity_ViewBinding(SpadDeviceLeadActivity target) {
        // With no root given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpadDeviceLeadActivity_ViewBinding(SpadDeviceLeadActivity target, View source) {
        this.target = target;

        target.ltAdddevice = Utils.findRequiredViewAsType(source, R.id.lt_adddevice, "field 'ltAdddevice'", LinearLayout.class);
        target.tvDevicename = Utils.findRequiredViewAsType(source, R.id.tv_devicename, "field 'tvDevicename'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.ivLead = Utils.findRequiredViewAsType(source, R.id.iv_lead, "field 'ivLead'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpadDeviceLeadActivity target = this.target;
        // A second unbind throws here because target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting these to null means the activity holds no views after unbinding.
        target.ltAdddevice = null;
        target.tvDevicename = null;
        target.tvDelete = null;
        target.ivLead = null;
    }
}
