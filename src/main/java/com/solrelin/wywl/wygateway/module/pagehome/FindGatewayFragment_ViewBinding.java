/*
 * Binds the fragment's eight layout views into its fields and clears them again when unbound. Each
 * lookup fails if the id is missing or the view has the wrong type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CountdownButtonNumber;

public class FindGatewayFragment_ViewBinding implements Unbinder {
  private FindGatewayFragment target;

  @UiThread
  public FindGatewayFragment_ViewBinding(FindGatewayFragment target, View source) {
    this.target = target;

    target.rtFinddoing = Utils.findRequiredViewAsType(source, R.id.rt_finddoing, "field 'rtFinddoing'", RelativeLayout.class);
    target.ltNofind = Utils.findRequiredViewAsType(source, R.id.lt_nofind, "field 'ltNofind'", LinearLayout.class);
    target.tvAgainfind = Utils.findRequiredViewAsType(source, R.id.tv_againfind, "field 'tvAgainfind'", TextView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
    target.tvNofind = Utils.findRequiredViewAsType(source, R.id.tv_nofind, "field 'tvNofind'", TextView.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.rtNowifi = Utils.findRequiredViewAsType(source, R.id.rt_nowifi, "field 'rtNowifi'", LinearLayout.class);
    target.cbtTime = Utils.findRequiredViewAsType(source, R.id.cbt_time, "field 'cbtTime'", CountdownButtonNumber.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGatewayFragment target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references; code that uses them afterward
    // must check for null, as setFinding does.
    target.rtFinddoing = null;
    target.ltNofind = null;
    target.tvAgainfind = null;
    target.ivAnimation = null;
    target.tvNofind = null;
    target.lvListview = null;
    target.rtNowifi = null;
    target.cbtTime = null;
  }
}
