/*
 * Butter Knife view binding for AddGatewayActivity. The constructor looks up each bound view by id
 * in the source view and stores it in the matching activity field, and unbind clears those fields
 * again. The one-argument constructor uses the window's decor view as its source, so the
 * activity's layout must already be set.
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

public class AddGatewayActivity_ViewBinding implements Unbinder {
  private AddGatewayActivity target;

  @UiThread
  public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGatewayActivity_ViewBinding(AddGatewayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
    target.ivGateway = Utils.findRequiredViewAsType(source, R.id.iv_gateway, "field 'ivGateway'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ltGujian = Utils.findRequiredViewAsType(source, R.id.lt_gujian, "field 'ltGujian'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvPname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tvPname'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvDevno = Utils.findRequiredViewAsType(source, R.id.tv_devno, "field 'tvDevno'", TextView.class);
    // tvVersion is bound to the tv_shengji id; the field name and the id name differ.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_shengji, "field 'tvVersion'", TextView.class);
    target.tvDescripe = Utils.findRequiredViewAsType(source, R.id.tv_descripe, "field 'tvDescripe'", TextView.class);
    target.tvHomename = Utils.findRequiredViewAsType(source, R.id.tv_homename, "field 'tvHomename'", TextView.class);
    target.ivSetname = Utils.findRequiredViewAsType(source, R.id.iv_setname, "field 'ivSetname'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGatewayActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that later calls fail the check above; nulling the fields then
    // drops the activity's references to its views.
    this.target = null;

    target.ltName = null;
    target.ivGateway = null;
    target.tvName = null;
    target.ltGujian = null;
    target.tvDelete = null;
    target.tvCopy = null;
    target.tvPname = null;
    target.tvIp = null;
    target.tvDevno = null;
    target.tvVersion = null;
    target.tvDescripe = null;
    target.tvHomename = null;
    target.ivSetname = null;
  }
}
