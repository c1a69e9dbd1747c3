/*
 * Wires the activity's content field to its EditText and releases it again; each binding object
 * can be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

/**
 * Binds the AlarmPushActivity view fields to their layout views and clears them again on unbind.
 */
public class AlarmPushActivity_ViewBinding implements Unbinder {
  private AlarmPushActivity target;

  @UiThread
  public AlarmPushActivity_ViewBinding(AlarmPushActivity target) {
    // The decor view serves as the search root, so the activity's layout must already be set or
    // the required lookup of et_content throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmPushActivity_ViewBinding(AlarmPushActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPushActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
