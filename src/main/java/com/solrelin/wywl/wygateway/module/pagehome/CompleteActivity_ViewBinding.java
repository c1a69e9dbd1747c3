/*
 * Looks up eight views of a CompleteActivity by id and assigns them to its fields, then nulls them
 * on unbind. A missing or wrongly typed view makes the lookup throw, so these ids must match the
 * activity's @BindView fields and its layout.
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

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Searches from the window's decor view, the root of the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    // target is kept so that unbind can later clear the same fields.
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.ltDevicename = Utils.findRequiredViewAsType(source, R.id.lt_devicename, "field 'ltDevicename'", LinearLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ltDeviceclass = Utils.findRequiredViewAsType(source, R.id.lt_deviceclass, "field 'ltDeviceclass'", LinearLayout.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.ltDeviceroom = Utils.findRequiredViewAsType(source, R.id.lt_deviceroom, "field 'ltDeviceroom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvName = null;
    target.tvSuccess = null;
    target.ltDevicename = null;
    target.ivDevice = null;
    target.ltDeviceclass = null;
    target.tvRoom = null;
    target.ltDeviceroom = null;
  }
}
