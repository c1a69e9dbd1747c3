/*
 * Connects the settings activity's fourteen annotated view fields to their layout views and clears
 * them again. The activity-only constructor uses the window's decor view as the search root and
 * delegates to the two-argument one. That constructor looks up each id with ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or of the wrong type and names the
 * field in the message. unbind drops the target and nulls every field, so a second call fails.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SocketGateWaySettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private SocketGateWaySettingActivity target;

    @UiThread
    public SocketGateWaySettingActivity_ViewBinding(SocketGateWaySettingActivity target) {
        // Searches the whole window, so the layout must already be set on the activity before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocketGateWaySettingActivity_ViewBinding(SocketGateWaySettingActivity target, View source) {
        this.target = target;

        // Each assignment must name the same id and type as the matching @BindView field; a
        // mismatch fails here at bind time rather than later at use.
        target.meshSettingDelete = Utils.findRequiredViewAsType(source, R.id.meshSettingDelete, "field 'meshSettingDelete'", TextView.class);
        target.meshSettingAddressContent = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressContent, "field 'meshSettingAddressContent'", TextView.class);
        target.meshSettingNameContent = Utils.findRequiredViewAsType(source, R.id.meshSettingNameContent, "field 'meshSettingNameContent'", TextView.class);
        target.meshSettingPositionContent = Utils.findRequiredViewAsType(source, R.id.meshSettingPositionContent, "field 'meshSettingPositionContent'", TextView.class);
        target.meshSettingClassIcon = Utils.findRequiredViewAsType(source, R.id.meshSettingClassIcon, "field 'meshSettingClassIcon'", ImageView.class);
        target.meshSettingNameTitle = Utils.findRequiredViewAsType(source, R.id.meshSettingNameTitle, "field 'meshSettingNameTitle'", TextView.class);
        target.meshSettingPosition = Utils.findRequiredViewAsType(source, R.id.meshSettingPosition, "field 'meshSettingPosition'", TextView.class);
        target.meshSettingAddressDevno = Utils.findRequiredViewAsType(source, R.id.meshSettingAddressDevno, "field 'meshSettingAddressDevno'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
        target.tvMeshLink = Utils.findRequiredViewAsType(source, R.id.tv_mesh_link, "field 'tvMeshLink'", TextView.class);
        target.tvGateWayLinks = Utils.findRequiredViewAsType(source, R.id.tv_gateway_links, "field 'tvGateWayLinks'", TextView.class);
        target.meshSettingContainer1 = Utils.findRequiredViewAsType(source, R.id.meshSettingContainer1, "field 'meshSettingContainer1'", LinearLayout.class);
        target.meshSettingEnergyStatistics = Utils.findRequiredViewAsType(source, R.id.meshSettingEnergyStatistics, "field 'meshSettingEnergyStatistics'", TextView.class);
        target.meshSettingEnergyOperationRecords = Utils.findRequiredViewAsType(source, R.id.meshSettingEnergyOperationRecords, "field 'meshSettingEnergyOperationRecords'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocketGateWaySettingActivity target = this.target;
        // Clearing twice is treated as a programming error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is released before its fields are cleared, so this binding no
        // longer holds the activity.
        this.target = null;

        // Nulling the fields lets the detached views be collected; the activity must not touch
        // them after unbind.
        target.meshSettingDelete = null;
        target.meshSettingAddressContent = null;
        target.meshSettingNameContent = null;
        target.meshSettingPositionContent = null;
        target.meshSettingClassIcon = null;
        target.meshSettingNameTitle = null;
        target.meshSettingPosition = null;
        target.meshSettingAddressDevno = null;
        target.tvCopy = null;
        target.tvMeshLink = null;
        target.tvGateWayLinks = null;
        target.meshSettingContainer1 = null;
        target.meshSettingEnergyStatistics = null;
        target.meshSettingEnergyOperationRecords = null;
    }
}
