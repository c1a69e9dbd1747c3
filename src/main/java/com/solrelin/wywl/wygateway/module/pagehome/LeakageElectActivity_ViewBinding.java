/*
 * Looks up the activity's two clickable rows and the schedule label by id and assigns them to its
 * fields, then nulls them again on unbind.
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

public class LeakageElectActivity_ViewBinding implements Unbinder {
  private LeakageElectActivity target;

  @UiThread
  public LeakageElectActivity_ViewBinding(LeakageElectActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeakageElectActivity_ViewBinding(LeakageElectActivity target, View source) {
    this.target = target;

    // A missing or wrong-typed view fails here, at bind time, rather than on first use.
    target.rtChecktimer = Utils.findRequiredViewAsType(source, R.id.rt_checktimer, "field 'rtChecktimer'", RelativeLayout.class);
    target.rtChecknow = Utils.findRequiredViewAsType(source, R.id.rt_checknow, "field 'rtChecknow'", RelativeLayout.class);
    target.tvCheckself = Utils.findRequiredViewAsType(source, R.id.tv_checkself, "field 'tvCheckself'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeakageElectActivity target = this.target;
    // A second unbind throws because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtChecktimer = null;
    target.rtChecknow = null;
    target.tvCheckself = null;
  }
}
