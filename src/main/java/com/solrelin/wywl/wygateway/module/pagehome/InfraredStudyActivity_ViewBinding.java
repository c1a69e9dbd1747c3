/*
 * Looks up the red dot, key-count text and grid of InfraredStudyActivity under a root view,
 * assigns them, and clears them in unbind.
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

public class InfraredStudyActivity_ViewBinding implements Unbinder {
  private InfraredStudyActivity target;

  @UiThread
  public InfraredStudyActivity_ViewBinding(InfraredStudyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfraredStudyActivity_ViewBinding(InfraredStudyActivity target, View source) {
    this.target = target;

    // Throws when a view is missing or of another type, naming the field in the message.
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.tvKeynum = Utils.findRequiredViewAsType(source, R.id.tv_keynum, "field 'tvKeynum'", TextView.class);
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfraredStudyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRedDot = null;
    target.tvKeynum = null;
    target.gvGridview = null;
  }
}
