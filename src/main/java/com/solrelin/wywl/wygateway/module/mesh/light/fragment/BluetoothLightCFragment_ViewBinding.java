/*
 * Butter Knife binding for the lightness fragment. The constructor assigns the slider and its
 * label from the inflated view; a required view that is missing or of the wrong type throws.
 * unbind nulls both fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BluetoothLightCFragment_ViewBinding implements Unbinder {
    private BluetoothLightCFragment target;

    @UiThread
    public BluetoothLightCFragment_ViewBinding(BluetoothLightCFragment target, View source) {
        this.target = target;

        target.lightCLightness = Utils.findRequiredViewAsType(source, R.id.lightCLightness, "field 'lightCLightness'", SeekBar.class);
        target.mLightnessText = Utils.findRequiredViewAsType(source, R.id.mLightnessText, "field 'mLightnessText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothLightCFragment target = this.target;
        // Clearing target first means a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lightCLightness = null;
        target.mLightnessText = null;
    }
}
