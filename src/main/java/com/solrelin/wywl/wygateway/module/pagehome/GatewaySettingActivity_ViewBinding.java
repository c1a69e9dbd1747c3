/*
 * ButterKnife-style view binder for GatewaySettingActivity: the constructor looks up each view by
 * its layout id in the activity's view tree and stores it in the activity's matching field, and
 * unbind() later clears those fields. Binding must happen after the activity's layout has been
 * set, and unbinding may happen once only.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class GatewaySettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; it is set to null by unbind(), which is how a second unbind()
   * is detected.
   */
  private GatewaySettingActivity target;

  @UiThread
  public GatewaySettingActivity_ViewBinding(GatewaySettingActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's inflated
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewaySettingActivity_ViewBinding(GatewaySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
    target.ivGateway = Utils.findRequiredViewAsType(source, R.id.iv_gateway, "field 'ivGateway'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ltGujian = Utils.findRequiredViewAsType(source, R.id.lt_gujian, "field 'ltGujian'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvShengji = Utils.findRequiredViewAsType(source, R.id.tv_shengji, "field 'tvShengji'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvPname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tvPname'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvDevno = Utils.findRequiredViewAsType(source, R.id.tv_devno, "field 'tvDevno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewaySettingActivity target = this.target;
    // Clearing the target first makes any later call fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to its views after unbinding.
    target.ltName = null;
    target.ivGateway = null;
    target.tvName = null;
    target.ltGujian = null;
    target.tvDelete = null;
    target.tvShengji = null;
    target.tvNew = null;
    target.tvCopy = null;
    target.tvPname = null;
    target.tvIp = null;
    target.tvDevno = null;
  }
}
