/*
 * Holds the one view UnlinehelpActivity needs, the suggest text. It is found either in a given
 * root or in the activity window's decor view, and unbind() clears it once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class UnlinehelpActivity_ViewBinding implements Unbinder {
  private UnlinehelpActivity target;

  /**
   * Binds against the whole window, so it must run after the activity's content view is set.
   */
  @UiThread
  public UnlinehelpActivity_ViewBinding(UnlinehelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if the root has no tv_suggest TextView.
   */
  @UiThread
  public UnlinehelpActivity_ViewBinding(UnlinehelpActivity target, View source) {
    this.target = target;

    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlinehelpActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binder no longer holds the activity.
    this.target = null;

    target.tvSuggest = null;
  }
}
