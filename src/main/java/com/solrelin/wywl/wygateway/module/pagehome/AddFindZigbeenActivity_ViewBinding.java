/*
 * The one-argument constructor searches the activity's whole window through its decor view, while
 * the two-argument one accepts any root view that holds both ids. Both fields are set at
 * construction and cleared together on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the AddFindZigbeenActivity view fields to their layout views and clears them again on unbind.
 */
public class AddFindZigbeenActivity_ViewBinding implements Unbinder {
  private AddFindZigbeenActivity target;

  @UiThread
  public AddFindZigbeenActivity_ViewBinding(AddFindZigbeenActivity target) {
    // The decor view is the window's root, so both ids are looked up across the entire activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFindZigbeenActivity_ViewBinding(AddFindZigbeenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and its
    // message names the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFindZigbeenActivity target = this.target;
    // Unbind works once only: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvConfirm = null;
  }
}
