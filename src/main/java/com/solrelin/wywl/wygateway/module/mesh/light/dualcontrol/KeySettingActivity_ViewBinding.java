/*
 * Binds the views of KeySettingActivity to its ButterKnife-annotated fields, and clears them on
 * unbind. The one-argument constructor searches the activity's decor view. unbind nulls every
 * bound field and can run only once.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class KeySettingActivity_ViewBinding implements Unbinder {
    private KeySettingActivity target;

    @UiThread
    public KeySettingActivity_ViewBinding(KeySettingActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KeySettingActivity_ViewBinding(KeySettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // missing or the view has the wrong type. A layout change that drops any of these ids
        // fails here.
        target.tvKeyStr = Utils.findRequiredViewAsType(source, R.id.tv_key_str, "field 'tvKeyStr'", TextView.class);
        target.tvPanelName = Utils.findRequiredViewAsType(source, R.id.tv_panel_name, "field 'tvPanelName'", TextView.class);
        target.ivLightLink = Utils.findRequiredViewAsType(source, R.id.iv_add_lightlink, "field 'ivLightLink'", ImageView.class);
        target.rlvLightList = Utils.findRequiredViewAsType(source, R.id.rlv_light_list, "field 'rlvLightList'", RecyclerView.class);
        target.ivPanelLink = Utils.findRequiredViewAsType(source, R.id.iv_add_panellink, "field 'ivPanelLink'", ImageView.class);
        target.rlvPanelList = Utils.findRequiredViewAsType(source, R.id.rlv_panel_list, "field 'rlvPanelList'", RecyclerView.class);
        target.clPanel = Utils.findRequiredViewAsType(source, R.id.cl_panel, "field 'clPanel'", ConstraintLayout.class);
        target.clLight = Utils.findRequiredViewAsType(source, R.id.cl_light, "field 'clLight'", ConstraintLayout.class);
        target.ivPanelTip = Utils.findRequiredViewAsType(source, R.id.iv_panel_tip, "field 'ivPanelTip'", ImageView.class);
        target.ivLightTip = Utils.findRequiredViewAsType(source, R.id.iv_light_tip, "field 'ivLightTip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeySettingActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so this binding holds no reference
        // to the activity afterwards.
        this.target = null;

        // Every field set in the constructor is reset, so the activity holds no views after
        // unbinding.
        target.tvKeyStr = null;
        target.tvPanelName = null;
        target.ivLightLink = null;
        target.rlvLightList = null;
        target.ivPanelLink = null;
        target.rlvPanelList = null;
        target.clPanel = null;
        target.clLight = null;
        target.ivPanelTip = null;
        target.ivLightTip = null;
    }
}
