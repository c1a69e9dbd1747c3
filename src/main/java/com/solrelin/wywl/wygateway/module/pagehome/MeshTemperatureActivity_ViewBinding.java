/*
 * Binds the temperature screen's views for ButterKnife. The constructor looks up the fault,
 * warning, line and delay views in source and assigns them to the activity's fields. By default
 * source is the window's decor view. unbind clears those fields and can run only once per binding.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.MeshDataSetView;

public class MeshTemperatureActivity_ViewBinding implements Unbinder {
  private MeshTemperatureActivity target;

  @UiThread
  public MeshTemperatureActivity_ViewBinding(MeshTemperatureActivity target) {
    // Uses the activity's whole decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshTemperatureActivity_ViewBinding(MeshTemperatureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a MeshDataSetView, so
    // layout and fields must stay in step.
    target.fault = Utils.findRequiredViewAsType(source, R.id.fault, "field 'fault'", MeshDataSetView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", MeshDataSetView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.douzuoyanchi = Utils.findRequiredViewAsType(source, R.id.douzuoyanchi, "field 'douzuoyanchi'", MeshDataSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshTemperatureActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fault = null;
    target.warning = null;
    target.line = null;
    target.douzuoyanchi = null;
  }
}
