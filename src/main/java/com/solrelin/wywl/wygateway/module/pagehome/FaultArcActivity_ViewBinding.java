/*
 * Binds FaultArcActivity's thirteen view fields to the views with matching ids and clears them on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root,
 * so the content view must already be set. findRequiredViewAsType looks up each id under that root
 * and casts it to the field's type. It fails with the quoted field name when the view is missing
 * or has another type. unbind nulls every field and can be called only once.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class FaultArcActivity_ViewBinding implements Unbinder {
  private FaultArcActivity target;

  @UiThread
  public FaultArcActivity_ViewBinding(FaultArcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultArcActivity_ViewBinding(FaultArcActivity target, View source) {
    this.target = target;

    target.ivDevimage = Utils.findRequiredViewAsType(source, R.id.iv_devimage, "field 'ivDevimage'", ImageView.class);
    target.tvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevname'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDevno = Utils.findRequiredViewAsType(source, R.id.tv_devno, "field 'tvDevno'", TextView.class);
    target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
    target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
    target.tvKq = Utils.findRequiredViewAsType(source, R.id.tv_kq, "field 'tvKq'", TextView.class);
    target.ltDevicestate = Utils.findRequiredViewAsType(source, R.id.lt_devicestate, "field 'ltDevicestate'", LinearLayout.class);
    target.tvLiuliang = Utils.findRequiredViewAsType(source, R.id.tv_liuliang, "field 'tvLiuliang'", TextView.class);
    target.tvZijian = Utils.findRequiredViewAsType(source, R.id.tv_zijian, "field 'tvZijian'", TextView.class);
    target.tvFuwei = Utils.findRequiredViewAsType(source, R.id.tv_fuwei, "field 'tvFuwei'", TextView.class);
    target.rtAn = Utils.findRequiredViewAsType(source, R.id.rt_An, "field 'rtAn'", RelativeLayout.class);
    target.ltButton = Utils.findRequiredViewAsType(source, R.id.lt_button, "field 'ltButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultArcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call hit the null check above and
    // throw IllegalStateException.
    this.target = null;

    target.ivDevimage = null;
    target.tvDevname = null;
    target.tvState = null;
    target.tvDevno = null;
    target.tvWd = null;
    target.tvSd = null;
    target.tvKq = null;
    target.ltDevicestate = null;
    target.tvLiuliang = null;
    target.tvZijian = null;
    target.tvFuwei = null;
    target.rtAn = null;
    target.ltButton = null;
  }
}
