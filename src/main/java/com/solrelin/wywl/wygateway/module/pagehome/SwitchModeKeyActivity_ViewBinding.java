/*
 * Provides the ButterKnife Unbinder for SwitchModeKeyActivity: it looks up each annotated view by
 * id in a source view and assigns it to the matching field, then clears those fields on unbind.
 * The one-argument constructor uses the window's decor view as the source. The description strings
 * passed to Utils name the field in ButterKnife's error message when a view is missing or has the
 * wrong type.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.view.CoverFlowViewPager;

public class SwitchModeKeyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which is how a second unbind is detected.
   */
  private SwitchModeKeyActivity target;

  @UiThread
  public SwitchModeKeyActivity_ViewBinding(SwitchModeKeyActivity target) {
    // The activity's window must already hold its content, because every view is looked up in the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchModeKeyActivity_ViewBinding(SwitchModeKeyActivity target, View source) {
    this.target = target;

    // Each assignment casts to the field's declared type, so the layout's view types must match
    // these fields.
    target.coverflowViewpager = Utils.findRequiredViewAsType(source, R.id.coverflow_viewpager, "field 'coverflowViewpager'", CoverFlowViewPager.class);
    target.recyclerviewclik = Utils.findRequiredViewAsType(source, R.id.recyclerviewclik, "field 'recyclerviewclik'", RecyclerView.class);
    target.tvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'tvClick'", TextView.class);
    target.ltClick = Utils.findRequiredViewAsType(source, R.id.lt_click, "field 'ltClick'", LinearLayout.class);
    target.recyclerviewdoubleclik = Utils.findRequiredViewAsType(source, R.id.recyclerviewdoubleclik, "field 'recyclerviewdoubleclik'", RecyclerView.class);
    target.tvDoubleclick = Utils.findRequiredViewAsType(source, R.id.tv_doubleclick, "field 'tvDoubleclick'", TextView.class);
    target.ltDoubleclick = Utils.findRequiredViewAsType(source, R.id.lt_doubleclick, "field 'ltDoubleclick'", LinearLayout.class);
    target.recyclerviewlongclik = Utils.findRequiredViewAsType(source, R.id.recyclerviewlongclik, "field 'recyclerviewlongclik'", RecyclerView.class);
    target.tvLongclick = Utils.findRequiredViewAsType(source, R.id.tv_longclick, "field 'tvLongclick'", TextView.class);
    target.ltLongclick = Utils.findRequiredViewAsType(source, R.id.lt_longclick, "field 'ltLongclick'", LinearLayout.class);
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchModeKeyActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field back to null drops the activity's references to the views.
    target.coverflowViewpager = null;
    target.recyclerviewclik = null;
    target.tvClick = null;
    target.ltClick = null;
    target.recyclerviewdoubleclik = null;
    target.tvDoubleclick = null;
    target.ltDoubleclick = null;
    target.recyclerviewlongclik = null;
    target.tvLongclick = null;
    target.ltLongclick = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
