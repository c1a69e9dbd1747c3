/*
 * Connects the five views of AddZigbeeFirstFragment to an inflated layout and releases them
 * afterwards. The constructor finds each view by id and stores it, cast, in the fragment's field.
 * unbind sets those fields back to null so the fragment stops holding the views. unbind works
 * once; a second call throws.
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

public class AddZigbeeFirstFragment_ViewBinding implements Unbinder {
  private AddZigbeeFirstFragment target;

  @UiThread
  public AddZigbeeFirstFragment_ViewBinding(AddZigbeeFirstFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
    target.tvHaveproblem = Utils.findRequiredViewAsType(source, R.id.tv_haveproblem, "field 'tvHaveproblem'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZigbeeFirstFragment target = this.target;
    // The target is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivStepwifi = null;
    target.tvHaveproblem = null;
    target.tvConfirm = null;
  }
}
