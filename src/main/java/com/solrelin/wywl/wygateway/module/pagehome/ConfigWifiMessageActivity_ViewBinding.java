/*
 * Assigns ConfigWifiMessageActivity's three bound view fields by ID and sets them back to null in
 * unbind, which throws if called a second time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ConfigWifiMessageActivity_ViewBinding implements Unbinder {
    private ConfigWifiMessageActivity target;

    @UiThread
    public ConfigWifiMessageActivity_ViewBinding(ConfigWifiMessageActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigWifiMessageActivity_ViewBinding(ConfigWifiMessageActivity target, View source) {
        this.target = target;

        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.tvWifiname = Utils.findRequiredViewAsType(source, R.id.tv_wifiname, "field 'tvWifiname'", TextView.class);
        // Typed as TextView, so an EditText in the layout also passes the type check.
        target.etWifipassword = Utils.findRequiredViewAsType(source, R.id.et_wifipassword, "field 'etWifipassword'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfigWifiMessageActivity target = this.target;
        // Guards against a repeated unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNext = null;
        target.tvWifiname = null;
        target.etWifipassword = null;
    }
}
