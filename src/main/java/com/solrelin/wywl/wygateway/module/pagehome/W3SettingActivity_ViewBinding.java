/*
 * Binds the ListView of W3SettingActivity from its layout and sets it back to null on unbind.
 * Unbinding twice throws.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class W3SettingActivity_ViewBinding implements Unbinder {
  private W3SettingActivity target;

  @UiThread
  public W3SettingActivity_ViewBinding(W3SettingActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public W3SettingActivity_ViewBinding(W3SettingActivity target, View source) {
    this.target = target;

    // Throws if lv_listview is missing or is not a ListView.
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    W3SettingActivity target = this.target;
    // The first unbind nulls target, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListview = null;
  }
}
