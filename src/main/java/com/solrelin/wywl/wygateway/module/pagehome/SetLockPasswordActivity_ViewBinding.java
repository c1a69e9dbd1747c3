/*
 * Binds the two views of SetLockPasswordActivity by id and clears them again. The constructors
 * look each view up under a root view and assign it to the activity's field, and unbind sets those
 * fields back to null.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SetLockPasswordActivity_ViewBinding implements Unbinder {
    private SetLockPasswordActivity target;

    @UiThread
    public SetLockPasswordActivity_ViewBinding(SetLockPasswordActivity target) {
        // The one-argument form searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetLockPasswordActivity_ViewBinding(SetLockPasswordActivity target, View source) {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.tvLockmessage = Utils.findRequiredViewAsType(source, R.id.tv_lockmessage, "field 'tvLockmessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetLockPasswordActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPassword = null;
        target.tvLockmessage = null;
    }
}
