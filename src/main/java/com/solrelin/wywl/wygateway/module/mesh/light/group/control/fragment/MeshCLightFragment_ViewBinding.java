/*
 * Binds the five views of MeshCLightFragment from its inflated layout and clears them on unbind.
 * findRequiredView and findRequiredViewAsType fail when an id is missing or, for the typed calls,
 * when the view has another class.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group.control.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshCLightFragment_ViewBinding implements Unbinder {
  private MeshCLightFragment target;

  @UiThread
  public MeshCLightFragment_ViewBinding(MeshCLightFragment target, View source) {
    this.target = target;

    target.lightCLightness = Utils.findRequiredViewAsType(source, R.id.lightCLightness, "field 'lightCLightness'", SeekBar.class);
    target.mLightnessText = Utils.findRequiredViewAsType(source, R.id.mLightnessText, "field 'mLightnessText'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    // viewOffScreen is bound as a plain View, since only its visibility is changed.
    target.viewOffScreen = Utils.findRequiredView(source, R.id.viewOffScreen, "field 'viewOffScreen'");
    target.tvDeviceNums = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvDeviceNums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshCLightFragment target = this.target;
    // Calling unbind twice throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightCLightness = null;
    target.mLightnessText = null;
    target.ivSwitch = null;
    target.viewOffScreen = null;
    target.tvDeviceNums = null;
  }
}
