/*
 * Wires QrcodeResultActivity's annotated view fields to views looked up by id, and clears them
 * again on unbind.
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

public class QrcodeResultActivity_ViewBinding implements Unbinder {
  private QrcodeResultActivity target;

  @UiThread
  public QrcodeResultActivity_ViewBinding(QrcodeResultActivity target) {
    // Without an explicit root, views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeResultActivity_ViewBinding(QrcodeResultActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name labels the exception
    // thrown otherwise.
    target.ivDevimage = Utils.findRequiredViewAsType(source, R.id.iv_devimage, "field 'ivDevimage'", ImageView.class);
    target.tvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevname'", TextView.class);
    target.tvDescripe = Utils.findRequiredViewAsType(source, R.id.tv_descripe, "field 'tvDescripe'", TextView.class);
    target.tvDevno = Utils.findRequiredViewAsType(source, R.id.tv_devno, "field 'tvDevno'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeResultActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbind.
    target.ivDevimage = null;
    target.tvDevname = null;
    target.tvDescripe = null;
    target.tvDevno = null;
    target.tvCommit = null;
  }
}
