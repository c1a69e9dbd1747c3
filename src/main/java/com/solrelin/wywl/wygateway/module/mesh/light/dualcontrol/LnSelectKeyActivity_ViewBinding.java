/*
 * Wires LnSelectKeyActivity's three key images, their labels, their check marks and the add-key
 * button to layout views through ButterKnife. unbind nulls them again so the binding holds no
 * views afterwards.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class LnSelectKeyActivity_ViewBinding implements Unbinder {
  private LnSelectKeyActivity target;

  @UiThread
  public LnSelectKeyActivity_ViewBinding(LnSelectKeyActivity target) {
    // Searches from the decor view, which only holds the layout once the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LnSelectKeyActivity_ViewBinding(LnSelectKeyActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view found is not of the stated class, so
    // the layout must keep all ten ids.
    target.ln1 = Utils.findRequiredViewAsType(source, R.id.ln1, "field 'ln1'", ImageView.class);
    target.ln2 = Utils.findRequiredViewAsType(source, R.id.ln2, "field 'ln2'", ImageView.class);
    target.ln3 = Utils.findRequiredViewAsType(source, R.id.ln3, "field 'ln3'", ImageView.class);
    target.ln1Text = Utils.findRequiredViewAsType(source, R.id.ln1Text, "field 'ln1Text'", TextView.class);
    target.ln2Text = Utils.findRequiredViewAsType(source, R.id.ln2Text, "field 'ln2Text'", TextView.class);
    target.ln3Text = Utils.findRequiredViewAsType(source, R.id.ln3Text, "field 'ln3Text'", TextView.class);
    target.ivCheckOne = Utils.findRequiredViewAsType(source, R.id.iv_check_one, "field 'ivCheckOne'", ImageView.class);
    target.ivCheckTwo = Utils.findRequiredViewAsType(source, R.id.iv_check_two, "field 'ivCheckTwo'", ImageView.class);
    target.ivCheckThree = Utils.findRequiredViewAsType(source, R.id.iv_check_three, "field 'ivCheckThree'", ImageView.class);
    // This button field is bound to the add_panel_key id, not to an id matching its own name.
    target.btPanelKey = Utils.findRequiredViewAsType(source, R.id.add_panel_key, "field 'btPanelKey'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LnSelectKeyActivity target = this.target;
    // Each binding can be unbound once: target is nulled next, so a repeat call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ln1 = null;
    target.ln2 = null;
    target.ln3 = null;
    target.ln1Text = null;
    target.ln2Text = null;
    target.ln3Text = null;
    target.ivCheckOne = null;
    target.ivCheckTwo = null;
    target.ivCheckThree = null;
    target.btPanelKey = null;
  }
}
