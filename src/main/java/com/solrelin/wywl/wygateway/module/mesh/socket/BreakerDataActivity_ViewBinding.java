/*
 * Binds the activity's annotated view fields to views looked up by id in the given root, and
 * clears them again when unbound.
 */
package com.solrelin.wywl.wygateway.module.mesh.socket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class BreakerDataActivity_ViewBinding implements Unbinder {
  private BreakerDataActivity target;

  @UiThread
  public BreakerDataActivity_ViewBinding(BreakerDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakerDataActivity_ViewBinding(BreakerDataActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated type; the quoted field name is
    // used in the error raised when this check fails.
    target.meshDataList = Utils.findRequiredViewAsType(source, R.id.meshDataList, "field 'meshDataList'", RecyclerView.class);
    target.meshDataName = Utils.findRequiredViewAsType(source, R.id.meshDataName, "field 'meshDataName'", TextView.class);
    target.meshDataType = Utils.findRequiredViewAsType(source, R.id.meshDataType, "field 'meshDataType'", TextView.class);
    target.meshDataTypeIcon = Utils.findRequiredViewAsType(source, R.id.meshDataTypeIcon, "field 'meshDataTypeIcon'", ImageView.class);
    target.meshDataGroup = Utils.findRequiredViewAsType(source, R.id.meshDataGroup, "field 'meshDataGroup'", RadioGroup.class);
    target.meshDataFault = Utils.findRequiredViewAsType(source, R.id.meshDataFault, "field 'meshDataFault'", RadioButton.class);
    target.meshDataAll = Utils.findRequiredViewAsType(source, R.id.meshDataAll, "field 'meshDataAll'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakerDataActivity target = this.target;
    // Unbinding is allowed only once; the target is cleared first, so a second call throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meshDataList = null;
    target.meshDataName = null;
    target.meshDataType = null;
    target.meshDataTypeIcon = null;
    target.meshDataGroup = null;
    target.meshDataFault = null;
    target.meshDataAll = null;
  }
}
