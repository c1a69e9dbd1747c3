/*
 * Connects SecurityPasswordActivity to its layout. The main switch and both code views are written
 * into the activity's fields. All three switches get a checked listener that forwards to the
 * activity's OnCheckedChangeListener. unbind clears those fields and detaches the listeners, and a
 * second call throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.VerificationCodeView;

public class SecurityPasswordActivity_ViewBinding implements Unbinder {
    private SecurityPasswordActivity target;

    /**
     * The switch views are kept here so unbind can detach their listeners, including the two
     * switches the activity does not keep in fields.
     */
    private View  pswSwitchView;
    private View  lockPswSwitchView;
    private View  screenPswSwitchView;

    @UiThread
    public SecurityPasswordActivity_ViewBinding(SecurityPasswordActivity target) {
        // With no root given, lookups search the whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityPasswordActivity_ViewBinding(final SecurityPasswordActivity target, View source) {
        this.target = target;

        // The description string is what the Butter Knife lookup puts in its exception when the id
        // is missing or has the wrong type.
        pswSwitchView = Utils.findRequiredView(source, R.id.security_psw_switch, "field 'mSecurityPswSwitch' and method 'OnCheckedChangeListener'");
        target.mSecurityPswSwitch = Utils.castView(pswSwitchView,        R.id.security_psw_switch,
                "field 'mSecurityPswSwitch'", CheckBox.class);
        ((CompoundButton)pswSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0,p1);
            }
        });

        target.mScreenEdit = Utils.findRequiredViewAsType(source, R.id.security_screen_psw_edit,
                "field 'mScreenEdit'", VerificationCodeView.class);
        target.mLockEdit = Utils.findRequiredViewAsType(source, R.id.security_lock_psw_edit, "field 'mLockEdit'", VerificationCodeView.class);


        // The lock and screen switches are only looked up to attach listeners; their checked state
        // reaches the activity through the callback arguments.
        lockPswSwitchView = Utils.findRequiredView(source, R.id.security_lock_psw_switch, "method 'OnCheckedChangeListener'");
        ((CompoundButton)lockPswSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0,p1);
            }
        });

        screenPswSwitchView = Utils.findRequiredView(source, R.id.security_screen_psw_switch, "method 'OnCheckedChangeListener'");
        ((CompoundButton)screenPswSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0,p1);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SecurityPasswordActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so any later unbind call fails the check above.
        this.target = null;

        target.mSecurityPswSwitch = null;
        target.mScreenEdit = null;
        target.mLockEdit = null;

        ((CompoundButton)pswSwitchView).setOnCheckedChangeListener(null);
        pswSwitchView = null;
        ((CompoundButton)lockPswSwitchView).setOnCheckedChangeListener(null);
        lockPswSwitchView = null;
        ((CompoundButton)screenPswSwitchView).setOnCheckedChangeListener(null);
        screenPswSwitchView = null;
    }
}
