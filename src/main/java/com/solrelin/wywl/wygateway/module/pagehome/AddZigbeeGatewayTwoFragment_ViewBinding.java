/*
 * Butter Knife view binding for the fragment. The constructor looks up each annotated view by id
 * in the inflated layout, casts it and stores it in the fragment's field, and unbind clears those
 * fields again. Every lookup is required, so a missing or wrongly typed view fails at bind time
 * with the quoted field name in the message.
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
import com.solrelin.wywl.wygateway.view.ArcProgressBar;

public class AddZigbeeGatewayTwoFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have already been released.
   */
  private AddZigbeeGatewayTwoFragment target;

  @UiThread
  public AddZigbeeGatewayTwoFragment_ViewBinding(AddZigbeeGatewayTwoFragment target,
      View source) {
    this.target = target;

    target.arc = Utils.findRequiredViewAsType(source, R.id.arc, "field 'arc'", ArcProgressBar.class);
    target.tvTimecount = Utils.findRequiredViewAsType(source, R.id.tv_timecount, "field 'tvTimecount'", TextView.class);
    target.tvWifiwaitlink0 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink0, "field 'tvWifiwaitlink0'", TextView.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.tvWifiwaitlink1 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink1, "field 'tvWifiwaitlink1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvWifiwaitlink2 = Utils.findRequiredViewAsType(source, R.id.tv_wifiwaitlink2, "field 'tvWifiwaitlink2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZigbeeGatewayTwoFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any later use of them, such as a
    // countdown tick, finds null.
    target.arc = null;
    target.tvTimecount = null;
    target.tvWifiwaitlink0 = null;
    target.iv0 = null;
    target.tvWifiwaitlink1 = null;
    target.iv1 = null;
    target.tvWifiwaitlink2 = null;
    target.iv2 = null;
  }
}
