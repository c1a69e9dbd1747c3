/*
 * Binds the activity's ten annotated view fields to the views with the matching ids, and sets them
 * back to null on unbind.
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

public class LightPanelLinkActivity_ViewBinding implements Unbinder {
  private LightPanelLinkActivity target;

  @UiThread
  public LightPanelLinkActivity_ViewBinding(LightPanelLinkActivity target) {
    // Looks views up in the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightPanelLinkActivity_ViewBinding(LightPanelLinkActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's type and throws with the quoted field name if the id is
    // absent or the type does not match, so a layout missing any of these views fails at bind time
    // rather than on first use.
    target.ln1 = Utils.findRequiredViewAsType(source, R.id.ln1, "field 'ln1'", ImageView.class);
    target.ln2 = Utils.findRequiredViewAsType(source, R.id.ln2, "field 'ln2'", ImageView.class);
    target.ln3 = Utils.findRequiredViewAsType(source, R.id.ln3, "field 'ln3'", ImageView.class);
    target.ln1Text = Utils.findRequiredViewAsType(source, R.id.ln1Text, "field 'ln1Text'", TextView.class);
    target.ln2Text = Utils.findRequiredViewAsType(source, R.id.ln2Text, "field 'ln2Text'", TextView.class);
    target.ln3Text = Utils.findRequiredViewAsType(source, R.id.ln3Text, "field 'ln3Text'", TextView.class);
    target.ivCheckOne = Utils.findRequiredViewAsType(source, R.id.iv_check_one, "field 'ivCheckOne'", ImageView.class);
    target.ivCheckTwo = Utils.findRequiredViewAsType(source, R.id.iv_check_two, "field 'ivCheckTwo'", ImageView.class);
    target.ivCheckThree = Utils.findRequiredViewAsType(source, R.id.iv_check_three, "field 'ivCheckThree'", ImageView.class);
    target.btLink = Utils.findRequiredViewAsType(source, R.id.bt_link, "field 'btLink'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared before the fields. After unbind, every one
    // of the activity's bound view fields is null.
    LightPanelLinkActivity target = this.target;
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
    target.btLink = null;
  }
}
