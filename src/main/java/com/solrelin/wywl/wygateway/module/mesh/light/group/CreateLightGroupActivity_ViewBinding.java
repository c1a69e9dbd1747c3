/*
 * Binds the activity's device list and group button to its fields, from the window's decor view or
 * from a given root view, and clears them on unbind. Each lookup fails if the id is absent or the
 * view is of another type.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class CreateLightGroupActivity_ViewBinding implements Unbinder {
  private CreateLightGroupActivity target;

  @UiThread
  public CreateLightGroupActivity_ViewBinding(CreateLightGroupActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view has to be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLightGroupActivity_ViewBinding(CreateLightGroupActivity target, View source) {
    this.target = target;

    target.rlvLightList = Utils.findRequiredViewAsType(source, R.id.rlv_light_list, "field 'rlvLightList'", RecyclerView.class);
    target.addLightGroup = Utils.findRequiredViewAsType(source, R.id.add_light_group, "field 'addLightGroup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLightGroupActivity target = this.target;
    // A second unbind finds the target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLightList = null;
    target.addLightGroup = null;
  }
}
