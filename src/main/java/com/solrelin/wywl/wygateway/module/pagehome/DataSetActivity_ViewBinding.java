/*
 * Binds DataSetActivity's row container from its layout into the dataSetList field and clears the
 * field again on unbind. unbind may run only once per binding instance.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class DataSetActivity_ViewBinding implements Unbinder {
  private DataSetActivity target;

  @UiThread
  public DataSetActivity_ViewBinding(DataSetActivity target) {
    // Views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataSetActivity_ViewBinding(DataSetActivity target, View source) {
    this.target = target;

    target.dataSetList = Utils.findRequiredViewAsType(source, R.id.dataSetContainer, "field 'dataSetList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataSetActivity target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataSetList = null;
  }
}
