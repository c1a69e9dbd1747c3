/*
 * Finds each @BindView view of EditorRoomActivity by id in the given root, assigns it to the
 * matching activity field, and sets those fields back to null on unbind.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;

public class EditorRoomActivity_ViewBinding implements Unbinder {
  private EditorRoomActivity target;

  /**
   * The one-argument form searches the activity window's whole decor view.
   */
  @UiThread
  public EditorRoomActivity_ViewBinding(EditorRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorRoomActivity_ViewBinding(EditorRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and its message
    // names the field given here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ltName = Utils.findRequiredViewAsType(source, R.id.lt_name, "field 'ltName'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ltImage = Utils.findRequiredViewAsType(source, R.id.lt_image, "field 'ltImage'", LinearLayout.class);
    target.tvAddshebei = Utils.findRequiredViewAsType(source, R.id.tv_addshebei, "field 'tvAddshebei'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuListView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivNextmoren = Utils.findRequiredViewAsType(source, R.id.iv_nextmoren, "field 'ivNextmoren'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRoomActivity target = this.target;
    // Unbinding works once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ltName = null;
    target.ivImage = null;
    target.ltImage = null;
    target.tvAddshebei = null;
    target.listView = null;
    target.tvNum = null;
    target.tvDelete = null;
    target.ivNextmoren = null;
  }
}
