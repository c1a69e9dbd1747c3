/*
 * Binds the activity's four annotated views by id from a root view, and clears those fields again
 * on unbind. A view that is missing or of the wrong type fails with the quoted field name.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class AddShortCutActivity_ViewBinding implements Unbinder {
  private AddShortCutActivity target;

  @UiThread
  public AddShortCutActivity_ViewBinding(AddShortCutActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShortCutActivity_ViewBinding(AddShortCutActivity target, View source) {
    this.target = target;

    target.tvShortcutTip = Utils.findRequiredViewAsType(source, R.id.tv_shortcut_tip, "field 'tvShortcutTip'", TextView.class);
    target.rlvPanel = Utils.findRequiredViewAsType(source, R.id.rlv_panel, "field 'rlvPanel'", RecyclerView.class);
    target.rlvPanelKeys = Utils.findRequiredViewAsType(source, R.id.rlv_panel_keys, "field 'rlvPanelKeys'", RecyclerView.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShortCutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShortcutTip = null;
    target.rlvPanel = null;
    target.rlvPanelKeys = null;
    target.btComplete = null;
  }
}
