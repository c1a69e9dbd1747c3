/*
 * Binds the three TextView fields of CreateLightGroupSuccessActivity to views by id and clears
 * them again. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType fails when an id is missing or has the wrong type.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class CreateLightGroupSuccessActivity_ViewBinding implements Unbinder {
  private CreateLightGroupSuccessActivity target;

  @UiThread
  public CreateLightGroupSuccessActivity_ViewBinding(CreateLightGroupSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLightGroupSuccessActivity_ViewBinding(CreateLightGroupSuccessActivity target,
      View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_light_name, "field 'tvGroupName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvGroupDevices = Utils.findRequiredViewAsType(source, R.id.tv_group_devices, "field 'tvGroupDevices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLightGroupSuccessActivity target = this.target;
    // target is set to null by the first unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvRoomName = null;
    target.tvGroupDevices = null;
  }
}
