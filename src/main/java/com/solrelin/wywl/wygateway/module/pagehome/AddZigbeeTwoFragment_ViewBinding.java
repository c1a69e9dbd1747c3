/*
 * Binds the fragment's seven view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. Each binding can be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddZigbeeTwoFragment_ViewBinding implements Unbinder {
  private AddZigbeeTwoFragment target;

  @UiThread
  public AddZigbeeTwoFragment_ViewBinding(AddZigbeeTwoFragment target, View source) {
    this.target = target;

    // Throws when the id is absent from the layout or has another view type; the message names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivStepwifi = Utils.findRequiredViewAsType(source, R.id.iv_stepwifi, "field 'ivStepwifi'", ImageView.class);
    target.tvHaveproblem = Utils.findRequiredViewAsType(source, R.id.tv_haveproblem, "field 'tvHaveproblem'", TextView.class);
    target.ltConfirm = Utils.findRequiredViewAsType(source, R.id.lt_confirm, "field 'ltConfirm'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZigbeeTwoFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a destroyed view
    // hierarchy.
    target.tvTitle = null;
    target.tvContent = null;
    target.ivStepwifi = null;
    target.tvHaveproblem = null;
    target.ltConfirm = null;
    target.tvConfirm = null;
    target.pbLoading = null;
  }
}
