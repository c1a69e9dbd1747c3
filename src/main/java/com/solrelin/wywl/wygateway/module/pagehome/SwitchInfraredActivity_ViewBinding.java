/*
 * Binds SwitchInfraredActivity's red dot, labels, key grid, layout and help views to views under a
 * root view, and sets them back to null on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SwitchInfraredActivity_ViewBinding implements Unbinder {
  private SwitchInfraredActivity target;

  @UiThread
  public SwitchInfraredActivity_ViewBinding(SwitchInfraredActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchInfraredActivity_ViewBinding(SwitchInfraredActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view is not of the given class, naming
    // the field in the message.
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.tvKeynum = Utils.findRequiredViewAsType(source, R.id.tv_keynum, "field 'tvKeynum'", TextView.class);
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.lt1 = Utils.findRequiredViewAsType(source, R.id.lt_1, "field 'lt1'", LinearLayout.class);
    // includeOutline is bound as a plain View, so no type check is made for it.
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchInfraredActivity target = this.target;
    // The target is cleared before the fields are nulled, so calling unbind a second time throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRedDot = null;
    target.tvKeynum = null;
    target.gvGridview = null;
    target.tv0 = null;
    target.tv1 = null;
    target.lt1 = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
