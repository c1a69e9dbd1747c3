/*
 * ButterKnife view binding for EditorRoomNameActivity. It finds the et_name and tv_titleleft views
 * by id, in the activity's decor view or a given root, and assigns them to the activity's etName
 * and tvTitleleft fields. unbind() nulls both fields and the stored target.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class EditorRoomNameActivity_ViewBinding implements Unbinder {
  private EditorRoomNameActivity target;

  @UiThread
  public EditorRoomNameActivity_ViewBinding(EditorRoomNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorRoomNameActivity_ViewBinding(EditorRoomNameActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTitleleft = Utils.findRequiredViewAsType(source, R.id.tv_titleleft, "field 'tvTitleleft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRoomNameActivity target = this.target;
    // Calling unbind() twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvTitleleft = null;
  }
}
