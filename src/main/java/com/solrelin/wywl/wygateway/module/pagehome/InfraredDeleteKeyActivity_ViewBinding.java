/*
 * Looks up seven views of InfraredDeleteKeyActivity by id under a root view, assigns them to its
 * fields, and nulls them again in unbind.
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

public class InfraredDeleteKeyActivity_ViewBinding implements Unbinder {
  private InfraredDeleteKeyActivity target;

  @UiThread
  public InfraredDeleteKeyActivity_ViewBinding(InfraredDeleteKeyActivity target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfraredDeleteKeyActivity_ViewBinding(InfraredDeleteKeyActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.ivGrayDot = Utils.findRequiredViewAsType(source, R.id.iv_gray_dot, "field 'ivGrayDot'", ImageView.class);
    target.tvKeynum = Utils.findRequiredViewAsType(source, R.id.tv_keynum, "field 'tvKeynum'", TextView.class);
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.lt1 = Utils.findRequiredViewAsType(source, R.id.lt_1, "field 'lt1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfraredDeleteKeyActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRedDot = null;
    target.ivGrayDot = null;
    target.tvKeynum = null;
    target.gvGridview = null;
    target.tv0 = null;
    target.tv1 = null;
    target.lt1 = null;
  }
}
