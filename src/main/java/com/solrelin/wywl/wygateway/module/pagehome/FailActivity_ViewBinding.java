/*
 * Binds FailActivity's five view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails with the quoted field name when a view is missing or has another
 * type. unbind works once: it drops the target first, then nulls each field, and a second call
 * throws IllegalStateException.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FailActivity_ViewBinding implements Unbinder {
  private FailActivity target;

  @UiThread
  public FailActivity_ViewBinding(FailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailActivity_ViewBinding(FailActivity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvSuccess = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivImage = null;
  }
}
