/*
 * Binds the add-new-device screen's back button, tab strip, QR-code icon and mesh-search icon into
 * its activity's fields and clears them on unbind. The pager is not among them; the activity looks
 * it up itself.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;

public class AddNewDeviceActivity_ViewBinding implements Unbinder {
  private AddNewDeviceActivity target;

  @UiThread
  public AddNewDeviceActivity_ViewBinding(AddNewDeviceActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewDeviceActivity_ViewBinding(AddNewDeviceActivity target, View source) {
    this.target = target;

    target.rbtBack = Utils.findRequiredViewAsType(source, R.id.rbt_back, "field 'rbtBack'", RadioButton.class);
    // The tab strip is looked up as the library's CommonTabLayout type, so a different widget
    // under this id makes the lookup throw.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.meshSearch = Utils.findRequiredViewAsType(source, R.id.mesh_search, "field 'meshSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewDeviceActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbtBack = null;
    target.tablayout = null;
    target.ivQrcode = null;
    target.meshSearch = null;
  }
}
