/*
 * Looks up the MCCBActivity's views by resource id and stores them in its fields, then sets those
 * fields back to null on unbind. The one-argument constructor searches the activity window's decor
 * view, while the two-argument one searches any root it is given. It must be constructed after the
 * layout is set, or the required lookups throw.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class MCCBActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private MCCBActivity target;

  @UiThread
  public MCCBActivity_ViewBinding(MCCBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCCBActivity_ViewBinding(MCCBActivity target, View source) {
    this.target = target;

    target.ivLable = Utils.findRequiredViewAsType(source, R.id.iv_lable, "field 'ivLable'", ImageView.class);
    target.tvZdx = Utils.findRequiredViewAsType(source, R.id.tv_zdx, "field 'tvZdx'", TextView.class);
    target.tvSydl = Utils.findRequiredViewAsType(source, R.id.tv_sydl, "field 'tvSydl'", TextView.class);
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
    target.tvYykz = Utils.findRequiredViewAsType(source, R.id.tv_yykz, "field 'tvYykz'", TextView.class);
    target.tvSssj = Utils.findRequiredViewAsType(source, R.id.tv_sssj, "field 'tvSssj'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    // includeOutline is kept as a plain View, so no type check is made on it.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCCBActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLable = null;
    target.tvZdx = null;
    target.tvSydl = null;
    target.gvGridview = null;
    target.tvYykz = null;
    target.tvSssj = null;
    target.tvLable = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
