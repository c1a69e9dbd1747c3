/*
 * Binds the views of AddLinkActivity's layout into the activity's fields and later releases them.
 * The two-argument constructor looks up each required view by id under a root view and assigns it
 * to the matching activity field. unbind nulls those same fields and the stored target.
 * Construction must come first, and unbind may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddLinkActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private AddLinkActivity target;

  @UiThread
  public AddLinkActivity_ViewBinding(AddLinkActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkActivity_ViewBinding(AddLinkActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent under source or when the view is not of
    // the given class. The quoted field name is used only in that error message.
    target.etLinkname = Utils.findRequiredViewAsType(source, R.id.et_linkname, "field 'etLinkname'", EditText.class);
    target.tvSelectif = Utils.findRequiredViewAsType(source, R.id.tv_selectif, "field 'tvSelectif'", TextView.class);
    target.tvAddout = Utils.findRequiredViewAsType(source, R.id.tv_addout, "field 'tvAddout'", TextView.class);
    target.tvAddsmartdevice = Utils.findRequiredViewAsType(source, R.id.tv_addsmartdevice, "field 'tvAddsmartdevice'", TextView.class);
    target.ltWorktime = Utils.findRequiredViewAsType(source, R.id.lt_worktime, "field 'ltWorktime'", LinearLayout.class);
    target.tvWorktime = Utils.findRequiredViewAsType(source, R.id.tv_worktime, "field 'tvWorktime'", TextView.class);
    target.tvAdddo = Utils.findRequiredViewAsType(source, R.id.tv_adddo, "field 'tvAdddo'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // lineView1 and viewWbline are bound as plain View, so no type check or cast is done for them.
    target.lineView1 = Utils.findRequiredView(source, R.id.line_view1, "field 'lineView1'");
    target.checkViewNotify = Utils.findRequiredViewAsType(source, R.id.check_view_notify, "field 'checkViewNotify'", CheckBox.class);
    target.tvAllreadyadd = Utils.findRequiredViewAsType(source, R.id.tv_allreadyadd, "field 'tvAllreadyadd'", TextView.class);
    target.tvAddsport = Utils.findRequiredViewAsType(source, R.id.tv_addsport, "field 'tvAddsport'", TextView.class);
    target.viewWbline = Utils.findRequiredView(source, R.id.view_wbline, "field 'viewWbline'");
    // Two separate RecyclerViews come from different ids, so mMyStationList0 and mMyStationList
    // must not be swapped.
    target.mMyStationList0 = Utils.findRequiredViewAsType(source, R.id.my_station_list0, "field 'mMyStationList0'", RecyclerView.class);
    target.mMyStationList = Utils.findRequiredViewAsType(source, R.id.my_station_list, "field 'mMyStationList'", RecyclerView.class);
    target.ltSmartcenter = Utils.findRequiredViewAsType(source, R.id.lt_smartcenter, "field 'ltSmartcenter'", LinearLayout.class);
    target.tvLocalcentercontent = Utils.findRequiredViewAsType(source, R.id.tv_localcentercontent, "field 'tvLocalcentercontent'", TextView.class);
    target.tvSmartcenter = Utils.findRequiredViewAsType(source, R.id.tv_smartcenter, "field 'tvSmartcenter'", TextView.class);
    target.ivSmartcenter = Utils.findRequiredViewAsType(source, R.id.iv_smartcenter, "field 'ivSmartcenter'", ImageView.class);
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.tv_avail, "field 'tvAvail'", TextView.class);
    target.tvLostsport = Utils.findRequiredViewAsType(source, R.id.tv_lostsport, "field 'tvLostsport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the activity's fields are
    // nulled. A second unbind therefore fails at the null check instead of repeating the work.
    AddLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to one list must also
    // be added to the other, or it keeps its view after unbind.
    target.etLinkname = null;
    target.tvSelectif = null;
    target.tvAddout = null;
    target.tvAddsmartdevice = null;
    target.ltWorktime = null;
    target.tvWorktime = null;
    target.tvAdddo = null;
    target.scrollView = null;
    target.lineView1 = null;
    target.checkViewNotify = null;
    target.tvAllreadyadd = null;
    target.tvAddsport = null;
    target.viewWbline = null;
    target.mMyStationList0 = null;
    target.mMyStationList = null;
    target.ltSmartcenter = null;
    target.tvLocalcentercontent = null;
    target.tvSmartcenter = null;
    target.ivSmartcenter = null;
    target.tvAvail = null;
    target.tvLostsport = null;
  }
}
