/*
 * ButterKnife binder that fills the activity's list view and container fields from views found by
 * id. By default it searches the window's decor view. unbind nulls both fields and refuses to run
 * twice.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SysSelectDeviceActivity_ViewBinding implements Unbinder {
  private SysSelectDeviceActivity target;

  @UiThread
  public SysSelectDeviceActivity_ViewBinding(SysSelectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysSelectDeviceActivity_ViewBinding(SysSelectDeviceActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type throws, and the quoted text names the field in the error.
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysSelectDeviceActivity target = this.target;
    // The first unbind clears target, so a second call fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
    target.ltContainer = null;
  }
}
