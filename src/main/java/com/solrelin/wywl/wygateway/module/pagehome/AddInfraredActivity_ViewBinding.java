/*
 * Binds AddInfraredActivity's @BindView fields. The constructor looks up five views by id under a
 * root view and assigns them, and unbind() clears them. unbind() may run once, because it drops
 * the target and a second call throws.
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

public class AddInfraredActivity_ViewBinding implements Unbinder {
  private AddInfraredActivity target;

  @UiThread
  public AddInfraredActivity_ViewBinding(AddInfraredActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInfraredActivity_ViewBinding(AddInfraredActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not the given class, and
    // the quoted field name appears in that failure.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevname'", TextView.class);
    target.tvDevroom = Utils.findRequiredViewAsType(source, R.id.tv_devroom, "field 'tvDevroom'", TextView.class);
    target.ltDevtype = Utils.findRequiredViewAsType(source, R.id.lt_devtype, "field 'ltDevtype'", LinearLayout.class);
    target.ltRoom = Utils.findRequiredViewAsType(source, R.id.lt_room, "field 'ltRoom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInfraredActivity target = this.target;
    // A cleared target marks the binding as already undone, so a repeated unbind throws instead of
    // acting silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.ivImage = null;
    target.tvDevname = null;
    target.tvDevroom = null;
    target.ltDevtype = null;
    target.ltRoom = null;
  }
}
