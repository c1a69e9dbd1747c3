/*
 * Butter Knife binding that fills MySceneActivity.gridView from the layout and clears it again on
 * unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MySceneActivity_ViewBinding implements Unbinder {
  private MySceneActivity target;

  @UiThread
  public MySceneActivity_ViewBinding(MySceneActivity target) {
    // The one-argument form looks up views in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySceneActivity_ViewBinding(MySceneActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if grid_view is missing or is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySceneActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
