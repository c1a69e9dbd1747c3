/*
 * Connects AddMeshGuideFragment's view fields to the views of its layout and later releases them.
 * The constructor looks up each required view by id and stores it in the target, and unbind clears
 * the same three fields.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddMeshGuideFragment_ViewBinding implements Unbinder {
  private AddMeshGuideFragment target;

  @UiThread
  public AddMeshGuideFragment_ViewBinding(AddMeshGuideFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RadioButton.class);
    target.btAddNext = Utils.findRequiredViewAsType(source, R.id.add_ble_tip_next, "field 'btAddNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeshGuideFragment target = this.target;
    // A second unbind throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMiddle = null;
    target.btnBack = null;
    target.btAddNext = null;
  }
}
