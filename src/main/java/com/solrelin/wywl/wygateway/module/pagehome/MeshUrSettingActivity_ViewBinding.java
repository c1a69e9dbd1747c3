/*
 * Binds the reversal ImageView of the curtain settings screen for ButterKnife, on top of the base
 * settings binding. The constructor lets the base class bind its views first and then looks up
 * this screen's view. unbind clears this field and then hands over to the base class.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.MeshDeviceSettingActivity_ViewBinding;

public class MeshUrSettingActivity_ViewBinding extends MeshDeviceSettingActivity_ViewBinding {
  private MeshUrSettingActivity target;

  @UiThread
  public MeshUrSettingActivity_ViewBinding(MeshUrSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshUrSettingActivity_ViewBinding(MeshUrSettingActivity target, View source) {
    // The base binding runs first, so inherited view fields are set before this class binds its
    // own.
    super(target, source);

    this.target = target;

    target.meshSettingUrReversal = Utils.findRequiredViewAsType(source, R.id.meshSettingUrReversal, "field 'meshSettingUrReversal'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeshUrSettingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meshSettingUrReversal = null;

    // Releases the inherited bindings after this class's field is cleared.
    super.unbind();
  }
}
