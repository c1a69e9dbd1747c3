/*
 * Binds AddPersonActivity's two input fields and three clickable text views to views under a root,
 * and nulls them on unbind. The single-argument constructor searches from the window's decor view,
 * and the two-argument one from any given root. Either throws if an id is missing or the view is
 * of a different type. The activity's popups and click handling depend on these fields being set.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddPersonActivity_ViewBinding implements Unbinder {
  private AddPersonActivity target;

  @UiThread
  public AddPersonActivity_ViewBinding(AddPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPersonActivity_ViewBinding(AddPersonActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", TextView.class);
    target.tvSelectPermission = Utils.findRequiredViewAsType(source, R.id.tv_select_permission, "field 'tvSelectPermission'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.etPhone = null;
    target.etNickname = null;
    target.btLogin = null;
    target.tvSelectPermission = null;
    target.tvSelectTime = null;
  }
}
