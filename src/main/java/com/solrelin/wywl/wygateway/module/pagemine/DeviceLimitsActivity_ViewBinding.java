/*
 * Fills the three annotated view fields of a DeviceLimitsActivity by looking each id up under a
 * root view, and nulls them on unbind. It keeps the activity until unbind, which can run only
 * once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * @类描述:设备权限：
 */

public class DeviceLimitsActivity_ViewBinding implements Unbinder {
    private DeviceLimitsActivity target;

    @UiThread
    public DeviceLimitsActivity_ViewBinding(DeviceLimitsActivity target) {
        // The decor view is the root searched here, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceLimitsActivity_ViewBinding(DeviceLimitsActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is missing or holds another view type, naming the
        // field in the error.
        target.tvAllscene = Utils.findRequiredViewAsType(source, R.id.tv_allscene, "field 'tvAllscene'", TextView.class);
        target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", CheckBox.class);
        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceLimitsActivity target = this.target;
        // Calling unbind a second time throws, since the target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllscene = null;
        target.checkView = null;
        target.lvListview = null;
    }
}
