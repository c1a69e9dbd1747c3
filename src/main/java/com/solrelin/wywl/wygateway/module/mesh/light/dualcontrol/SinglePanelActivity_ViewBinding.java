/*
 * Connects the five views of a SinglePanelActivity to its @BindView fields and later clears them.
 * Without a source view, the constructor searches the window's decor view for each id. unbind
 * nulls those same five fields and can be called only once.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SinglePanelActivity_ViewBinding implements Unbinder {
    private SinglePanelActivity target;

    @UiThread
    public SinglePanelActivity_ViewBinding(SinglePanelActivity target) {
        // The decor view is the lookup root, so the window has to be created before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SinglePanelActivity_ViewBinding(SinglePanelActivity target, View source) {
        this.target = target;

        // A missing id, or a view whose class differs from the one given, raises an error that
        // names the field.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceTag = Utils.findRequiredViewAsType(source, R.id.tv_device_tag, "field 'tvDeviceTag'", TextView.class);
        target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
        target.btCancelPanel = Utils.findRequiredViewAsType(source, R.id.bt_cancel_panel, "field 'btCancelPanel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SinglePanelActivity target = this.target;
        // target is already null after the first unbind, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.tvDeviceTag = null;
        target.tvDeviceMac = null;
        target.ivDeviceIcon = null;
        target.btCancelPanel = null;
    }
}
