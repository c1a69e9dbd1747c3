/*
 * Fills MeshDataActivity's annotated view fields by looking up each view id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity's window decor view
 * as that root, so the content layout must already be set. unbind may be called only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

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

public class MeshDataActivity_ViewBinding implements Unbinder {
  private MeshDataActivity target;

  @UiThread
  public MeshDataActivity_ViewBinding(MeshDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshDataActivity_ViewBinding(MeshDataActivity target, View source) {
    this.target = target;

    // Each lookup casts to the given class and fails when the id is absent or the view is of
    // another type, so changing a view's type in the layout breaks binding here.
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
    MeshDataActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any later use of them in the activity
    // fails.
    target.meshDataList = null;
    target.meshDataName = null;
    target.meshDataType = null;
    target.meshDataTypeIcon = null;
    target.meshDataGroup = null;
    target.meshDataFault = null;
    target.meshDataAll = null;
  }
}
