/*
 * Connects AddMeshScanFragment's title, countdown and animation view fields to the views in its
 * layout, and clears them again on unbind. Each field is looked up by id as a required view of the
 * stated type.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

public class AddMeshScanFragment_ViewBinding implements Unbinder {
  private AddMeshScanFragment target;

  @UiThread
  public AddMeshScanFragment_ViewBinding(AddMeshScanFragment target, View source) {
    this.target = target;

    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.cbtTime = Utils.findRequiredViewAsType(source, R.id.cbt_time, "field 'cbtTime'", CountdownButtonNumber.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeshScanFragment target = this.target;
    // Clearing target first makes any second call throw, so each binding is released once; the
    // fields are then nulled so the fragment holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMiddle = null;
    target.cbtTime = null;
    target.ivAnimation = null;
  }
}
