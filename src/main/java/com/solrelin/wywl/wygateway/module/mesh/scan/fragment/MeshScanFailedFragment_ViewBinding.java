/*
 * Binds the rescan button and title of the empty-scan screen to the fragment's fields, and nulls
 * them when unbound.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshScanFailedFragment_ViewBinding implements Unbinder {
  private MeshScanFailedFragment target;

  @UiThread
  public MeshScanFailedFragment_ViewBinding(MeshScanFailedFragment target, View source) {
    this.target = target;

    target.btReScan = Utils.findRequiredViewAsType(source, R.id.add_bluetooth_mesh_scan, "field 'btReScan'", Button.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshScanFailedFragment target = this.target;
    // After the first unbind, target is null, so another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReScan = null;
    target.titleMiddle = null;
  }
}
