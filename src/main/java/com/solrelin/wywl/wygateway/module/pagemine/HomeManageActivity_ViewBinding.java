/*
 * Fills HomeManageActivity's annotated view fields by looking up each id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup needs the view to exist with the stated type, and the description
 * string names the field if the lookup fails. Unbinding works once per instance.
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

public class HomeManageActivity_ViewBinding implements Unbinder {
  private HomeManageActivity target;

  @UiThread
  public HomeManageActivity_ViewBinding(HomeManageActivity target) {
    // Delegates with the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeManageActivity_ViewBinding(HomeManageActivity target, View source) {
    this.target = target;

    // Fails if lt_homename is missing or is not a LinearLayout; the string tells which field was
    // being bound.
    target.ltHomename = Utils.findRequiredViewAsType(source, R.id.lt_homename, "field 'ltHomename'", LinearLayout.class);
    target.tvHomename = Utils.findRequiredViewAsType(source, R.id.tv_homename, "field 'tvHomename'", TextView.class);
    target.ivHomeqrcode = Utils.findRequiredViewAsType(source, R.id.iv_homeqrcode, "field 'ivHomeqrcode'", ImageView.class);
    target.ltHomeqrcode = Utils.findRequiredViewAsType(source, R.id.lt_homeqrcode, "field 'ltHomeqrcode'", LinearLayout.class);
    target.tvPeopleqx = Utils.findRequiredViewAsType(source, R.id.tv_peopleqx, "field 'tvPeopleqx'", TextView.class);
    target.ltMyqx = Utils.findRequiredViewAsType(source, R.id.lt_myqx, "field 'ltMyqx'", LinearLayout.class);
    target.ltPeoplemanage = Utils.findRequiredViewAsType(source, R.id.lt_peoplemanage, "field 'ltPeoplemanage'", LinearLayout.class);
    target.ltHomemanage = Utils.findRequiredViewAsType(source, R.id.lt_homemanage, "field 'ltHomemanage'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.ltContainer = Utils.findRequiredViewAsType(source, R.id.lt_container, "field 'ltContainer'", LinearLayout.class);
    target.tvHomelocation = Utils.findRequiredViewAsType(source, R.id.tv_homelocation, "field 'tvHomelocation'", TextView.class);
    target.ltHomelocation = Utils.findRequiredViewAsType(source, R.id.lt_homelocation, "field 'ltHomelocation'", LinearLayout.class);
    target.tvManagedetail = Utils.findRequiredViewAsType(source, R.id.tv_managedetail, "field 'tvManagedetail'", TextView.class);
    target.ltHomegiveother = Utils.findRequiredViewAsType(source, R.id.lt_homegiveother, "field 'ltHomegiveother'", LinearLayout.class);
    target.ltCommon = Utils.findRequiredViewAsType(source, R.id.lt_common, "field 'ltCommon'", LinearLayout.class);
    target.tvPeoplenum = Utils.findRequiredViewAsType(source, R.id.tv_peoplenum, "field 'tvPeoplenum'", TextView.class);
    target.tvRoomnum = Utils.findRequiredViewAsType(source, R.id.tv_roomnum, "field 'tvRoomnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeManageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    // Nulling each field releases the views and means later use of them after unbinding fails.
    target.ltHomename = null;
    target.tvHomename = null;
    target.ivHomeqrcode = null;
    target.ltHomeqrcode = null;
    target.tvPeopleqx = null;
    target.ltMyqx = null;
    target.ltPeoplemanage = null;
    target.ltHomemanage = null;
    target.tvDelete = null;
    target.iv1 = null;
    target.iv2 = null;
    target.ltContainer = null;
    target.tvHomelocation = null;
    target.ltHomelocation = null;
    target.tvManagedetail = null;
    target.ltHomegiveother = null;
    target.ltCommon = null;
    target.tvPeoplenum = null;
    target.tvRoomnum = null;
  }
}
