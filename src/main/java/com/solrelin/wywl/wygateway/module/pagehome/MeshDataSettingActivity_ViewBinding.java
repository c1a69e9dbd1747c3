/*
 * Binds the divider and leakage-current views of MeshDataSettingActivity by id, using the window
 * decor view unless another root is given. unbind nulls them and throws if it is called twice.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshDataSettingActivity_ViewBinding implements Unbinder {
  private MeshDataSettingActivity target;

  @UiThread
  public MeshDataSettingActivity_ViewBinding(MeshDataSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshDataSettingActivity_ViewBinding(MeshDataSettingActivity target, View source) {
    this.target = target;

    // These are plain View lookups with no cast; a missing id fails here.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.loudiandianliu = Utils.findRequiredView(source, R.id.loudiandianliu, "field 'loudiandianliu'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshDataSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.loudiandianliu = null;
  }
}
