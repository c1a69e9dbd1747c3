/*
 * Binds rlvLights and ssrlFresh of GroupLightListActivity by id and clears them on unbind. Without
 * a view argument the activity's decor view is searched, and a missing or wrongly typed view makes
 * findRequiredViewAsType fail.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class GroupLightListActivity_ViewBinding implements Unbinder {
  private GroupLightListActivity target;

  @UiThread
  public GroupLightListActivity_ViewBinding(GroupLightListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupLightListActivity_ViewBinding(GroupLightListActivity target, View source) {
    this.target = target;

    target.rlvLights = Utils.findRequiredViewAsType(source, R.id.rlv_lights, "field 'rlvLights'", RecyclerView.class);
    target.ssrlFresh = Utils.findRequiredViewAsType(source, R.id.ssrl_fresh, "field 'ssrlFresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupLightListActivity target = this.target;
    // unbind sets target to null, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLights = null;
    target.ssrlFresh = null;
  }
}
