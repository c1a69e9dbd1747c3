/*
 * Connects the multi-key panel's thirty views to the activity's fields and nulls the same thirty
 * in unbind. Two layouts are bound together: a two-, four- and six-key set of TextViews, each
 * group with its RelativeLayout container, and a second set whose fields end in 1. Most of the
 * views in the second set are TextViewVertical. All views are required at once, so the layout must
 * contain every id for both sets even if only one set is shown. unbind may run once; a second call
 * throws.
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
import com.solrelin.wywl.wygateway.view.TextViewVertical;

public class SwitchMPADNewActivity_ViewBinding implements Unbinder {
  private SwitchMPADNewActivity target;

  @UiThread
  public SwitchMPADNewActivity_ViewBinding(
      SwitchMPADNewActivity target) {
    // The decor view is the search root, so this constructor needs the content view already set;
    // otherwise the first missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchMPADNewActivity_ViewBinding(
      SwitchMPADNewActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so their order does not matter. If any single id is absent or of
    // another class, the constructor throws and the later fields stay unset.
    target.tvTwokeyOne = Utils.findRequiredViewAsType(source, R.id.tv_twokey_one, "field 'tvTwokeyOne'", TextView.class);
    target.tvTwokeyTwo = Utils.findRequiredViewAsType(source, R.id.tv_twokey_two, "field 'tvTwokeyTwo'", TextView.class);
    // Each RelativeLayout holds the key labels bound just before it: two for the two-key group,
    // four and six for the others.
    target.rtTwokey = Utils.findRequiredViewAsType(source, R.id.rt_twokey, "field 'rtTwokey'", RelativeLayout.class);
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
    // The second set starts here. Its fields are typed per view: tvTwokeyOne1 is a
    // TextViewVertical, while tvTwokeyTwo1 is a plain TextView. The layout's view classes must
    // match exactly, or the cast check throws.
    target.tvTwokeyOne1 = Utils.findRequiredViewAsType(source, R.id.tv_twokey_one_1, "field 'tvTwokeyOne1'", TextViewVertical.class);
    target.tvTwokeyTwo1 = Utils.findRequiredViewAsType(source, R.id.tv_twokey_two_1, "field 'tvTwokeyTwo1'", TextView.class);
    target.rtTwokey1 = Utils.findRequiredViewAsType(source, R.id.rt_twokey_1, "field 'rtTwokey1'", RelativeLayout.class);
    // The four-key and six-key labels of the second set are looked up out of numeric order. Since
    // each lookup stands alone, this has no effect on the result.
    target.tvFourkeyThree1 = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_three_1, "field 'tvFourkeyThree1'", TextViewVertical.class);
    target.tvFourkeyFour1 = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_four_1, "field 'tvFourkeyFour1'", TextViewVertical.class);
    target.tvFourkeyOne1 = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_one_1, "field 'tvFourkeyOne1'", TextViewVertical.class);
    target.tvFourkeyTwo1 = Utils.findRequiredViewAsType(source, R.id.tv_fourkey_two_1, "field 'tvFourkeyTwo1'", TextViewVertical.class);
    target.rtFourkey1 = Utils.findRequiredViewAsType(source, R.id.rt_fourkey_1, "field 'rtFourkey1'", RelativeLayout.class);
    target.tvSixkeyFour1 = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_four_1, "field 'tvSixkeyFour1'", TextViewVertical.class);
    target.tvSixkeyOne1 = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_one_1, "field 'tvSixkeyOne1'", TextViewVertical.class);
    target.tvSixkeyFive1 = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_five_1, "field 'tvSixkeyFive1'", TextViewVertical.class);
    target.tvSixkeyTwo1 = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_two_1, "field 'tvSixkeyTwo1'", TextViewVertical.class);
    target.tvSixkeySix1 = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_six_1, "field 'tvSixkeySix1'", TextViewVertical.class);
    target.tvSixkeyThree1 = Utils.findRequiredViewAsType(source, R.id.tv_sixkey_three_1, "field 'tvSixkeyThree1'", TextViewVertical.class);
    target.rtSixkey1 = Utils.findRequiredViewAsType(source, R.id.rt_sixkey_1, "field 'rtSixkey1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchMPADNewActivity target = this.target;
    // this.target is nulled on the first unbind, so a repeated call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same thirty fields assigned in the constructor. Any field added there must also
    // be nulled here, or the activity keeps that view after unbind.
    target.tvTwokeyOne = null;
    target.tvTwokeyTwo = null;
    target.rtTwokey = null;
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
    // The second-set fields are cleared in the same order they were bound.
    target.tvTwokeyOne1 = null;
    target.tvTwokeyTwo1 = null;
    target.rtTwokey1 = null;
    target.tvFourkeyThree1 = null;
    target.tvFourkeyFour1 = null;
    target.tvFourkeyOne1 = null;
    target.tvFourkeyTwo1 = null;
    target.rtFourkey1 = null;
    target.tvSixkeyFour1 = null;
    target.tvSixkeyOne1 = null;
    target.tvSixkeyFive1 = null;
    target.tvSixkeyTwo1 = null;
    target.tvSixkeySix1 = null;
    target.tvSixkeyThree1 = null;
    target.rtSixkey1 = null;
  }
}
