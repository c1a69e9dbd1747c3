/*
 * Connects the five view fields of MBQrcodeResultActivity to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view;
 * the two-argument one takes any root view. unbind nulls the stored target, so a second call
 * throws.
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

public class MBQrcodeResultActivity_ViewBinding implements Unbinder {
  private MBQrcodeResultActivity target;

  @UiThread
  public MBQrcodeResultActivity_ViewBinding(MBQrcodeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MBQrcodeResultActivity_ViewBinding(MBQrcodeResultActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type. The quoted field name is
    // used in that failure message.
    target.ivDevimage = Utils.findRequiredViewAsType(source, R.id.iv_devimage, "field 'ivDevimage'", ImageView.class);
    target.tvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevname'", TextView.class);
    target.tvDevno = Utils.findRequiredViewAsType(source, R.id.tv_devno, "field 'tvDevno'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MBQrcodeResultActivity target = this.target;
    // The target is cleared before the fields so that a repeated unbind is detected by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevimage = null;
    target.tvDevname = null;
    target.tvDevno = null;
    target.tvStatus = null;
    target.tvCommit = null;
  }
}
