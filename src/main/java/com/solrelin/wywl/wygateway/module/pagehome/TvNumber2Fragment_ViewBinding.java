/*
 * Holds the views of TvNumber2Fragment's layout. The constructor looks up the ten digit images and
 * the down button in the inflated root and stores them in the fragment's fields. unbind() nulls
 * them and can run only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Ties one TvNumber2Fragment to one view tree until unbind().
 */
public class TvNumber2Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind throw.
   */
  private TvNumber2Fragment target;

  /**
   * The source root must contain every id below, or construction throws.
   */
  @UiThread
  public TvNumber2Fragment_ViewBinding(TvNumber2Fragment target, View source) {
    this.target = target;

    // Fields tv1..tv0 are bound to image ids iv1..iv0, and each lookup must return an ImageView.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'tv1'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'tv2'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'tv3'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'tv4'", ImageView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'tv5'", ImageView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'tv6'", ImageView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'tv7'", ImageView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'tv8'", ImageView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'tv9'", ImageView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'tv0'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  /**
   * Overrides must call super so the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvNumber2Fragment target = this.target;
    // A repeated unbind is reported rather than ignored.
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
