/*
 * ButterKnife binder that looks up the four views MeshStartBindFragment uses in its inflated
 * layout and assigns them to its fields, then clears them again in unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshStartBindFragment_ViewBinding implements Unbinder {
  private MeshStartBindFragment target;

  @UiThread
  public MeshStartBindFragment_ViewBinding(MeshStartBindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all four.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.title_image_right, "field 'imageRight'", ImageView.class);
    target.rlvBindList = Utils.findRequiredViewAsType(source, R.id.add_bluetooth_mesh_list, "field 'rlvBindList'", RecyclerView.class);
    target.btMeshAdd = Utils.findRequiredViewAsType(source, R.id.add_bluetooth_mesh_bind, "field 'btMeshAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshStartBindFragment target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails fast instead of nulling the
    // fields again.
    this.target = null;

    target.titleMiddle = null;
    target.imageRight = null;
    target.rlvBindList = null;
    target.btMeshAdd = null;
  }
}
