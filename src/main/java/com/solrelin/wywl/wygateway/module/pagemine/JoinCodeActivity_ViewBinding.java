/*
 * Binds the join-code screen's nine views, the avatar, name labels, QR image, rows and role and
 * time labels, to its activity's fields by looking each up by id in a view tree. unbind() nulls
 * every field so the activity no longer holds the views. The binding belongs to one activity and
 * may be unbound only once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class JoinCodeActivity_ViewBinding implements Unbinder {
  private JoinCodeActivity target;

  @UiThread
  public JoinCodeActivity_ViewBinding(JoinCodeActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinCodeActivity_ViewBinding(JoinCodeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails at once with a message naming the field,
    // rather than leaving it null.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHomename = Utils.findRequiredViewAsType(source, R.id.tv_homename, "field 'tvHomename'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.rtQrcode = Utils.findRequiredViewAsType(source, R.id.rt_qrcode, "field 'rtQrcode'", LinearLayout.class);
    target.ltRule = Utils.findRequiredViewAsType(source, R.id.lt_rule, "field 'ltRule'", LinearLayout.class);
    target.ltTime = Utils.findRequiredViewAsType(source, R.id.lt_time, "field 'ltTime'", LinearLayout.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvPeopletime = Utils.findRequiredViewAsType(source, R.id.tv_peopletime, "field 'tvPeopletime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinCodeActivity target = this.target;
    // target is cleared before the fields, so calling unbind() twice throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvHomename = null;
    target.ivQrcode = null;
    target.rtQrcode = null;
    target.ltRule = null;
    target.ltTime = null;
    target.tvLable = null;
    target.tvPeopletime = null;
  }
}
