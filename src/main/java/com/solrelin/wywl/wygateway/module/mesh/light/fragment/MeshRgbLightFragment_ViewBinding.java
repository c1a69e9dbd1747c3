/*
 * Connects MeshRgbLightFragment to its layout views. The constructor looks each view up by id
 * under the given root and assigns it to the fragment's matching field. unbind later clears those
 * fields and drops the target. The constructor must run before fragment code touches the views,
 * and unbind may be called only once.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.colorpickerview.ColorRectView;
import com.solrelin.wywl.wygateway.view.colorpickerview.SaveColorView;

public class MeshRgbLightFragment_ViewBinding implements Unbinder {
  private MeshRgbLightFragment target;

  @UiThread
  public MeshRgbLightFragment_ViewBinding(MeshRgbLightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The quoted field name only appears in that error.
    target.meshColorPick = Utils.findRequiredViewAsType(source, R.id.meshColorPick, "field 'meshColorPick'", ColorRectView.class);
    target.meshColorLightness = Utils.findRequiredViewAsType(source, R.id.meshColorLightness, "field 'meshColorLightness'", SeekBar.class);
    target.meshColorLightnessText = Utils.findRequiredViewAsType(source, R.id.meshColorLightnessText, "field 'meshColorLightnessText'", TextView.class);
    target.meshColorSave = Utils.findRequiredViewAsType(source, R.id.meshColorSave, "field 'meshColorSave'", RadioGroup.class);
    target.meshColorSave1 = Utils.findRequiredViewAsType(source, R.id.meshColorSave1, "field 'meshColorSave1'", SaveColorView.class);
    target.meshColorSave2 = Utils.findRequiredViewAsType(source, R.id.meshColorSave2, "field 'meshColorSave2'", SaveColorView.class);
    target.meshColorSave3 = Utils.findRequiredViewAsType(source, R.id.meshColorSave3, "field 'meshColorSave3'", SaveColorView.class);
    target.meshColorSave4 = Utils.findRequiredViewAsType(source, R.id.meshColorSave4, "field 'meshColorSave4'", SaveColorView.class);
    target.meshColorSave5 = Utils.findRequiredViewAsType(source, R.id.meshColorSave5, "field 'meshColorSave5'", SaveColorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshRgbLightFragment target = this.target;
    // A second unbind fails here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so fragment code running later must
    // not use them.
    target.meshColorPick = null;
    target.meshColorLightness = null;
    target.meshColorLightnessText = null;
    target.meshColorSave = null;
    target.meshColorSave1 = null;
    target.meshColorSave2 = null;
    target.meshColorSave3 = null;
    target.meshColorSave4 = null;
    target.meshColorSave5 = null;
  }
}
