/*
 * Binds three views of a MeshWhiteLightFragment layout to the fragment's fields from a given root
 * view, and clears them again on unbind. The constructor looks up the wheel picker, the seek bar
 * and the text view by id and type, and the lookup fails if any of them is absent or of another
 * type.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.temp.TempWheelView;

public class MeshWhiteLightFragment_ViewBinding implements Unbinder {
  private MeshWhiteLightFragment target;

  @UiThread
  public MeshWhiteLightFragment_ViewBinding(MeshWhiteLightFragment target, View source) {
    this.target = target;

    target.meshWhitePick = Utils.findRequiredViewAsType(source, R.id.meshWhitePick, "field 'meshWhitePick'", TempWheelView.class);
    target.meshWhiteLightness = Utils.findRequiredViewAsType(source, R.id.meshWhiteLightness, "field 'meshWhiteLightness'", SeekBar.class);
    target.meshWhiteLightnessText = Utils.findRequiredViewAsType(source, R.id.meshWhiteLightnessText, "field 'meshWhiteLightnessText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshWhiteLightFragment target = this.target;
    // A second unbind finds the target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meshWhitePick = null;
    target.meshWhiteLightness = null;
    target.meshWhiteLightnessText = null;
  }
}
