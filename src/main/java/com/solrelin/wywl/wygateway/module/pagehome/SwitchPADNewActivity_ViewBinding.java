/*
 * Fills view fields on an activity from its layout, and clears them again on teardown. The
 * constructors look up each required view by its resource id in a root view and store it in the
 * matching field. unbind() later sets every one of those fields back to null. One binding object
 * serves one activity and can be unbound only once. It keeps the activity in a field until then.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds 23 fields on the activity: 18 TextViews, 4 RelativeLayouts for the key groups, and one
 * untyped outline view.
 */
public class SwitchPADNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; null means unbind() has already run, and it is the only state the
   * binder keeps.
   */
  private SwitchPADNewActivity target;

  @UiThread
  public SwitchPADNewActivity_ViewBinding(SwitchPADNewActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchPADNewActivity_ViewBinding(SwitchPADNewActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // requested class; the quoted text names the field in that error message.
    target.tvOnekeyOne = Utils.findRequiredViewAsType(source, R.id.tv_onekey_one, "field 'tvOnekeyOne'", TextView.class);
    target.rtOnekey = Utils.findRequiredViewAsType(source, R.id.rt_onekey, "field 'rtOnekey'", RelativeLayout.class);
    target.tvTwokeyOne = Utils.findRequiredViewAsType(source, R.id.tv_twokey_one, "field 'tvTwokeyOne'", TextView.class);
    target.tvTwokeyTwo = Utils.findRequiredViewAsType(source, R.id.tv_twokey_two, "field 'tvTwokeyTwo'", TextView.class);
    target.rtTwokey = Utils.findRequiredViewAsType(source, R.id.rt_twokey, "field 'rtTwokey'", RelativeLayout.class);
    target.tvThreekeyOne = Utils.findRequiredViewAsType(source, R.id.tv_threekey_one, "field 'tvThreekeyOne'", TextView.class);
    target.tvThreekeyTwo = Utils.findRequiredViewAsType(source, R.id.tv_threekey_two, "field 'tvThreekeyTwo'", TextView.class);
    target.tvThreekeyThree = Utils.findRequiredViewAsType(source, R.id.tv_threekey_three, "field 'tvThreekeyThree'", TextView.class);
    target.rtThreekey = Utils.findRequiredViewAsType(source, R.id.rt_threekey, "field 'rtThreekey'", RelativeLayout.class);
    target.tvFourkeyOne = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_one, "field 'tvFourkeyOne'", TextView.class);
    target.tvFourkeyTwo = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_two, "field 'tvFourkeyTwo'", TextView.class);
    target.tvFourkeyThree = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_three, "field 'tvFourkeyThree'", TextView.class);
    target.tvFourkeyFour = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_four, "field 'tvFourkeyFour'", TextView.class);
    target.rtFourkey = Utils.findRequiredViewAsType(source, R.id.rt_fourkey, "field 'rtFourkey'", RelativeLayout.class);
    target.tvSixkeyOne = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_one, "field 'tvSixkeyOne'", TextView.class);
    target.tvSixkeyTwo = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_two, "field 'tvSixkeyTwo'", TextView.class);
    target.tvSixkeyThree = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_three, "field 'tvSixkeyThree'", TextView.class);
    target.tvSixkeyFour = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_four, "field 'tvSixkeyFour'", TextView.class);
    target.tvSixkeyFive = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_five, "field 'tvSixkeyFive'", TextView.class);
    target.tvSixkeySix = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_six, "field 'tvSixkeySix'", TextView.class);
    target.rtSixkey = Utils.findRequiredViewAsType(source, R.id.rt_sixkey, "field 'rtSixkey'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted for this id.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchPADNewActivity target = this.target;
    // A second unbind() call lands here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a failure partway through still leaves the
    // binder marked as unbound.
    this.target = null;

    // Each field bound in the constructor is nulled here, so the activity stops holding its views
    // after teardown.
    target.tvOnekeyOne = null;
    target.rtOnekey = null;
    target.tvTwokeyOne = null;
    target.tvTwokeyTwo = null;
    target.rtTwokey = null;
    target.tvThreekeyOne = null;
    target.tvThreekeyTwo = null;
    target.tvThreekeyThree = null;
    target.rtThreekey = null;
    target.tvFourkeyOne = null;
    target.tvFourkeyTwo = null;
    target.tvFourkeyThree = null;
    target.tvFourkeyFour = null;
    target.rtFourkey = null;
    target.tvSixkeyOne = null;
    target.tvSixkeyTwo = null;
    target.tvSixkeyThree = null;
    target.tvSixkeyFour = null;
    target.tvSixkeyFive = null;
    target.tvSixkeySix = null;
    target.rtSixkey = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
