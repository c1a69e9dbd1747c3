/*
 * Holds the views of TvNumberFragment's layout. The constructor finds ten digit TextViews and the
 * down ImageView in the inflated root and stores them in the fragment. unbind() clears those
 * fields and the fragment reference, and throws if called a second time.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Ties one TvNumberFragment to one view tree until unbind().
 */
public class TvNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null here marks the binding as already cleared.
   */
  private TvNumberFragment target;

  /**
   * The source must contain every id below with the expected class, or this constructor throws.
   */
  @UiThread
  public TvNumberFragment_ViewBinding(TvNumberFragment target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when the view is missing or has the
    // wrong type.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  /**
   * Overrides must call super so the bound fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvNumberFragment target = this.target;
    // Prevents a double unbind from going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv0 = null;
    target.ivDown = null;
  }
}
