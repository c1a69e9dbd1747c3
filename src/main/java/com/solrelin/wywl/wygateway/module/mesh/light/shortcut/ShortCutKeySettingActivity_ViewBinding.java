/*
 * Finds the nine views a ShortCutKeySettingActivity needs (the name, key-position and image rows
 * with their texts and image, a label, the device list and the complete button) and assigns them
 * to its fields. The lookup uses the window's decor view unless another root view is given.
 * Because each lookup is required, a layout missing any of these ids or holding a view of another
 * type fails during construction, not later in use. unbind clears every field so the activity
 * keeps no view references, and it may run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ShortCutKeySettingActivity_ViewBinding implements Unbinder {
    private ShortCutKeySettingActivity target;

    @UiThread
    public ShortCutKeySettingActivity_ViewBinding(ShortCutKeySettingActivity target) {
        // Binding against the decor view only works after setContentView, once the layout is
        // attached to the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortCutKeySettingActivity_ViewBinding(ShortCutKeySettingActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.ltLocation = Utils.findRequiredViewAsType(source, R.id.lt_location, "field 'ltLocation'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.ltImage = Utils.findRequiredViewAsType(source, R.id.lt_image, "field 'ltImage'", LinearLayout.class);
        target.tvBedevice = Utils.findRequiredViewAsType(source, R.id.tv_bedevice, "field 'tvBedevice'", TextView.class);
        target.rlvDevice = Utils.findRequiredViewAsType(source, R.id.rlv_device, "field 'rlvDevice'", RecyclerView.class);
        target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortCutKeySettingActivity target = this.target;
        // Nulling this.target first makes a second unbind call fail here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ltName = null;
        target.tvLocation = null;
        target.ltLocation = null;
        target.ivImage = null;
        target.ltImage = null;
        target.tvBedevice = null;
        target.rlvDevice = null;
        target.btComplete = null;
    }
}
