/*
 * ButterKnife view binding for EditorRoomIconActivity. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any given root; each finds the
 * views by id and assigns them to the activity's gridView and tvLefttitle fields. unbind() clears
 * the target and nulls both fields.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class EditorRoomIconActivity_ViewBinding implements Unbinder {
  private EditorRoomIconActivity target;

  @UiThread
  public EditorRoomIconActivity_ViewBinding(EditorRoomIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorRoomIconActivity_ViewBinding(EditorRoomIconActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.tvLefttitle = Utils.findRequiredViewAsType(source, R.id.tv_lefttitle, "field 'tvLefttitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRoomIconActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tvLefttitle = null;
  }
}
