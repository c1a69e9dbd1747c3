/*
 * Binds SelectSceneActivity's gridView field to the GridView with id grid_view. The view is
 * searched in the window decor view unless another root is passed, and binding fails if it is
 * missing or not a GridView. unbind clears the field and the target; calling it again throws
 * IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SelectSceneActivity_ViewBinding implements Unbinder {
  private SelectSceneActivity target;

  @UiThread
  public SelectSceneActivity_ViewBinding(SelectSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSceneActivity_ViewBinding(SelectSceneActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
