/*
 * Fills the activity's search field and list from a source view, by default the window's decor
 * view. It later nulls both so the activity stops holding them. The object can be unbound only
 * once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the SelectInfraredBrandActivity view fields to their layout views and clears them again on unbind.
 */
public class SelectInfraredBrandActivity_ViewBinding implements Unbinder {
  private SelectInfraredBrandActivity target;

  @UiThread
  public SelectInfraredBrandActivity_ViewBinding(SelectInfraredBrandActivity target) {
    // Searching the decor view means the activity's layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInfraredBrandActivity_ViewBinding(SelectInfraredBrandActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInfraredBrandActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerview = null;
  }
}
