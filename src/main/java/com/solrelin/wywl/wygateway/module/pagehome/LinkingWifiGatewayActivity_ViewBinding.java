/*
 * Finds the GIF image, the linking and error layouts and the content label by id and stores them
 * in the activity's fields; unbind nulls them so the activity no longer holds those views through
 * this binding.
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

public class LinkingWifiGatewayActivity_ViewBinding implements Unbinder {
  private LinkingWifiGatewayActivity target;

  @UiThread
  public LinkingWifiGatewayActivity_ViewBinding(LinkingWifiGatewayActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkingWifiGatewayActivity_ViewBinding(LinkingWifiGatewayActivity target, View source) {
    this.target = target;

    target.ivGiflink = Utils.findRequiredViewAsType(source, R.id.iv_giflink, "field 'ivGiflink'", ImageView.class);
    target.ltLinking = Utils.findRequiredViewAsType(source, R.id.lt_linking, "field 'ltLinking'", LinearLayout.class);
    target.ltError = Utils.findRequiredViewAsType(source, R.id.lt_error, "field 'ltError'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkingWifiGatewayActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiflink = null;
    target.ltLinking = null;
    target.ltError = null;
    target.tvContent = null;
  }
}
