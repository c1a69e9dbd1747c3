/*
 * Binds the four view fields of AddWifiDeviceTwoFragment to views found by id under a source view,
 * and clears them again in unbind. Each id must exist in the layout. unbind can run only once,
 * because it nulls target first and a second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.EyeEditText;

public class AddWifiDeviceTwoFragment_ViewBinding implements Unbinder {
    private AddWifiDeviceTwoFragment target;

    @UiThread
    public AddWifiDeviceTwoFragment_ViewBinding(AddWifiDeviceTwoFragment target, View source) {
        this.target = target;

        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvWifiname = Utils.findRequiredViewAsType(source, R.id.tv_wifiname, "field 'tvWifiname'", TextView.class);
        target.tvResetwifi = Utils.findRequiredViewAsType(source, R.id.tv_resetwifi, "field 'tvResetwifi'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EyeEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddWifiDeviceTwoFragment target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfirm = null;
        target.tvWifiname = null;
        target.tvResetwifi = null;
        target.etPassword = null;
    }
}
