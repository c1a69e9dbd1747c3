/*
 * Binds the activity's annotated view fields by looking up their ids in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelin.wywl.wygateway.R;

public class ApadOnOffActivity_ViewBinding implements Unbinder {
  private ApadOnOffActivity target;

  @UiThread
  public ApadOnOffActivity_ViewBinding(ApadOnOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApadOnOffActivity_ViewBinding(ApadOnOffActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has the wrong type.
    target.ln1 = Utils.findRequiredViewAsType(source, R.id.ln1, "field 'ln1'", ImageView.class);
    target.ln1Text = Utils.findRequiredViewAsType(source, R.id.ln1Text, "field 'ln1Text'", TextView.class);
    target.ln2 = Utils.findRequiredViewAsType(source, R.id.ln2, "field 'ln2'", ImageView.class);
    target.ln2Text = Utils.findRequiredViewAsType(source, R.id.ln2Text, "field 'ln2Text'", TextView.class);
    target.apadOnOffTitle = Utils.findRequiredView(source, R.id.apadOnOffTitle, "field 'apadOnOffTitle'");
    target.includeOutline = Utils.findRequiredView(source, R.id.include_outline, "field 'includeOutline'");
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApadOnOffActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity must not use these views after unbinding.
    target.ln1 = null;
    target.ln1Text = null;
    target.ln2 = null;
    target.ln2Text = null;
    target.apadOnOffTitle = null;
    target.includeOutline = null;
    target.tvHelp = null;
  }
}
