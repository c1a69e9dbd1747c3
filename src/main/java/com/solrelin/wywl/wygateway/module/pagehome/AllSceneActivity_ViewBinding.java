/*
 * Binds AllSceneActivity's grid view by id and clears it again on unbind. The one-argument
 * constructor looks it up under the window's decor view.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AllSceneActivity_ViewBinding implements Unbinder {
  private AllSceneActivity target;

  @UiThread
  public AllSceneActivity_ViewBinding(AllSceneActivity target) {
    // The activity's whole window is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSceneActivity_ViewBinding(AllSceneActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSceneActivity target = this.target;
    // unbind works once only, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
