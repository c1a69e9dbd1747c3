/*
 * Binds the views of AddScenseActivity's layout into the activity's fields and releases them on
 * unbind. The two-argument constructor resolves each view by id beneath a root view. unbind nulls
 * the same fields and clears the stored target, so a second call throws.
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

public class AddScenseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the null check in unbind relies on that.
   */
  private AddScenseActivity target;

  @UiThread
  public AddScenseActivity_ViewBinding(AddScenseActivity target) {
    // The decor view is the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScenseActivity_ViewBinding(AddScenseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class. The
    // quoted name appears only in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.etScenename = Utils.findRequiredViewAsType(source, R.id.et_scenename, "field 'etScenename'", EditText.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ltImage = Utils.findRequiredViewAsType(source, R.id.lt_image, "field 'ltImage'", LinearLayout.class);
    target.tvAddshebei = Utils.findRequiredViewAsType(source, R.id.tv_addshebei, "field 'tvAddshebei'", TextView.class);
    target.mMyStationList = Utils.findRequiredViewAsType(source, R.id.my_station_list, "field 'mMyStationList'", RecyclerView.class);
    // The field tvNum is filled from the id tv_allreadyadd, so the id and the field name differ
    // here.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_allreadyadd, "field 'tvNum'", TextView.class);
    target.tvAddsport = Utils.findRequiredViewAsType(source, R.id.tv_addsport, "field 'tvAddsport'", TextView.class);
    target.tvLostsport = Utils.findRequiredViewAsType(source, R.id.tv_lostsport, "field 'tvLostsport'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ltTime = Utils.findRequiredViewAsType(source, R.id.lt_time, "field 'ltTime'", LinearLayout.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvAddpicture = Utils.findRequiredViewAsType(source, R.id.tv_addpicture, "field 'tvAddpicture'", TextView.class);
    target.checkViewNotify = Utils.findRequiredViewAsType(source, R.id.check_view_notify, "field 'checkViewNotify'", CheckBox.class);
    target.ltSmartcenter = Utils.findRequiredViewAsType(source, R.id.lt_smartcenter, "field 'ltSmartcenter'", LinearLayout.class);
    target.tvLocalcentercontent = Utils.findRequiredViewAsType(source, R.id.tv_localcentercontent, "field 'tvLocalcentercontent'", TextView.class);
    target.tvSmartcenter = Utils.findRequiredViewAsType(source, R.id.tv_smartcenter, "field 'tvSmartcenter'", TextView.class);
    target.ivSmartcenter = Utils.findRequiredViewAsType(source, R.id.iv_smartcenter, "field 'ivSmartcenter'", ImageView.class);
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.tv_avail, "field 'tvAvail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before nulling the views makes a repeated unbind hit the exception
    // rather than run a second time.
    AddScenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor one for one. Keep both in step when adding a view,
    // or the extra field keeps its view after unbind.
    target.scrollView = null;
    target.etScenename = null;
    target.ivImage = null;
    target.ltImage = null;
    target.tvAddshebei = null;
    target.mMyStationList = null;
    target.tvNum = null;
    target.tvAddsport = null;
    target.tvLostsport = null;
    target.tvDelete = null;
    target.ltTime = null;
    target.tvTimes = null;
    target.tvAddpicture = null;
    target.checkViewNotify = null;
    target.ltSmartcenter = null;
    target.tvLocalcentercontent = null;
    target.tvSmartcenter = null;
    target.ivSmartcenter = null;
    target.tvAvail = null;
  }
}
