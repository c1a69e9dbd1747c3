/*
 * Binds SceneLimitsActivity's title label, master checkbox, list view and description label by
 * resource id and clears them on unbind.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class SceneLimitsActivity_ViewBinding implements Unbinder {
  private SceneLimitsActivity target;

  @UiThread
  public SceneLimitsActivity_ViewBinding(SceneLimitsActivity target) {
    // The decor view is the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneLimitsActivity_ViewBinding(SceneLimitsActivity target, View source) {
    this.target = target;

    target.tvAllscene = Utils.findRequiredViewAsType(source, R.id.tv_allscene, "field 'tvAllscene'", TextView.class);
    // The lookup throws if check_view is missing or is not a CheckBox.
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", CheckBox.class);
    target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", ListView.class);
    target.tvDescripe = Utils.findRequiredViewAsType(source, R.id.tv_descripe, "field 'tvDescripe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneLimitsActivity target = this.target;
    // A repeat unbind throws here. The fields below are nulled so the activity no longer holds
    // these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllscene = null;
    target.checkView = null;
    target.lvListview = null;
    target.tvDescripe = null;
  }
}
