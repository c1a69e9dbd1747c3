/*
 * Connects the five annotated view fields of BluetoothUrActivity to the views with matching ids,
 * failing with a message naming the field when a view is missing or of the wrong type. unbind
 * clears those fields and this binder's link to the activity, and a second call throws because the
 * binder keeps no target after the first.
 */
package com.solrelin.wywl.wygateway.module.mesh.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BluetoothUrActivity_ViewBinding implements Unbinder {
    private BluetoothUrActivity target;

    @UiThread
    public BluetoothUrActivity_ViewBinding(BluetoothUrActivity target) {
        // Without an explicit root, views are looked up in the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BluetoothUrActivity_ViewBinding(BluetoothUrActivity target, View source) {
        this.target = target;

        target.bluetoothUrCurtainsLeft = Utils.findRequiredViewAsType(source, R.id.bluetoothUrCurtainsLeft, "field 'bluetoothUrCurtainsLeft'", ImageView.class);
        target.bluetoothUrCurtainsRight = Utils.findRequiredViewAsType(source, R.id.bluetoothUrCurtainsRight, "field 'bluetoothUrCurtainsRight'", ImageView.class);
        target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
        target.bluetoothUrCurtainsPosition = Utils.findRequiredViewAsType(source, R.id.bluetoothUrCurtainsPosition, "field 'bluetoothUrCurtainsPosition'", TextView.class);
        target.bluetoothUrContainer = Utils.findRequiredView(source, R.id.bluetoothUrContainer, "field 'bluetoothUrContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothUrActivity target = this.target;
        // Throws on a second call, since the first already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bluetoothUrCurtainsLeft = null;
        target.bluetoothUrCurtainsRight = null;
        target.includeOutline = null;
        target.bluetoothUrCurtainsPosition = null;
        target.bluetoothUrContainer = null;
    }
}
