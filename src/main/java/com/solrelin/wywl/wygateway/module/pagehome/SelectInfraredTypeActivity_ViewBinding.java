/*
 * Puts the activity's RecyclerView into its field, found by id under a source view that defaults
 * to the window's decor view, and nulls the field again on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the SelectInfraredTypeActivity view fields to their layout views and clears them again on unbind.
 */
public class SelectInfraredTypeActivity_ViewBinding implements Unbinder {
  private SelectInfraredTypeActivity target;

  @UiThread
  public SelectInfraredTypeActivity_ViewBinding(SelectInfraredTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInfraredTypeActivity_ViewBinding(SelectInfraredTypeActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name when no view has this id or the view is not a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInfraredTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the check above.
    this.target = null;

    target.recyclerview = null;
  }
}
