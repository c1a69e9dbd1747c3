/*
 * Connects MeshBindFailedFragment's two text view fields to their layout views by id and clears
 * them on unbind.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MeshBindFailedFragment_ViewBinding implements Unbinder {
  private MeshBindFailedFragment target;

  @UiThread
  public MeshBindFailedFragment_ViewBinding(MeshBindFailedFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks the id or holds a view of another type
    // there.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeshBindFailedFragment target = this.target;
    // Guards against a repeated unbind: target is set to null just below, so the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.titleMiddle = null;
  }
}
