/*
 * Binds the activity's three views by looking up their ids and assigning each result to the
 * matching field, then clears them again in unbind. findRequiredViewAsType fails when a view is
 * missing or has the wrong type.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.solrelin.wywl.wygateway.R;

public class HomeLocationActivity_ViewBinding implements Unbinder {
    private HomeLocationActivity target;

    @UiThread
    public HomeLocationActivity_ViewBinding(HomeLocationActivity target) {
        // Uses the window's decor view as the root, so all ids are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeLocationActivity_ViewBinding(HomeLocationActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
        target.ivMylocation = Utils.findRequiredViewAsType(source, R.id.iv_mylocation, "field 'ivMylocation'", ImageView.class);
        target.tvMyhomelableText = Utils.findRequiredViewAsType(source, R.id.tv_myhomelable_text, "field 'tvMyhomelableText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLocationActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the binding's reference before nulling the view fields, so the activity's views
        // can be released.
        this.target = null;

        target.mMapView = null;
        target.ivMylocation = null;
        target.tvMyhomelableText = null;
    }
}
