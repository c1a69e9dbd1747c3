/*
 * Binds ResetPhone2Activity's two labels, phone field and commit button by resource id and clears
 * those fields again on unbind. When only the activity is given, the decor view is the search
 * root.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ResetPhone2Activity_ViewBinding implements Unbinder {
  private ResetPhone2Activity target;

  @UiThread
  public ResetPhone2Activity_ViewBinding(ResetPhone2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhone2Activity_ViewBinding(ResetPhone2Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must contain all four views.
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvNewphone = Utils.findRequiredViewAsType(source, R.id.tv_newphone, "field 'tvNewphone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPhone2Activity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv2 = null;
    target.tvNewphone = null;
    target.etPhone = null;
    target.btCommit = null;
  }
}
