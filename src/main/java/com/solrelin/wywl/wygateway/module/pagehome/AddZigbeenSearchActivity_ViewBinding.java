/*
 * Binds the views of the AddZigbeenSearchActivity layout to that activity's fields and later
 * clears them again. One constructor searches the window's decor view and the other searches any
 * given root view. Both fill every field in one pass through ButterKnife's Utils, so a binding
 * must be created after the activity's content view is set. unbind then nulls the same fields, and
 * it can succeed only once per binding because the stored target is dropped on the first call.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButton2;
import com.solrelin.wywl.wygateway.view.WaveView;

/**
 * Links one activity instance to its views; as an Unbinder, its unbind method is the only place
 * here where the bound fields are reset to null.
 */
public class AddZigbeenSearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, and that null is how a second unbind call is
   * detected.
   */
  private AddZigbeenSearchActivity target;

  /**
   * Uses the activity window's decor view as the search root, so each id below may sit anywhere in
   * the activity's whole view tree.
   */
  @UiThread
  public AddZigbeenSearchActivity_ViewBinding(AddZigbeenSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source and casts the view to the field's declared type. The string
   * passed with each lookup names the field in the error ButterKnife raises when a view is missing
   * or has another type, so a layout that lacks any of these ids fails here and not later with a
   * null field.
   */
  @UiThread
  public AddZigbeenSearchActivity_ViewBinding(AddZigbeenSearchActivity target, View source) {
    // Stored before the lookups so unbind can reach the activity; if any lookup throws, the
    // constructor never returns a binding object.
    this.target = target;

    // These two fields use the app's own view classes, so the layout must declare these ids with
    // those classes or the type check fails.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.countdownTextview = Utils.findRequiredViewAsType(source, R.id.countdown_textview, "field 'countdownTextview'", CountdownButton2.class);
    // ivl is bound alongside tv1 and lt1; after that, fields are bound in ImageView, TextView and
    // LinearLayout groups that share a number.
    target.ivl = Utils.findRequiredViewAsType(source, R.id.ivl, "field 'ivl'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.lt1 = Utils.findRequiredViewAsType(source, R.id.lt1, "field 'lt1'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.lt2 = Utils.findRequiredViewAsType(source, R.id.lt2, "field 'lt2'", LinearLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.lt3 = Utils.findRequiredViewAsType(source, R.id.lt3, "field 'lt3'", LinearLayout.class);
    target.ltdev1 = Utils.findRequiredViewAsType(source, R.id.ltdev1, "field 'ltdev1'", LinearLayout.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.lt4 = Utils.findRequiredViewAsType(source, R.id.lt4, "field 'lt4'", LinearLayout.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.lt5 = Utils.findRequiredViewAsType(source, R.id.lt5, "field 'lt5'", LinearLayout.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.lt6 = Utils.findRequiredViewAsType(source, R.id.lt6, "field 'lt6'", LinearLayout.class);
    // Group 8 is bound before group 7; each lookup stands alone, so this order has no effect on
    // the result.
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.lt8 = Utils.findRequiredViewAsType(source, R.id.lt8, "field 'lt8'", LinearLayout.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.lt7 = Utils.findRequiredViewAsType(source, R.id.lt7, "field 'lt7'", LinearLayout.class);
    target.iv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'iv9'", ImageView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.lt9 = Utils.findRequiredViewAsType(source, R.id.lt9, "field 'lt9'", LinearLayout.class);
    target.iv10 = Utils.findRequiredViewAsType(source, R.id.iv10, "field 'iv10'", ImageView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.lt10 = Utils.findRequiredViewAsType(source, R.id.lt10, "field 'lt10'", LinearLayout.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", ImageView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.lt11 = Utils.findRequiredViewAsType(source, R.id.lt11, "field 'lt11'", LinearLayout.class);
    target.iv12 = Utils.findRequiredViewAsType(source, R.id.iv12, "field 'iv12'", ImageView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.lt12 = Utils.findRequiredViewAsType(source, R.id.lt12, "field 'lt12'", LinearLayout.class);
    target.iv13 = Utils.findRequiredViewAsType(source, R.id.iv13, "field 'iv13'", ImageView.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.lt13 = Utils.findRequiredViewAsType(source, R.id.lt13, "field 'lt13'", LinearLayout.class);
    target.iv14 = Utils.findRequiredViewAsType(source, R.id.iv14, "field 'iv14'", ImageView.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
    target.lt14 = Utils.findRequiredViewAsType(source, R.id.lt14, "field 'lt14'", LinearLayout.class);
    target.iv15 = Utils.findRequiredViewAsType(source, R.id.iv15, "field 'iv15'", ImageView.class);
    target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv15, "field 'tv15'", TextView.class);
    target.lt15 = Utils.findRequiredViewAsType(source, R.id.lt15, "field 'lt15'", LinearLayout.class);
    // The last four fields are single TextViews outside the numbered groups: the confirm label,
    // two searching labels and the search count.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvSearching1 = Utils.findRequiredViewAsType(source, R.id.tv_searching1, "field 'tvSearching1'", TextView.class);
    target.tvSearching2 = Utils.findRequiredViewAsType(source, R.id.tv_searching2, "field 'tvSearching2'", TextView.class);
    target.tvSearchNum = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tvSearchNum'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version, which is what
   * clears the fields below.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddZigbeenSearchActivity target = this.target;
    // A second call finds the target already null and throws IllegalStateException, so it does not
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so once unbind returns, the binding no longer refers
    // to the activity.
    this.target = null;

    // Nulling each bound field drops the activity's references to the views; activity code that
    // uses these fields after unbind gets a NullPointerException.
    target.waveView = null;
    target.countdownTextview = null;
    target.ivl = null;
    target.tv1 = null;
    target.lt1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.lt2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.lt3 = null;
    target.ltdev1 = null;
    target.iv4 = null;
    target.tv4 = null;
    target.lt4 = null;
    target.iv5 = null;
    target.tv5 = null;
    target.lt5 = null;
    target.iv6 = null;
    target.tv6 = null;
    target.lt6 = null;
    target.iv8 = null;
    target.tv8 = null;
    target.lt8 = null;
    target.iv7 = null;
    target.tv7 = null;
    target.lt7 = null;
    target.iv9 = null;
    target.tv9 = null;
    target.lt9 = null;
    target.iv10 = null;
    target.tv10 = null;
    target.lt10 = null;
    target.iv11 = null;
    target.tv11 = null;
    target.lt11 = null;
    target.iv12 = null;
    target.tv12 = null;
    target.lt12 = null;
    target.iv13 = null;
    target.tv13 = null;
    target.lt13 = null;
    target.iv14 = null;
    target.tv14 = null;
    target.lt14 = null;
    target.iv15 = null;
    target.tv15 = null;
    target.lt15 = null;
    target.tvConfirm = null;
    target.tvSearching1 = null;
    target.tvSearching2 = null;
    target.tvSearchNum = null;
  }
}
