/*
 * Looks up the light screen's delete button, three text views and icon view by id and stores them
 * in the activity's fields; unbind clears the same five fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SingleLightActivity_ViewBinding implements Unbinder {
    private SingleLightActivity target;

    @UiThread
    public SingleLightActivity_ViewBinding( SingleLightActivity target) {
        // Binds against the activity's window decor view, so the content view must already be set.
        this( target,  target.getWindow().getDecorView());
    }

    @UiThread
    public SingleLightActivity_ViewBinding(SingleLightActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, with the field name
        // in the message.
        target.tvDeleteLight = Utils.findRequiredViewAsType(source, R.id.tv_delete_light, "field 'tvDeleteLight'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceTag = Utils.findRequiredViewAsType(source, R.id.tv_device_tag, "field 'tvDeviceTag'", TextView.class);
        target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    }

    @Override

    @CallSuper
    public void unbind() {
        SingleLightActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeleteLight = null;
        target.tvDeviceName = null;
        target.tvDeviceTag = null;
        target.tvDeviceMac = null;
        target.ivDeviceIcon = null;
    }
}
