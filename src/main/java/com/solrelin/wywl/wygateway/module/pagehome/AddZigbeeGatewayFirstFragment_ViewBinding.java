/*
 * Connects the five views of AddZigbeeGatewayFirstFragment to an inflated layout and releases them
 * later. The constructor finds each view by id and writes it, cast to its type, into the matching
 * fragment field. unbind nulls those fields and drops the target. Because the target is cleared,
 * calling unbind a second time throws rather than running again.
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

public class AddZigbeeGatewayFirstFragment_ViewBinding implements Unbinder {
  private AddZigbeeGatewayFirstFragment target;

  @UiThread
  public AddZigbeeGatewayFirstFragment_ViewBinding(AddZigbeeGatewayFirstFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
    target.tvHaveproblem = Utils.findRequiredViewAsType(source, R.id.tv_haveproblem, "field 'tvHaveproblem'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZigbeeGatewayFirstFragment target = this.target;
    // The null target marks bindings already released, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivStepwifi = null;
    target.tvHaveproblem = null;
    target.tvConfirm = null;
  }
}
