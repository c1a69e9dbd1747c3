/*
 * Assigns ApadAddChildActivity's five view fields from views found by id under a source view, and
 * nulls them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup is required, so a layout lacking any of these ids fails when binding.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ApadAddChildActivity_ViewBinding implements Unbinder {
  private ApadAddChildActivity target;

  @UiThread
  public ApadAddChildActivity_ViewBinding(ApadAddChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApadAddChildActivity_ViewBinding(ApadAddChildActivity target, View source) {
    this.target = target;

    // The quoted field name identifies the field in the error raised when the view is missing or
    // of the wrong type.
    target.apadChildList = Utils.findRequiredViewAsType(source, R.id.apadChildList, "field 'apadChildList'", RecyclerView.class);
    target.apadChildContainer = Utils.findRequiredView(source, R.id.apadChildContainer, "field 'apadChildContainer'");
    target.apadName = Utils.findRequiredViewAsType(source, R.id.apadName, "field 'apadName'", TextView.class);
    target.apadId = Utils.findRequiredViewAsType(source, R.id.apadId, "field 'apadId'", TextView.class);
    target.apadAddBtn = Utils.findRequiredView(source, R.id.apadAddBtn, "field 'apadAddBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApadAddChildActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apadChildList = null;
    target.apadChildContainer = null;
    target.apadName = null;
    target.apadId = null;
    target.apadAddBtn = null;
  }
}
